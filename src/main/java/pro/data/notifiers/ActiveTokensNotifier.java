package pro.data.notifiers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static registry of active-token listeners, kept per workspace name. fireListenersForWorkspace
 * calls a workspace's listeners in registration order while holding the class lock.
 */
public class ActiveTokensNotifier
{
	private static HashMap<String, ArrayList<ActiveTokensNotify>> map;

	static
	{
		map = new HashMap<String, ArrayList<ActiveTokensNotify>>();
	}

	public synchronized static void addListenerForWorkspace(String workspaceName, ActiveTokensNotify listener)
	{
		ArrayList<ActiveTokensNotify> list = map.get(workspaceName);
		if (list == null) {
			list = new ArrayList<ActiveTokensNotify>();
			map.put(workspaceName, list);
		}
		list.add(listener);
	}

	public synchronized static void removeListenerForWorkspace(String workspaceName, ActiveTokensNotify listener)
	{
		ArrayList<ActiveTokensNotify> list = map.get(workspaceName);
		if (list != null) {
			list.remove(listener);
			if (list.isEmpty())
				map.remove(workspaceName);
		}
	}

	public synchronized static void fireListenersForWorkspace(String workspaceName)
	{
		ArrayList<ActiveTokensNotify> list = map.get(workspaceName);
		if (list == null)
			return;
		for (ActiveTokensNotify l : list) {
			l.activeTokensChanged();
		}
	}

	/**
	 * Moves the listeners of oldName to newName, then tells each of them the new name.
	 */
	public synchronized static void renameWorkspace(String oldName, String newName)
	{
		ArrayList<ActiveTokensNotify> list = map.remove(oldName);
		if (list == null)
			return;
		ArrayList<ActiveTokensNotify> target = map.get(newName);
		if (target == null)
			map.put(newName, list);
		else
			target.addAll(list);
		for (ActiveTokensNotify l : list) {
			l.workspaceNameChanged(oldName, newName);
		}
	}
}
