package pro.selrirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.sexydock.tabs.DefaultTab;
import org.sexydock.tabs.TabbedPane;

import pro.selrirel.factory.ContentPane;
import pro.selrirel.factory.ContentPaneFactory;
import pro.selrirel.factory.TabFactory;
import pro.selrirel.listener.TabbedPaneListener;
import pro.selrirel.model.WorkspaceManager;
import pro.symbols.Symbols;
import standin.TestServer;

/** The workspace tabs as MainFrame joins them: add, rename, select and close a workspace. */
class WorkspaceTabsTest {

	@Test
	void addRenameSelectAndCloseWorkspaces() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		TabbedPane tabs = new TabbedPane();
		TabbedPaneListener lsnr = new TabbedPaneListener();
		tabs.setTabFactory(new TabFactory());
		tabs.addTabbedPaneListener(lsnr);
		tabs.addMouseListener(lsnr);
		JFrame f = new JFrame();
		f.add(tabs);
		SwingUtilities.invokeAndWait(() -> {
			f.setSize(900, 500);
			f.setVisible(true);
		});
		try {
			// The "+" button asks for a name; it is trimmed.
			SwingUtilities.invokeLater(() -> Dialogs.press(tabs, "+"));
			Dialogs.answer("WorkspaceName", "  Tab One ", "OK");
			DefaultTab one = (DefaultTab) tabs.getSelectedTab();
			assertEquals("Tab One", one.getLabel().getText());
			assertTrue(WorkspaceManager.isExistingWorkspace("Tab One"));
			assertEquals("Tab One", WorkspaceManager.getActiveWorkspace());
			ContentPane pane = ContentPaneFactory.getContentPane("Tab One");

			// "default" is the Default workspace in another case: refused, no tab.
			SwingUtilities.invokeLater(() -> Dialogs.press(tabs, "+"));
			Dialogs.answer("WorkspaceName", "default", "OK");
			Dialogs.answer("Workspace exists", null, "OK");
			assertSame(one, tabs.getSelectedTab());
			assertFalse(WorkspaceManager.getAllWorkspaces().contains("default"));

			// A double click on the selected tab renames it; the new name is trimmed too.
			Rectangle r = SwingUtilities.convertRectangle(one.getParent(), one.getBounds(), tabs);
			Point p = new Point(r.x + 5, r.y + 5);
			SwingUtilities.invokeLater(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 2, false, MouseEvent.BUTTON1)));
			Dialogs.answer("New Workspace Name", " Tab Two ", "OK");
			assertEquals("Tab Two", one.getLabel().getText());
			assertFalse(WorkspaceManager.isExistingWorkspace("Tab One"));
			assertSame(pane, ContentPaneFactory.getContentPane("Tab Two"));
			assertEquals("Tab Two", pane.getCategoryPane().getWorkspaceName());
			assertEquals("Tab Two", WorkspaceManager.getActiveWorkspace());

			// A second workspace; selecting a tab makes its workspace the active one.
			SwingUtilities.invokeLater(() -> Dialogs.press(tabs, "+"));
			Dialogs.answer("WorkspaceName", "Tab Three", "OK");
			SwingUtilities.invokeAndWait(() -> tabs.setSelectedTab(one));
			assertEquals("Tab Two", WorkspaceManager.getActiveWorkspace());

			// Closing asks with the tab's current name, then drops the workspace.
			SwingUtilities.invokeLater(() -> one.getCloseButton().doClick());
			String msg = Dialogs.answer("Delete workspace", null, "Yes");
			assertEquals("Are you sure you want to delete workspace Tab Two", msg);
			assertFalse(WorkspaceManager.isExistingWorkspace("Tab Two"));
			assertEquals("Tab Three", ((DefaultTab) tabs.getSelectedTab()).getLabel().getText());
			assertEquals("Tab Three", WorkspaceManager.getActiveWorkspace());
		} finally {
			SwingUtilities.invokeAndWait(f::dispose);
		}
	}
}
