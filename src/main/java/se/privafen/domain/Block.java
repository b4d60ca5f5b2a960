package se.privafen.domain;

import java.util.List;
import se.privafen.PrivafenException;

public class Block extends BoardItem {

	public Block(List<BoardItem> items, Point arg1, int arg2, int arg3, int arg4, int arg5) {
		throw new PrivafenException("not written: [geometry]");
	}

	public List<BoardItem> getBlockItems() {
		throw new PrivafenException("not written: [geometry]");
	}
}
