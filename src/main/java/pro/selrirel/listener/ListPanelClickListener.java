package pro.selrirel.listener;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import pro.app.ui.ListPanel;
import pro.app.views.ListViewItem;
import pro.selrirel.factory.ListPanelClickMenuFactory;

/***
 * Maintains the Selected token and shows the right click  menu
 * with the options as shown in the <code>ListPanelClickMenuFactory</code>
 *
 */
public class ListPanelClickListener extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
        if (!(e.getSource() instanceof ListPanel)) {
            return;
        }
        ListPanel source = (ListPanel) e.getSource();
        ListViewItem item = source.getItemAtPoint(e.getX(),e.getY());

        if (SwingUtilities.isRightMouseButton(e)) {

            // show the right click menu options for the selected token
            // only if there is pre-existing item
            if (item != null) {

                // A new menu and listener are built on each right click, bound to the token of the
                // item under the pointer. Clicks on empty space show nothing.
                ActionListener menuItemsListener = new ListPanelMenuItemsActionListener(item.getToken());
                JPopupMenu pMenu = ListPanelClickMenuFactory.getClickMenuWithActionListener(menuItemsListener);
                pMenu.show(source, e.getX(), e.getY());
            }
            // A right click never changes the selected token.
            return;
        }

        if (SwingUtilities.isLeftMouseButton(e)) {
            // a left button click triggers the token selected event
            // for the clicked item if this is an existing item
            if (item != null) { // set selected token
                source.setSelectedToken(item.getToken());
            }

        }
    }
}
