package pro.dde;

/**
 * A field a DDE formula can ask for: its topic name (a field of the quote table, data.TSymbol)
 * and the label shown in the list.
 */
public class DDEField
{
	private final String name;
	private final String label;

	public DDEField(String name, String label)
	{
		this.name = name;
		this.label = label;
	}

	public String getName()
	{
		return name;
	}

	public String getLabel()
	{
		return label;
	}
}
