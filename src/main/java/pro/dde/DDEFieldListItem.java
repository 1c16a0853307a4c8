package pro.dde;

/**
 * A row of the fields list: the field and whether it is ticked.
 */
public class DDEFieldListItem
{
	private final DDEField field;
	private boolean selected = false;

	public DDEFieldListItem(DDEField field)
	{
		this.field = field;
	}

	/** the topic name used in the formula */
	public String getName()
	{
		return field.getName();
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void changeSelected()
	{
		selected = !selected;
	}

	/** the label shown */
	@Override
	public String toString()
	{
		return field.getLabel();
	}
}
