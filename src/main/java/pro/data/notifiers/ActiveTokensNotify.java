package pro.data.notifiers;

/**
 * A view of one workspace's active tokens.
 */
public interface ActiveTokensNotify
{
	/** The workspace's active tokens have changed. */
	public void activeTokensChanged();

	public void setActiveTokens(int[] tokens);

	/** The workspace oldName is now called newName. */
	public void workspaceNameChanged(String oldName, String newName);

	public void dispose();
}
