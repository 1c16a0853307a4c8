package app.excel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The file chooser's filter of Excel 97-2003 workbooks (.xls); folders stay browsable. */
public class ExcelFileFilter extends FileFilter
{
	public static final String EXTENSION = ".xls";

	@Override
	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(EXTENSION);
	}

	@Override
	public String getDescription()
	{
		return "Excel workbook (*" + EXTENSION + ")";
	}
}
