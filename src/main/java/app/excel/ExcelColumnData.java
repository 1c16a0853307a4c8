package app.excel;

/**
 * One column of an Excel export: the type its values are written as, its heading and its values, one
 * a row.
 */
public class ExcelColumnData
{
	private final Class<?> type;
	private final String name;
	private final Object[] values;

	public ExcelColumnData(Class<?> type, String name, Object[] values)
	{
		this.type = type;
		this.name = name;
		this.values = values;
	}

	public Class<?> getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public Object[] getValues()
	{
		return values;
	}
}
