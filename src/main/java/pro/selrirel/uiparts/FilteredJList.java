/*
 * The list shows a FilterModel that keeps every item in items and only the matches in shown. Each
 * edit of the filter text and each add or remove calls refilter, which rebuilds shown, clears the
 * selection and tells the list that everything changed. The caller must place getFilterField in
 * the window itself.
 */
package pro.selrirel.uiparts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A list with a text field that filters it: only the items whose text contains the field's text,
 * ignoring case, are shown, and getModel() holds only those.
 */
public class FilteredJList extends JList<Object> {

	private static final long serialVersionUID = 1L;
	private final FilterModel model = new FilterModel();
	private final JTextField filterField = new JTextField(20);

	public FilteredJList(Object[] items) {
		setModel(model);
		model.items.addAll(Arrays.asList(items));
		// The field starts empty and contains("") is true, so at first every item is shown.
		model.refilter();
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				model.refilter();
			}

			public void removeUpdate(DocumentEvent e) {
				model.refilter();
			}

			public void changedUpdate(DocumentEvent e) {
				model.refilter();
			}
		});
	}

	public JTextField getFilterField() {
		return filterField;
	}

	public void addAllItems(List<Object> items) {
		model.items.addAll(items);
		model.refilter();
	}

	public void removeAllItems(List<Object> items) {
		// removeAll goes by equals, so every equal entry is dropped, duplicates included.
		model.items.removeAll(items);
		model.refilter();
	}

	private class FilterModel extends AbstractListModel<Object> {
		private static final long serialVersionUID = 1L;
		private final List<Object> items = new ArrayList<>();
		private final List<Object> shown = new ArrayList<>();

		public int getSize() {
			return shown.size();
		}

		public Object getElementAt(int index) {
			return shown.get(index);
		}

		void refilter() {
			// Both sides are lowercased, so "guar" matches "GUARSEED Jan25".
			String f = filterField.getText().toLowerCase();
			shown.clear();
			for (Object o : items) {
				if (o.toString().toLowerCase().contains(f))
					shown.add(o);
			}
			// Old selection indices point into the previous shown list and would mark the wrong
			// items.
			clearSelection();
			// Integer.MAX_VALUE as the end index marks the whole range as changed, whatever the
			// old or new size.
			fireContentsChanged(this, 0, Integer.MAX_VALUE);
		}
	}
}
