/*
 * Starts the desktop program on the Swing event thread and serves as the platform that
 * InteractionDraw calls back for messages, redraws, menus and inputs. open builds the Container,
 * turns mouse events into touch codes for onTouch and repaints, while Canvas.paintComponent gives
 * ViewAndWindow the view size and a fresh GraphicsCanvasScreen before onDraw. showInput picks a
 * dialog by the Input's kind, and each button press goes through ask, dialog and answered to that
 * Input's callback. The menu bar and the list menu are rebuilt from menuItems each time they open,
 * so they show current settings and the board's mode.
 */
package se.privafen.desktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntPredicate;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import se.privafen.PrivafenException;
import se.privafen.action.Action;
import se.privafen.action.ActionImportLayers;
import se.privafen.action.ActionRedraw;
import se.privafen.action.Input;
import se.privafen.action.InputFile;
import se.privafen.action.InputLength;
import se.privafen.action.InputList;
import se.privafen.action.InputPoint;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.InputTag;
import se.privafen.action.InputText;
import se.privafen.action.Mode;
import se.privafen.action.fp.ActionCalibrateCameraHeigth;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.InteractionSettings;
import se.privafen.ctrl.TouchType;
import se.privafen.domain.Point;
import se.privafen.domain.PrivafenInputParseException;
import se.privafen.domain.ValueTypeDegree;
import se.privafen.domain.ValueTypeLength;
import se.privafen.ui.RgbColor;

/**
 * The desktop start: a window whose canvas is the board, the mouse as the finger, a dialog per
 * Input kind and the menu. args[0] is the drawings folder, "drawings" by default.
 */
public class Main implements InteractionDraw.Platform {

	private final JFrame frame = new JFrame("Privafen floor planner");
	private final Canvas canvas = new Canvas();
	private final JMenuBar menuBar = new JMenuBar();
	/**
	 * draw and settings are set in open; every other method reads them, so open must run first.
	 */
	private InteractionDraw draw;
	private InteractionSettings settings;
	/**
	 * A fixed set of actions, offered under Tools in addition to what the modes show.
	 */
	private final List<Action> tools = new ArrayList<Action>();

	public static void main(String[] args) {
		// A relative path, so the default folder lies under the working directory.
		final File folder = new File(args.length > 0 ? args[0] : "drawings");
		// Swing components are built and used on the event dispatch thread, so the whole window is
		// set up there.
		SwingUtilities.invokeLater(() -> new Main().open(folder));
	}

	private void open(File folder) {
		// Passing this as the platform routes the Container's messages, inputs and redraws back to
		// this class.
		Container container = new Container(folder, this);
		draw = container.getInteractionDraw();
		settings = container.getInteractionSettings();
		// The buttons the empty board offers; after this every perform and touch refills them.
		draw.getTouchDrawController().resetActiveActions();
		RgbColor brush = container.getBrushSchema().getActionMenu();
		tools.add(new ActionImportLayers(brush));
		tools.add(new ActionRedraw(brush));
		tools.add(new ActionCalibrateCameraHeigth());
		// The menus start empty; each one fills itself when it is opened.
		for (String group : new String[] { "Settings", "Tools", "Help" }) {
			menuBar.add(menu(group));
		}
		Finger finger = new Finger() {
			@Override
			void touch(int type, float x0, float y0, float x1, float y1) {
				// The canvas size goes with every touch, and the repaint shows what the touch
				// changed.
				draw.onTouch(type, x0, y0, x1, y1, canvas.getWidth(), canvas.getHeight());
				canvas.repaint();
			}
		};
		canvas.addMouseListener(finger);
		canvas.addMouseMotionListener(finger);
		canvas.addMouseWheelListener(finger);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(canvas);
		// Attaches the menu bar only when the top action bar setting is on.
		showMenuBar();
		frame.setSize(1000, 800);
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
	}

	/** The board: sets the view size when the size changed, then draws through a CanvasScreen. */
	private class Canvas extends JComponent {
		/**
		 * -1 never equals a real size, so the first paint always sets the view size.
		 */
		private int viewWidth = -1;
		private int viewHeight = -1;

		@Override
		protected void paintComponent(Graphics g) {
			// setViewSize runs only on a size change, because every later call keeps the scale and
			// centre and resizes the window around them.
			if (getWidth() != viewWidth || getHeight() != viewHeight) {
				viewWidth = getWidth();
				viewHeight = getHeight();
				// Screen dots per inch divided by 25.4 gives dots per millimetre; for example, 96
				// dpi gives about 3.78.
				draw.getViewAndWindow().setViewSize(viewWidth, viewHeight, Toolkit.getDefaultToolkit().getScreenResolution() / 25.4f);
			}
			// A copy of the Graphics, so the antialiasing hint and any transforms stay off Swing's
			// own Graphics; finally disposes the copy even when drawing throws.
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(GraphicsCanvasScreen.color(settings.getBackgroundColorBrush()));
				g2.fillRect(0, 0, viewWidth, viewHeight);
				// A new CanvasScreen on each paint, because the Graphics copy is only usable
				// during this paint.
				draw.getViewAndWindow().setCanvasScreen(new GraphicsCanvasScreen(g2));
				draw.onDraw();
			} finally {
				g2.dispose();
			}
		}
	}

	/**
	 * The mouse as the finger: left press, drag and release are down, move (from the previous
	 * position) and up; a right-button drag is two fingers at its ends; a wheel notch zooms by 1.1
	 * around the pointer (in when turned away from the user).
	 */
	abstract static class Finger extends MouseAdapter {
		/**
		 * The last position: set on any press and on each left drag, so it is the start of the
		 * next move and the first finger of a right-button drag.
		 */
		private float lastX;
		private float lastY;

		abstract void touch(int type, float x0, float y0, float x1, float y1);

		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				// The second point repeats the first, since a down has only one position.
				touch(TouchType.DOWN, e.getX(), e.getY(), e.getX(), e.getY());
			}
			// Recorded for every button, so a right-button release knows where its drag began.
			lastX = e.getX();
			lastY = e.getY();
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// Only left drags send moves; a right drag sends nothing until it is released.
			if (SwingUtilities.isLeftMouseButton(e)) {
				touch(TouchType.MOVE, lastX, lastY, e.getX(), e.getY());
				lastX = e.getX();
				lastY = e.getY();
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				touch(TouchType.UP, e.getX(), e.getY(), e.getX(), e.getY());
			} else if (SwingUtilities.isRightMouseButton(e)) {
				// Two fingers are reported once, on release, from the press point to the release
				// point; other buttons send nothing.
				touch(TouchType.TWO_FINGERS, lastX, lastY, e.getX(), e.getY());
			}
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			// Rotation -1 (turned away) gives 1.1 and zooms in, +1 gives about 0.909 and zooms
			// out; precise rotation lets partial notches give scales in between. The scale is
			// passed as x1, and again as y1.
			float scale = (float) Math.pow(1.1, -e.getPreciseWheelRotation());
			touch(TouchType.ZOOM, e.getX(), e.getY(), scale, scale);
		}
	}

	// The platform. Dialogs open after the current event, so a touch or an action ends first.

	@Override
	public void showUserMsg(final String msg) {
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, msg));
	}

	@Override
	public void redraw() {
		canvas.repaint();
	}

	@Override
	public void showMenuInListView() {
		SwingUtilities.invokeLater(() -> {
			// The items are read once, so a list index picks the same item that the row shows.
			final List<Item> items = menuItems();
			DefaultListModel<String> model = new DefaultListModel<String>();
			for (Item item : items) {
				// A row reads group, then sub group if any, then label, for example "Settings:
				// Grid view: On".
				model.addElement(item.group + ": " + (item.sub == null ? "" : item.sub + ": ") + item.label);
			}
			final JList<String> list = new JList<String>(model);
			list.setVisibleRowCount(20);
			// Open with nothing selected keeps the dialog; a double click on a row also presses
			// Open.
			dialog("Menu", new JScrollPane(list), list, false, new String[] { "Open" }, i -> {
				if (list.getSelectedIndex() < 0) {
					return false;
				}
				// Queued, so the item runs after this modal dialog has been disposed.
				SwingUtilities.invokeLater(items.get(list.getSelectedIndex()).run);
				return true;
			});
		});
	}

	@Override
	public void showInput(final Input input) {
		SwingUtilities.invokeLater(() -> showInputNow(input));
	}

	private void showInputNow(final Input input) {
		ValueTypeLength lengthType = settings.getLengthType();
		if (input instanceof InputLength) {
			InputLength in = (InputLength) input;
			// Inputs that turn off length conversion show and accept a plain number with two
			// decimals; the callback gets the raw text.
			ValueTypeLength type = in.getConvertValueUsingLengthType() ? lengthType : ValueTypeLength.TYPE_NONE_WITH_TWO_DECIMALS;
			JTextField field = new JTextField(type.convertFromMeterToType(in.getLength()), 12);
			ask(input, field, null, i -> in.performActionCallBack(draw, true, i, field.getText()));
		} else if (input instanceof InputText) {
			JTextField field = new JTextField(((InputText) input).getText(), 20);
			ask(input, field, null, i -> ((InputText) input).performActionCallBack(draw, true, i, field.getText()));
		} else if (input instanceof InputPoint) {
			InputPoint in = (InputPoint) input;
			Point p = in.getPoint();
			// X and Y are shown in the current length unit.
			JTextField[] xy = fields(lengthType.convertFromMeterToType(p.x()), lengthType.convertFromMeterToType(p.y()));
			// The polar tab shows the distance from the origin and the angle from the x axis in
			// degrees, between -180 and 180; for example, the point (3, 4) shows length 5 and
			// angle 53.13.
			JTextField[] polar = fields(lengthType.convertFromMeterToType(Math.hypot(p.x(), p.y())),
					ValueTypeLength.TYPE_NONE_WITH_TWO_DECIMALS.convertFromMeterToType(Math.toDegrees(Math.atan2(p.y(), p.x()))));
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab("X and Y", form(new String[] { "X", "Y" }, xy));
			tabs.addTab("Length and Angle", form(new String[] { "Length", "Angle" }, polar));
			ask(input, tabs, null, i -> {
				// The chosen action is set first, and the selected tab decides which callback gets
				// which pair of texts.
				in.setActionsChosen(i);
				return tabs.getSelectedIndex() == 0 ? in.performActionXyCallBack(draw, true, xy[0].getText(), xy[1].getText())
						: in.performActionLengthAngleCallBack(draw, true, polar[0].getText(), polar[1].getText());
			});
		} else if (input instanceof InputList) {
			// A list input has no body; its actions are the buttons, stacked in a column because
			// ask makes the dialog vertical for InputList.
			ask(input, null, null, i -> {
				input.setActionsChosen(i);
				return input.performActionCallBack(draw, true);
			});
		} else if (input instanceof InputSeriesLength) {
			InputSeriesLength in = (InputSeriesLength) input;
			// One field per description; descriptions past the known lengths get empty fields, and
			// lengths past the descriptions are not shown.
			String[] values = new String[in.getValueDescription().length];
			for (int i = 0; i < values.length; i++) {
				values[i] = i < in.getLengths().size() ? lengthType.convertFromMeterToType(in.getLengths().get(i)) : "";
			}
			JTextField[] f = fields(values);
			ask(input, form(in.getValueDescription(), f), null, i -> {
				List<String> answers = new ArrayList<String>();
				for (JTextField field : f) {
					answers.add(field.getText());
				}
				return in.performActionCallBack(draw, true, i, answers);
			});
		} else if (input instanceof InputFile) {
			showFile((InputFile) input);
		} else if (input instanceof InputTag) {
			showTag((InputTag) input);
		}
	}

	/** The current folder's folders and drawings, from the root down; a folder opens on a double click. */
	private void showFile(InputFile in) {
		DefaultListModel<File> model = new DefaultListModel<File>();
		JList<File> list = new JList<File>(model);
		// Grid layout wraps the entries across rows instead of one column.
		if (in.getInputLayout() == InputFile.Layout.GRID) {
			list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		}
		list.setVisibleRowCount(12);
		list.setCellRenderer((l, file, index, selected, focus) -> {
			// The null entry is the link to the parent folder, shown as "..".
			JLabel label = new JLabel(file == null ? ".." : file.getName() + (file.isDirectory() ? "/" : ""));
			// Opaque only when selected, so the selection background shows on that row alone.
			label.setOpaque(selected);
			label.setBackground(l.getSelectionBackground());
			label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
			return label;
		});
		// A one-element array, so the lambdas below can change the current folder.
		final File[] folder = { in.getCurrentFolder() != null ? in.getCurrentFolder() : in.getRootFolder() };
		Runnable fill = () -> {
			model.clear();
			// No parent link at the root or at a folder without a parent.
			if (!folder[0].equals(in.getRootFolder()) && folder[0].getParentFile() != null) {
				model.addElement(null);
			}
			// Only folders and .xml files are listed; listFiles gives null when the folder can't
			// be read, which leaves the list empty.
			File[] files = folder[0].listFiles(f -> f.isDirectory() || f.getName().endsWith(".xml"));
			if (files != null) {
				// Folders come first, then everything by name.
				Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareTo(b.getName()));
				for (File file : files) {
					model.addElement(file);
				}
			}
		};
		fill.run();
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(360, 260));
		// The list is passed as doubleClick, so a double click presses the first button.
		ask(in, scroll, list, i -> {
			if (list.getSelectedIndex() < 0) {
				return false;
			}
			File file = list.getSelectedValue();
			// A folder or the parent link changes folder and refills the list; returning false
			// keeps the dialog open.
			if (file == null || file.isDirectory()) {
				folder[0] = file == null ? folder[0].getParentFile() : file;
				fill.run();
				return false;
			}
			// A drawing file sets the file and the chosen action before the callback, and the
			// callback's result decides whether the dialog closes.
			in.setFile(file);
			in.setActionsChosen(i);
			return in.performActionCallBack(draw, true);
		});
	}

	/** One field per property of the tag. */
	private void showTag(InputTag in) {
		Map<String, String> attributes = in.getTag().getAttributes();
		String[] names = attributes.keySet().toArray(new String[attributes.size()]);
		// Names and fields line up by index, so each field's text is written back under its own
		// name.
		JTextField[] f = fields(attributes.values().toArray(new String[attributes.size()]));
		ask(in, form(names, f), null, i -> {
			for (int j = 0; j < names.length; j++) {
				in.getTag().setAttribute(names[j], f[j].getText());
			}
			in.setActionsChosen(i);
			return in.performActionCallBack(draw, true);
		});
	}

	/**
	 * The input's dialog: one button per action text ending in answer(index), Touch Mode and
	 * Camera Mode where the selected action is enabled for them, and Cancel.
	 */
	private void ask(Input input, JComponent body, JList<?> doubleClick, IntPredicate answer) {
		// The input's own action texts come first, then the mode buttons, so indexes below answers
		// belong to the input.
		List<String> texts = new ArrayList<String>(Arrays.asList(input.getActionTexts()));
		List<Runnable> modes = new ArrayList<Runnable>();
		if (draw.getSelectedAction().isEnabledForMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH)) {
			texts.add("Touch Mode");
			modes.add(draw::userSelectedTouchMode);
		}
		if (draw.getSelectedAction().isEnabledForMode(InteractionDraw.TOUCH_DRAW_MODE_CAMERA)) {
			texts.add("Camera Mode");
			modes.add(draw::userSelectedCaptureMode);
		}
		// For example, three action texts plus Touch Mode give four buttons and answers 3, so
		// button 3 runs modes.get(0).
		int answers = texts.size() - modes.size();
		dialog(input.getQuestion(), body, doubleClick, input instanceof InputList, texts.toArray(new String[texts.size()]), i -> {
			if (i >= answers) {
				modes.get(i - answers).run();
			}
			// A mode button closes the dialog without calling answer; the canvas is repainted
			// after every press.
			boolean done = i >= answers || answer.test(i);
			canvas.repaint();
			return done;
		});
	}

	/**
	 * The answer's callback; an error of the program's own, such as a drawing that can not be
	 * read, is shown to the user and closes the dialog.
	 */
	private boolean answered(IntPredicate answer, int index) {
		// Only PrivafenException is turned into a message; other exceptions pass through.
		try {
			return answer.test(index);
		} catch (PrivafenException e) {
			showUserMsg(e.getMessage());
			return true;
		}
	}

	/**
	 * A modal dialog: the question, the body, one button per text and Cancel. A button closes it
	 * when answer(index) returns true; a double click in the list presses the first button.
	 */
	private void dialog(String question, JComponent body, JList<?> doubleClick, boolean vertical, String[] texts, IntPredicate answer) {
		JDialog dialog = new JDialog(frame, question, true);
		// Vertical dialogs stack the buttons in a scrolling column with Cancel alone at the
		// bottom; otherwise Cancel joins the button row.
		JPanel buttons = new JPanel(vertical ? new GridLayout(0, 1, 4, 4) : new FlowLayout(FlowLayout.RIGHT));
		JPanel bottom = vertical ? new JPanel(new FlowLayout(FlowLayout.RIGHT)) : buttons;
		for (int i = 0; i < texts.length; i++) {
			final int index = i;
			JButton button = new JButton(texts[i]);
			button.addActionListener(e -> {
				if (answered(answer, index)) {
					dialog.dispose();
				}
			});
			buttons.add(button);
			if (i == 0) {
				// The first button is the default, so Enter presses it.
				dialog.getRootPane().setDefaultButton(button);
			}
		}
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dialog.dispose());
		// Escape closes the dialog like Cancel, without calling answer.
		dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		bottom.add(cancel);
		if (doubleClick != null) {
			doubleClick.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double click answers with index 0 through answered, so errors are handled
					// as for a button.
					if (e.getClickCount() == 2 && answered(answer, 0)) {
						dialog.dispose();
					}
				}
			});
		}
		JPanel content = new JPanel(new BorderLayout(8, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JLabel(question), BorderLayout.NORTH);
		// A vertical dialog puts its buttons in the centre, where the body would go.
		if (vertical) {
			JScrollPane scroll = new JScrollPane(buttons);
			// The scroll pane is 30 pixels wider than the buttons and at most 500 pixels high.
			scroll.setPreferredSize(new Dimension(buttons.getPreferredSize().width + 30, Math.min(buttons.getPreferredSize().height + 10, 500)));
			content.add(scroll, BorderLayout.CENTER);
		} else if (body != null) {
			content.add(body, BorderLayout.CENTER);
		}
		content.add(bottom, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		// The dialog is modal, so this call returns only after it is disposed.
		dialog.setVisible(true);
	}

	private static JTextField[] fields(String... values) {
		JTextField[] fields = new JTextField[values.length];
		for (int i = 0; i < values.length; i++) {
			fields[i] = new JTextField(values[i], 12);
			// Caret at the start, so a long value shows from its beginning.
			fields[i].setCaretPosition(0);
		}
		return fields;
	}

	private static JPanel form(String[] labels, JComponent[] fields) {
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
		// labels needs at least as many entries as fields.
		for (int i = 0; i < fields.length; i++) {
			form.add(new JLabel(labels[i]));
			form.add(fields[i]);
		}
		return form;
	}

	// The menu: what no mode's buttons reach. Built anew each time, so labels show current values.

	private static class Item {
		final String group;
		/**
		 * Null puts the item directly in its group instead of in a sub menu.
		 */
		final String sub;
		final String label;
		final Runnable run;

		Item(String group, String sub, String label, Runnable run) {
			this.group = group;
			this.sub = sub;
			this.label = label;
			this.run = run;
		}
	}

	private JMenu menu(final String group) {
		final JMenu menu = new JMenu(group);
		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// Rebuilt on every opening; subs creates each sub menu on first use and reuses it
				// for later items.
				menu.removeAll();
				Map<String, JMenu> subs = new HashMap<String, JMenu>();
				for (Item item : menuItems()) {
					if (item.group.equals(group)) {
						JMenuItem menuItem = new JMenuItem(item.label);
						menuItem.addActionListener(a -> item.run.run());
						if (item.sub == null) {
							menu.add(menuItem);
						} else {
							// menu.add returns the JMenu it was given, so the cast holds.
							subs.computeIfAbsent(item.sub, s -> (JMenu) menu.add(new JMenu(s))).add(menuItem);
						}
					}
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		return menu;
	}

	private void showMenuBar() {
		// A null menu bar removes it; revalidate updates the layout.
		frame.setJMenuBar(settings.getShowTopActionBar() ? menuBar : null);
		frame.revalidate();
	}

	private List<Item> menuItems() {
		final InteractionSettings s = settings;
		List<Item> items = new ArrayList<Item>();
		items.add(new Item("Settings", null, "Background color: " + s.getBackgroundColorName(), () -> {
			RgbColor c = s.getBackgroundColorBrush();
			Color color = JColorChooser.showDialog(frame, "Background color", GraphicsCanvasScreen.color(c));
			if (color != null) {
				// Channels are passed in 0 to 1, from the chooser's 0 to 255 values.
				setting(() -> s.setBackgroundColorBrush(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0));
			}
		}));
		toggle(items, "Invert background color at export", () -> s.getBackgroundColorBrush().getInvertColorAtExport(), s::setInvertBackgroundColorAtExport);
		choice(items, "Length type", ValueTypeLength.getAllLengthTypeNames(), () -> s.getLengthType().getName(), s::setLengthType);
		text(items, "Length decimals", s::getLengthTypeDecimals, s::setLengthTypeDecimals);
		choice(items, "Degree type", ValueTypeDegree.getAllDegreeTypeNames(), () -> s.getDegreeType().getName(), s::setDegreeType);
		toggle(items, "Show top action bar", s::getShowTopActionBar, on -> {
			s.setShowTopActionBar(on);
			// The bar is shown or hidden before the active actions are reset.
			showMenuBar();
			draw.getTouchDrawController().resetActiveActions();
		});
		text(items, "Export padding margin", s::getExportPaddingMarginText, s::setExportPaddingMarginText);
		choice(items, "Export PDF format", s.getExportPdfFormats(), s::getExportPdfFormatText, s::setExportPdfFormatText);
		text(items, "Select and snap distance", s::getMaxSelectAndSnapDistanceInPercentOfScreenText, s::setMaxSelectAndSnapDistanceInPercentOfScreenText);
		text(items, "Double touch time (ms)", s::getFastDoubleTouchTimeToSelectItemsText, s::setFastDoubleTouchTimeToSelectItemsText);
		text(items, "Select point and text height (mm)", s::getSelectPointAndTextHeightInMillimeterOnScreenText,
				s::setSelectPointAndTextHeightInMillimeterOnScreenText);
		toggle(items, "Grid view", s::getGridViewTurnedOn, s::setGridViewTurnedOn);
		toggle(items, "Grid snap", s::getGridSnapTurnedOn, s::setGridSnapTurnedOn);
		text(items, "Grid distance", s::getGridDistanceText, s::setGridDistanceText);
		choice(items, "Keyboard type", s.getKeyboardTypes(), s::getKeyboardType, s::setKeyboardType);
		text(items, "Action button width", s::getActionBottomWidthText, s::setActionBottomWidthText);
		toggle(items, "Automatic split and join", s::getUseAutomaticSplitAndJoin, s::setUseAutomaticSplitAndJoin);
		// The camera height is shown in the current length unit; text that can't be parsed is
		// shown as a message and the height is left as it was.
		text(items, "Camera height", () -> s.getLengthType().convertFromMeterToType(s.getCameraHeight()), v -> {
			try {
				s.setCameraHeight(s.getLengthType().convertFromValueTypeText(v));
			} catch (PrivafenInputParseException e) {
				showUserMsg(e.getMessage());
			}
		});
		for (Action action : tools) {
			items.add(new Item("Tools", null, action.getTitle(draw.getBoard()), () -> {
				draw.userSelectedAction(action);
				canvas.repaint();
			}));
		}
		// The board's mode, or a default when none exists, supplies the mode's extra helps first
		// and then each action's help; actions without help are skipped below.
		Mode mode = draw.getContainer().getActionModeOrDefaultIfNotExist(draw.getBoard().getActionMode());
		List<Help> helps = new ArrayList<Help>(mode.getExtraHelps());
		for (Action action : mode.getActions()) {
			helps.add(action.getHelp(HelpFactory.getSingleton()));
		}
		for (Help help : helps) {
			if (help != null) {
				items.add(new Item("Help", help.getHelpCategory(), help.getTitle(), () -> {
					help.performHelp(draw);
					canvas.repaint();
				}));
			}
		}
		return items;
	}

	/** A settings change, shown and set through the settings' own getter and setter. */
	private void setting(Runnable change) {
		// Every settings change is bracketed by userOpened and userClosed, then repainted.
		settings.userOpened();
		change.run();
		settings.userClosed();
		canvas.repaint();
	}

	private void text(List<Item> items, String label, Supplier<String> get, Consumer<String> set) {
		// With null values, showInputDialog offers a text field instead of a list.
		choice(items, label, null, get, set);
	}

	private void choice(List<Item> items, String label, String[] values, Supplier<String> get, Consumer<String> set) {
		items.add(new Item("Settings", null, label + ": " + get.get(), () -> {
			// Null means the user cancelled, and nothing changes.
			Object value = JOptionPane.showInputDialog(frame, label, "Settings", JOptionPane.PLAIN_MESSAGE, null, values, get.get());
			if (value != null) {
				setting(() -> set.accept(value.toString()));
			}
		}));
	}

	private void toggle(List<Item> items, String label, BooleanSupplier get, Consumer<Boolean> set) {
		// The state is read when the menu is built, and a click sets its opposite.
		boolean on = get.getAsBoolean();
		items.add(new Item("Settings", null, label + ": " + (on ? "On" : "Off"), () -> setting(() -> set.accept(!on))));
	}
}
