package se.privafen.io;

import se.privafen.PrivafenException;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;

public class BoardTagConverter {

	public static final String NAMESPACE = null;

	public Tag newTag(BoardItem item, String namespace) {
		throw new PrivafenException("not written: [files]");
	}

	public BoardItem newInstance(Tag tag, Board board) {
		throw new PrivafenException("not written: [files]");
	}
}
