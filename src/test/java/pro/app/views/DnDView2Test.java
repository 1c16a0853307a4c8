/*
 * Builds DnDView2 views on the event thread and drops tokens on them through
 * ListItemTransferHandler. It then checks the chart each view shows, its pop-out window, its state
 * string and its Excel export. loaded waits on the viewer's AnimatedWait, dialog polls for showing
 * dialogs, and find walks the component tree. Every frame is disposed after each test.
 */
package pro.app.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static java.awt.dnd.DnDConstants.ACTION_COPY;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.excel.ExcelDataExportPeriodLevels;
import app.excel.ExportToExcel;
import pro.app.charts.ChartViewer;
import pro.app.charts.Contract;
import pro.app.charts.Dhaanya;
import pro.app.charts.IntraSpread;
import pro.app.charts.Rolling;
import pro.app.charts.animation.AnimatedWait;
import pro.app.charts.ui.ToolPeriods;
import pro.app.ui.AnimationGlassPane;
import pro.app.ui.ListItemTransferHandler;
import pro.app.ui.TransferPanel;
import pro.charts.ChartData;
import pro.charts.plots.Format;
import pro.selrirel.ViewPanel;
import pro.symbols.Symbols;
import standin.TestServer;

/** The four chart views of a workspace: drop and its animation, pop-out, saved state, Excel export. */
class DnDView2Test {

	/**
	 * Set once by market before any test runs: fut1 comes from getFutureToken(0) of commodity 0,
	 * and fut2 from getFutureToken(1) of commodity 2.
	 */
	private static int fut1, fut2;

	@BeforeAll
	static void market() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		fut1 = Symbols.getCommodity(0).getFutureToken(0);
		fut2 = Symbols.getCommodity(2).getFutureToken(1);
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Frame.getFrames()).forEach(Frame::dispose));
	}

	@Test
	void droppedQuotesAreChartedAndExportable() throws Exception {
		DnDView2 v = view();
		assertNull(v.getSymbol());
		// Dropping the fake token sets no symbol, so the Excel button stays disabled. Each later
		// drop replaces the symbol, which leaves fut2.
		drop(v, TokenEnum.FAKE_DISPLAY_TOKEN.getTheToken()); // dragged from below the list's rows
		JButton excel = find(v, JButton.class, "Excel");
		assertFalse(excel.isEnabled(), "no symbol to export");
		drop(v, fut1);
		drop(v, fut2);
		assertEquals(new Contract(fut2), v.getSymbol());
		assertTrue(excel.isEnabled());
		loaded(v.getChartViewer());
		ChartData d = v.getChart().getData();
		assertTrue(d.getDateTime().length > 20);
		// The chart's name is the contract name and its expiry string, joined by one space.
		assertEquals(Symbols.getName(fut2) + " " + Symbols.getExpiryString(fut2), d.getName());
	}

	@Test
	void doubleClickPopsOutAndTheWindowsStateComesBackOnClose() throws Exception {
		DnDView2 v = view();
		drop(v, fut1);
		loaded(v.getChartViewer());
		Set<Frame> before = new HashSet<>(Arrays.asList(Frame.getFrames()));
		SwingUtilities.invokeAndWait(() -> {
			// A double click (click count 2, button 1), sent straight to the view's mouse
			// listeners, pops the chart out into a new frame. That frame's viewer starts from the
			// same state string.
			MouseEvent e = new MouseEvent(v, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 2, false, MouseEvent.BUTTON1);
			for (MouseListener l : v.getMouseListeners())
				l.mouseClicked(e);
		});
		Frame window = Arrays.stream(Frame.getFrames()).filter(f -> !before.contains(f)).findFirst().get();
		ChartViewer popped = find(window, ChartViewer.class);
		assertTrue(v.isPoppedOut());
		assertEquals(v.getStateString(), popped.getStateString());
		loaded(popped);
		SwingUtilities.invokeAndWait(() -> find(popped, ToolPeriods.class).setSelectedIndex(4)); // 5 Min
		SwingUtilities.invokeAndWait(window::dispose);
		SwingUtilities.invokeAndWait(() -> {}); // the window's closed event
		assertFalse(v.isPoppedOut());
		// Once the window closes, the view takes back the popped viewer's state, including the 300
		// second periods, and reloads with it.
		assertEquals("Contract;" + fut1 + ";0;0;300;0;0", v.getStateString());
		loaded(v.getChartViewer());
		assertEquals(300, v.getChart().getState().getPeriods());
	}

	@Test
	void statesRestoreEachViewAndKeepToTheContentPanesSeparators() throws Exception {
		DnDView2[] views = { view(), view(), view(), view() };
		SwingUtilities.invokeAndWait(() -> {
			views[0].setSymbol(Dhaanya.getSymbol());
			// View 3 keeps no symbol, so its state string is empty.
			views[1].setSymbol(new Rolling(Symbols.getAsset(fut1), 6));
			views[2].setSymbol(new IntraSpread(Symbols.getAsset(fut2), 1, 2));
		});
		StringBuilder line = new StringBuilder();
		for (DnDView2 v : views)
			line.append(v.getStateString()).append(",,,,,");
		// The joined states must not contain "@@@@@" or a line break, the content panes file's
		// other separators, or the line would not split back into the same states.
		assertFalse(line.toString().contains("@@@@@") || line.toString().contains("\n"));
		// as the content panes file splits a line
		String[] states = line.toString().split(",,,,,");
		// String.split drops trailing empty strings, so view 3's empty state leaves only three
		// parts. View 3 is therefore restored from "" on its own.
		assertEquals(3, states.length);
		DnDView2[] again = { view(), view(), view(), view() };
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < states.length; i++)
				again[i].initializeFromStateString(states[i]);
			again[3].initializeFromStateString("");
		});
		for (int i = 0; i < 3; i++) {
			assertEquals(views[i].getStateString(), again[i].getStateString());
			assertEquals(views[i].getSymbol().getClass(), again[i].getSymbol().getClass());
		}
		assertNull(again[3].getSymbol());
		// a contract that expired since the save is not restored
		assertFalse(again[3].getChartViewer().initializeFromStateString("Contract;" + (fut1 - 12) + ";0;0;86400;0;0"));
	}

	@Test
	void excelButtonExportsTheViewsBarsToAnXlsFile() throws Exception {
		assertTrue(ExcelDataExportPeriodLevels.isPeriodRestricted("5 Min"), "intraday bars are not exported");
		assertFalse(ExcelDataExportPeriodLevels.isPeriodRestricted("Daily"));
		DnDView2 v = view();
		drop(v, fut2);
		loaded(v.getChartViewer());
		File dir = Files.createTempDirectory("xls").toFile();
		JButton excel = find(v, JButton.class, "Excel");
		// Uses invokeLater because the click opens a modal file chooser, and invokeAndWait would
		// block until that chooser closed. The chooser is found by polling instead.
		SwingUtilities.invokeLater(excel::doClick);
		JDialog chooser = dialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser fc = find(chooser, JFileChooser.class);
			// The file is chosen as "bars" and read back as bars.xls, so the export adds the
			// extension.
			fc.setSelectedFile(new File(dir, "bars"));
			fc.approveSelection();
		});
		// Closes the message shown after saving. The chosen folder must then be the last save
		// location.
		JDialog done = dialog(JOptionPane.class);
		SwingUtilities.invokeAndWait(done::dispose);
		assertEquals(dir.getPath(), ExportToExcel.getLastSaveLocation());

		ChartData d = v.getChart().getData();
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(dir, "bars.xls")))) {
			Sheet s = wb.getSheetAt(0);
			assertEquals(v.getSymbol().getDisplayName(), s.getSheetName());
			// Row 0 holds the headers, so the last row index equals the bar count. Columns 0, 1,
			// 2, 4 and 5 hold the date text, open, low, close and volume.
			assertEquals(d.getDateTime().length, s.getLastRowNum());
			assertEquals("Date Time", s.getRow(0).getCell(0).getStringCellValue());
			int last = d.getDateTime().length - 1;
			Row r = s.getRow(last + 1);
			assertEquals(Format.DateAsExcelDisplayFormat(d.getDateTime()[last]), r.getCell(0).getStringCellValue());
			assertEquals(d.getOpen()[last], r.getCell(1).getNumericCellValue(), 0.001);
			assertEquals(d.getLow()[last], r.getCell(2).getNumericCellValue(), 0.001);
			assertEquals(d.getClose()[last], r.getCell(4).getNumericCellValue(), 0.001);
			assertEquals(d.getVolume()[last], r.getCell(5).getNumericCellValue(), 0.5);
		}
	}

	@Test
	void aDropAnimatesOnTheBottomRightCornerOfItsView() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame();
			AnimationGlassPane gp = new AnimationGlassPane();
			f.setGlassPane(gp); // as MainFrame does
			ViewPanel vp = new ViewPanel("drop");
			f.add(vp);
			f.pack();
			f.setSize(1200, 800);
			f.validate();
			// Uses the panel's fourth DnD view. Its first child is the TransferPanel whose drop
			// starts the animation.
			DnDView2 v = vp.getDndViews()[3];
			TransferPanel tp = (TransferPanel) v.getComponent(0);
			gp.setImage(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB)); // as ListPanel sets the row's
			// The event's transferable is overridden to carry token 0, as a row dragged from the
			// list would.
			tp.drop(new DropTargetDropEvent(tp.getDropTarget().getDropTargetContext(), new Point(5, 5), ACTION_COPY, ACTION_COPY) {
				public Transferable getTransferable() {
					return new ListItemTransferHandler(new ListViewTransferItem(0));
				}
			});
			BufferedImage shot = new BufferedImage(gp.getWidth(), gp.getHeight(), BufferedImage.TYPE_INT_ARGB);
			gp.paint(shot.getGraphics()); // the paint just after clear() is skipped
			gp.paint(shot.getGraphics());
			Point corner = SwingUtilities.convertPoint(v, v.getWidth() - 2, v.getHeight() - 2, gp);
			// >>> 24 takes the alpha byte, so any painting two pixels inside the view's
			// bottom-right corner shows that the animation ends there.
			assertTrue(shot.getRGB(corner.x, corner.y) >>> 24 > 0);
		});
	}

	private static DnDView2 view() throws Exception {
		DnDView2[] v = new DnDView2[1];
		// Views are built on the event thread, and the array carries the new view out of the
		// lambda.
		SwingUtilities.invokeAndWait(() -> v[0] = new DnDView2(false, null));
		return v[0];
	}

	private static void drop(DnDView2 v, int token) throws Exception {
		// Calls dropped directly, skipping the drag-and-drop events.
		SwingUtilities.invokeAndWait(() -> v.dropped(new ListItemTransferHandler(new ListViewTransferItem(token))));
	}

	/** Waits until the viewer's busy animation is behind its view again. */
	private static void loaded(ChartViewer cv) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		boolean[] done = { false };
		// Loading counts as over once the AnimatedWait child is no longer at z-order 0. The check
		// runs every 100 ms for up to a minute.
		while (!done[0]) {
			assertTrue(System.currentTimeMillis() < end, "loaded in time");
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Component c : cv.getComponents())
					if (c instanceof AnimatedWait)
						done[0] = cv.getComponentZOrder(c) != 0;
			});
		}
	}

	/** The showing dialog that holds a k. */
	private static JDialog dialog(Class<?> k) throws Exception {
		// Checks every window each 100 ms for up to ten seconds, and returns the first showing
		// JDialog that holds a k.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, k) != null)
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with a " + k.getSimpleName());
	}

	private static <T> T find(Container c, Class<T> k) {
		return find(c, k, null);
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Container c, Class<T> k, String text) {
		for (Component x : c.getComponents()) {
			// text is compared with JButton.getText, so callers pass it only when k is JButton.
			if (k.isInstance(x) && (text == null || text.equals(((JButton) x).getText())))
				return (T) x;
			if (x instanceof Container) {
				T t = find((Container) x, k, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
