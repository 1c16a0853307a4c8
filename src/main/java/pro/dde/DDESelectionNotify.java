/*
 * Callback that is told whether at least one DDE field is currently checked.
 */
package pro.dde;

public interface DDESelectionNotify
{
	public void selected(boolean v);
}
