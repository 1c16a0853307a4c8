package app.excel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes chart data to an Excel 97-2003 workbook (.xls, by Apache POI): one sheet, a heading row of
 * the column names, then a row per value. Remembers the folder it last saved to.
 */
public class ExportToExcel
{
	private static final Logger logger = LoggerFactory.getLogger(ExportToExcel.class);
	private static volatile String lastSaveLocation;

	/** The folder of the last export; null before the first (the chooser's default folder). */
	public static String getLastSaveLocation()
	{
		return lastSaveLocation;
	}

	/**
	 * Writes the columns to file (".xls" is added when its name has no extension) in a sheet named
	 * sheetName; false when it cannot be written. Numbers of an int column are rounded.
	 */
	public static boolean writeChartDataToExcel(File file, ExcelColumnData[] columns, String sheetName)
	{
		if (!file.getName().contains("."))
			file = new File(file.getPath() + ExcelFileFilter.EXTENSION);
		try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(sheetName));
			Row head = sheet.createRow(0);
			for (int c = 0; c < columns.length; c++)
				head.createCell(c).setCellValue(columns[c].getName());
			for (int c = 0; c < columns.length; c++) {
				Object[] values = columns[c].getValues();
				boolean whole = columns[c].getType() == int.class || columns[c].getType() == Integer.class;
				for (int r = 0; r < values.length; r++) {
					Row row = sheet.getRow(r + 1) == null ? sheet.createRow(r + 1) : sheet.getRow(r + 1);
					Object v = values[r];
					if (v instanceof Number)
						// A float's decimal text, so 123.45f is written as 123.45.
						row.createCell(c).setCellValue(whole ? Math.round(((Number) v).doubleValue()) : Double.parseDouble(v.toString()));
					else if (v != null)
						row.createCell(c).setCellValue(v.toString());
				}
			}
			wb.write(out);
		} catch (IOException | RuntimeException e) {
			logger.error("Cannot write {}", file, e);
			return false;
		}
		lastSaveLocation = file.getAbsoluteFile().getParent();
		return true;
	}
}
