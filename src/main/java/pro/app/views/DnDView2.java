/*
 * A Swing drop-target view that shows one ChartViewer inside a JXLayer, which grays the viewer out
 * while the layer is locked. It registers itself as the TransferPanel's drop handler, so a dropped
 * list item ungrays the layer, switches the viewer to the dropped token's symbol and enables the
 * Excel export button. chartViewUpdated keeps the caption in step with the viewer. Two separate
 * lock states exist: isLocked blocks drops and caption updates, while lockableui controls only the
 * gray effect. Export goes through an inner listener that writes OHLCV columns from this viewer
 * or, when isLocked is set, from the viewer given to setPoppedOutChartViewer.
 */
package pro.app.views;

import app.excel.ExcelColumnData;
import app.excel.ExcelDataExportPeriodLevels;
import app.excel.ExcelFileFilter;
import app.excel.ExportToExcel;

import chartsui.IChartViewerUpdateListener;
import chartsui.IExcelExportBtnListener;

import java.awt.BorderLayout;
import java.awt.color.ColorSpace;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.effect.BufferedImageOpEffect;
import org.jdesktop.jxlayer.plaf.effect.LayerEffect;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.charts.ChartViewer;
import pro.app.charts.Contract;
import pro.app.charts.Symbol;
import pro.app.ui.AppPane;
import pro.app.ui.IDropped;
import pro.app.ui.ListItemTransferHandler;
import pro.app.ui.TransferPanel;
import pro.app.ui.ViewHost;
import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.plots.Format;
import pro.selrirel.listener.DndViewClickListener;

public class DnDView2 extends ViewHost implements IDropped,
		IChartViewerUpdateListener {
	private static final Logger logger = LoggerFactory.getLogger(DnDView2.class);

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by lock and unlock; it rejects drops, suppresses caption refreshes and makes export
	 * read from poppedOutCv. It is volatile so a write made on one thread is seen by others.
	 */
	private volatile boolean isLocked = false;
	private final ChartViewer cv;
	private final DndViewClickListener mouselistener = new DndViewClickListener();
	private final AppPane chart = new AppPane();
	/**
	 * Registered on cv here and again in initializeFromStateString, before the viewer's state is
	 * restored.
	 */
	private final IExcelExportBtnListener lsnr = new XlExportBtnClickSubscriber();
	/**
	 * Read only by export while isLocked is true; if it is still null then, nothing is exported.
	 */
	private ChartViewer poppedOutCv;
	/**
	 * Drives only the gray-out effect and is independent of isLocked.
	 */
	private final LockableUI lockableui = new LockableUI();
	

	public DnDView2(boolean displayChartForSym, Symbol displaySymbol) {
		setLayout(new BorderLayout());
		TransferPanel tp = new TransferPanel();
		tp.setLayout(new BorderLayout());
		tp.setDropHandler(this);
		JFrame frame = new JFrame();
		frame.setUndecorated(true);
		frame.setSize(getWidth(), getHeight());
		cv = new ChartViewer(frame);
		// Builds the layer and installs the gray effect on lockableui before the lock state is
		// chosen below.
		chart.add(getLayerWithEffects());
		// With no symbol to show, the viewer stays grayed until a drop or a state restore ungrays
		// it.
		if (displayChartForSym) {
			lockableui.setLocked(false);
			setSymbol(displaySymbol);
		} else {
			lockableui.setLocked(true);
		}
		tp.add(chart, BorderLayout.CENTER);
		add(tp);
		// The listener is attached to both the view and the viewer, so clicks on the chart area
		// are seen as well as clicks on the view itself.
		addMouseListener(mouselistener);
		cv.addMouseListener(mouselistener);
		cv.setXlBtnClickListener(lsnr);
		cv.addChartViewerUpdateListener(this);
	}

	@Override
	public void dropped(Transferable t) {
		// A locked view shows an error dialog and ignores the drop entirely, even for a fake
		// token.
		if (isLocked) {
			JOptionPane.showMessageDialog(this,
					"This view is currently locked", "Locked view",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		DataFlavor flavor = ListItemTransferHandler.LIST_ITEM_FLAVOR;
		// Transfers of any other flavor are ignored silently.
		if (!t.isDataFlavorSupported(flavor))
			return;
		try {
			// This ungrays before the token is checked, and enables export only if a symbol is
			// shown. A fake-token drop therefore unlocks the view but keeps the current symbol.
			lockableui.setLocked(false);
			cv.setXlsExportBtnState(cv.getSymbol() != null);
			// A payload that is not a ListViewTransferItem throws here and is logged below, with
			// the layer already ungrayed.
			ListViewTransferItem item = (ListViewTransferItem) t
					.getTransferData(flavor);
			int token = item.getToken();
			// Any real token, for example 1234, becomes new Contract(1234) and replaces the shown
			// symbol.
			if (token != TokenEnum.FAKE_DISPLAY_TOKEN.getTheToken()) {
				Symbol sym = new Contract(token);
				setSymbol(sym);
				cv.setXlsExportBtnState(true);
			}
		} catch (Exception e) {
			logger.error("Error processing dropped event in DnDView2", e);
		}
	}

	public Symbol getSymbol() {
		return cv.getSymbol();
	}

	public void setSymbol(Symbol symbol) {
		// Null and the symbol already shown are ignored, so dropping the same item again keeps the
		// current zoom.
		if (symbol != null && !symbol.equals(cv.getSymbol())) {
			lockableui.setLocked(false);
			// Zoom is reset before the symbol change, so the new symbol does not open at the old
			// zoom range.
			cv.zoomReset();
			chart.setText(symbol.getDisplayName());
			cv.changeSymbol(symbol);
			cv.setXlsExportBtnState(true);
		}
	}

	/**
	 * HINT - drag or drop should be locked now for the view
	 */
	public void lock() {
		isLocked = true;
	}

	/**
	 * HINT - drag or drop should be unlocked for the view
	 */
	public void unlock() {
		isLocked = false;
	}

	/**
	 * HINT - test if UI dnd is locked now for the view
	 */
	public boolean isPoppedOut() {
		// Returns the flag that lock and unlock set, so export treats a locked view as popped out.
		return isLocked;
	}

	/**
	 * HINT - get chart object
	 */
	public Chart getChart() {
		return cv.getChart();
	}

	/**
	 * HINT - get chart viewer object
	 */
	public ChartViewer getChartViewer() {
		return cv;
	}

	/**
	 * HINT - set chart to this view
	 * 
	 * @param chartViewer
	 */
	public void setChartViewerData(ChartViewer chartViewer) {
		// Export is enabled only when the copied state carries a symbol.
		cv.copyStateFrom(chartViewer);
		if (cv.getSymbol() != null)
			cv.setXlsExportBtnState(true);
	}

	/**
	 * HINT - chart view port data as string data
	 */
	public String getStateString() {
		return cv.getStateString();
	}

	/**
	 * HINT - set chart for this view port
	 * 
	 * @param stateString
	 */
	public void initializeFromStateString(String stateString) {
		// The layer is ungrayed before the restore and regrayed when the viewer reports that the
		// restore failed.
		lockableui.setLocked(false);
		cv.setXlBtnClickListener(lsnr);
		boolean isRestoreGood = cv.initializeFromStateString(stateString);
		lockableui.setLocked(!isRestoreGood);
	}

	// XL
	private class XlExportBtnClickSubscriber implements IExcelExportBtnListener {

		@Override
		public void exportToXl() {
			// A restricted period only shows the allowed description and stops before the file
			// chooser opens.
			String period = cv.getSelectedPeriod();
			if (ExcelDataExportPeriodLevels.isPeriodRestricted(period)) {
				JOptionPane.showMessageDialog(
						null,
						"You are allowed to Export only "
								+ ExcelDataExportPeriodLevels
										.getChartPeriodDescription(period));
				return;
			}
			JFileChooser jfc = new JFileChooser();
			FileFilter xlsFilter = new ExcelFileFilter();
			jfc.setMultiSelectionEnabled(false);
			jfc.setAcceptAllFileFilterUsed(false);
			jfc.addChoosableFileFilter(xlsFilter);
			jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			String lastLocation = ExportToExcel.getLastSaveLocation();
			// A null location lets JFileChooser open at its default directory.
			jfc.setCurrentDirectory(lastLocation == null ? null : new File(
					lastLocation));
			int ret = jfc.showSaveDialog(DnDView2.this);
			if (ret == JFileChooser.APPROVE_OPTION) {
				File selectedFile = jfc.getSelectedFile();
				String sheetName = null;
				ChartData chartData = null;
				// The data source follows the lock flag: this viewer when unlocked, otherwise the
				// popped-out viewer if one is set.
				if (!isPoppedOut()) {
					chartData = getChart().getData();
					sheetName = cv.getSymbol().getDisplayName();
				} else if (poppedOutCv != null) {
					chartData = poppedOutCv.getChart().getData();
					sheetName = poppedOutCv.getSymbol().getDisplayName();
				}
				// Export also stops when the sheet name is blank, not only when the data is
				// missing.
				if (chartData != null && StringUtils.isNotBlank(sheetName)) {
					int[] datetime = chartData.getDateTime();
					String[] formattedDateTime = new String[datetime.length];
					for (int i = 0; i < formattedDateTime.length; i++) {
						formattedDateTime[i] = Format
								.DateAsExcelDisplayFormat(datetime[i]);
					}
					// collect data to write to excel
					ExcelColumnData[] columnsData = {
							new ExcelColumnData(String.class, "Date Time",
									formattedDateTime),
							new ExcelColumnData(float.class, "Open",
									ArrayUtils.toObject(chartData.getOpen())),
							new ExcelColumnData(float.class, "Low",
									ArrayUtils.toObject(chartData.getLow())),
							new ExcelColumnData(float.class, "High",
									ArrayUtils.toObject(chartData.getHigh())),
							new ExcelColumnData(float.class, "Close",
									ArrayUtils.toObject(chartData.getClose())),
							new ExcelColumnData(int.class, "Volume",
									ArrayUtils.toObject(chartData.getVolume())) };

					// save data
					if (!ExportToExcel.writeChartDataToExcel(selectedFile,
							columnsData, sheetName)) {
						// A false return from the writer produces the error dialog; true produces
						// the success dialog.
						JOptionPane
								.showMessageDialog(
										DnDView2.this,
										"Unable to export data to excel.Kindly report to to examplesoft",
										"Excel export error",
										JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(DnDView2.this,
								"Data exported successfully",
								"Data exported successfully",
								JOptionPane.INFORMATION_MESSAGE);
					}

				} else {
					logger.warn("Chartdata was null.Not exporting data");
				}
			}
		}
	}

	@Override
	public void chartViewUpdated() {
		// A locked view keeps its caption, and a viewer with no symbol leaves the caption
		// unchanged.
		if (!isLocked) {
			Symbol symbol = cv.getSymbol();
			if (symbol != null)
				chart.setText(symbol.getDisplayName());
		}
	}

	public void setPoppedOutChartViewer(ChartViewer poppedOutChartViewer) {
		this.poppedOutCv = poppedOutChartViewer;
	}
	
	public void dispose(){
		cv.dispose();
	}
	
	// Grays out the chart viewer while the layer is locked
	private JXLayer getLayerWithEffects(){
		// Converting the layer's image to the gray color space is what grays the locked viewer.
		ColorConvertOp grayScale = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
        BufferedImageOpEffect effect = new BufferedImageOpEffect(new BufferedImageOp[] { grayScale });
        lockableui.setLockedEffects(new LayerEffect[] { effect });
		return new JXLayer(cv,lockableui);
	}
}
