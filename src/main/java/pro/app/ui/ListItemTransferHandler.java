/*
 * A Transferable that carries a single ListTransferItem under a custom flavour. The flavour is
 * built once in a static block. Requests for that flavour return the item, and any other flavour
 * yields null.
 */
package pro.app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ListItemTransferHandler implements Transferable {
	private ListTransferItem item;
	public static DataFlavor LIST_ITEM_FLAVOR;
	private static DataFlavor[] flavors;

	static {
		try {
			LIST_ITEM_FLAVOR = new DataFlavor("binary/x-list-item;class="
					+ ListTransferItem.class.getCanonicalName());
			flavors = new DataFlavor[] { LIST_ITEM_FLAVOR };
		} catch (Exception e) {
			flavors = null;
		}
	}

	public ListItemTransferHandler(ListTransferItem transferItem) {
		this.item = transferItem;
	}

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		if (flavor.equals(LIST_ITEM_FLAVOR)) {
			return item;
		}
		return null;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Only the MIME types are compared, not the full flavours.
		return flavor.isMimeTypeEqual(LIST_ITEM_FLAVOR.getMimeType());
	}

}
