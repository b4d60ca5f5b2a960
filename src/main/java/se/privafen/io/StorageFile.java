/*
 * Reads drawing files and finds them below one main drawings folder. loadDrawing parses the XML
 * into a DOM, copies it into a Tag tree with toTag, and hands that tree to the shared
 * BoardTagConverter to build the board. Every parse or read failure becomes a PrivafenException
 * naming the file.
 */
package se.privafen.io;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;

/**
 * Drawings as XML files below the main drawings folder. The template drawings lie in its
 * "templates" folder.
 */
public class StorageFile {

	private final Container container;
	private final File mainDrawingsFolder;
	private final BoardTagConverter boardTagConverter = new BoardTagConverter();

	public StorageFile(Container container, File mainDrawingsFolder) {
		this.container = container;
		this.mainDrawingsFolder = mainDrawingsFolder;
	}

	public File getMainDrawingsFolder() {
		return mainDrawingsFolder;
	}

	public File getDefaultTemplateFolder() {
		return new File(mainDrawingsFolder, "templates");
	}

	/**
	 * Finds a file logged with its path in another main folder: the longest trailing part of the
	 * path that names a file below the current main folder.
	 */
	public File recoverFromUnknownMainFolder(String path) {
		// Splits on both kinds of slash, so a path logged on either system works. For
		// "old/house/plan.xml" it tries that whole path, then house/plan.xml, then plan.xml, and
		// the first existing file wins.
		String[] parts = path.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			File file = new File(mainDrawingsFolder, String.join("/", Arrays.asList(parts).subList(i, parts.length)));
			if (file.isFile()) {
				return file;
			}
		}
		throw new PrivafenException("Can not find the file " + path);
	}

	/** Reads a drawing into a new board. The view is not changed. */
	public Board loadDrawing(File file, ViewAndWindow viewAndWindow, boolean arg2) {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness lets getLocalName in toTag give the name without its prefix.
			// Without it that call would give null.
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(file).getDocumentElement();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new PrivafenException("Can not read the drawing " + file.getName() + ": " + e.getMessage());
		}
		return boardTagConverter.newBoard(toTag(root), container);
	}

	public BoardTagConverter getBoardTagConverter() {
		return boardTagConverter;
	}

	private static Tag toTag(Element element) {
		Tag tag = new Tag(element.getLocalName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			// Namespace declarations are not drawing values, so they are left out of the tag.
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())) {
				tag.setAttribute(attribute.getName(), attribute.getValue());
			}
		}
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Only element children become child tags. Text, comments and white space between
			// elements are dropped, so the file's layout does not matter.
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				tag.addChild(toTag((Element) nodes.item(i)));
			}
		}
		return tag;
	}
}
