package pro.app.ui;

/**
 * This class is must be implemented for ListPanel. 
 * This indicates all the items that must be dragged are of same type or implements a 
 * common interface. Simply extend this class and that is it.
 */
public class ListTransferItem {
	/**
	 * Holds no state; subclasses carry the dragged data.
	 */
	public ListTransferItem() {
		super();
	}
}
