package pro.app.ui;

import java.awt.datatransfer.Transferable;

/**
 * Implementations receive the Transferable passed to dropped.
 */
public interface IDropped {
	void dropped(Transferable data);
}
