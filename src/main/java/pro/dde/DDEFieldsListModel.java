/*
 * Holds one list item per DDE field, in an order the user can change, each with its own checked
 * flag kept apart from the list's row selection. Toggling a check broadcasts whether any field is
 * still checked, and getDDEStrings joins the checked fields, in their current order, into formula
 * text.
 */
package pro.dde;

import javax.swing.AbstractListModel;

public class DDEFieldsListModel
	extends AbstractListModel<DDEFieldListItem>
{
	private static final long serialVersionUID = 1L;

	private DDEFieldListItem[] items;

	public DDEFieldsListModel()
	{
		DDEField[] f = DDEFields.getFields();

		int n = f.length;
		items = new DDEFieldListItem[n];
		for (int i=0; i<n; i++) {
			items[i] = new DDEFieldListItem(f[i]);
		}
	}

	// AbstractListModel

	@Override
	public DDEFieldListItem getElementAt(int n)
	{
		return items[n];
	}

	@Override
	public int getSize()
	{
		return items.length;
	}

	public String getItemString(int n)
	{
		return items[n].toString();
	}

	// DDEFieldsListModel

	public void swap(int p, int q)
	{
		DDEFieldListItem temp = items[p];
		items[p] = items[q];
		items[q] = temp;

		// Two rows change places, so the whole range is reported as changed.
		fireContentsChanged(this, 0, items.length - 1);
	}

	public void changeSelection(int n)
	{
		items[n].changeSelected();
		notifySelection();
	}

	public boolean isSelected(int n)
	{
		return items[n].isSelected();
	}

	private void notifySelection()
	{
		// Stops at the first checked item; v stays false only when no item is checked.
		boolean v = false;
		for (int i = 0; i < items.length; i++) {
			if (items[i].isSelected()) {
				v = true;
				break;
			}
		}
		
		DDESelectionNotifier.fire(v);
	}

	/**
	 * Each checked item gives =service|name!sig, joined by tabs in list order; with service S, sig
	 * X and checked items A then B, the result is =S|A!X, a tab, then =S|B!X. When nothing is
	 * checked the result is an empty string.
	 */
	public String getDDEStrings(String service, String sig)
	{
		boolean first = true;
		StringBuilder b = new StringBuilder();
		for (int i=0; i<items.length; i++) {
			if (items[i].isSelected()) {
				if (!first) b.append("\t");
				b.append("=");
				b.append(service);
				b.append("|");
				b.append(items[i].getName());
				b.append("!");
				b.append(sig);
				first = false;
			}
		}

		return b.toString();
	}

}
