/*
 * Pops a drag-and-drop chart view out into its own window on a left double-click. It locks the
 * view, opens a frame holding a new ChartViewer that copies the view's current viewer state, and
 * registers that viewer as the view's popped-out one. Closing the frame reverses this: the view is
 * unlocked, takes back the data from the popped-out viewer, and loses its popped-out reference.
 */
package pro.selrirel.listener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.charts.ChartViewer;
import pro.app.views.DnDView2;

/***
 * Listener to pop-out a Drag-n-Drop view into a separate window on double click
 */
public class DndViewClickListener extends MouseAdapter {

    private final static Logger logger = LoggerFactory.getLogger(DndViewClickListener.class);

    @Override
    public void mouseClicked(MouseEvent e) {
        // Single clicks and clicks of other buttons are ignored.
        if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 2) {
            return;
        }

        if (!(e.getSource() instanceof DnDView2)) {
            return;
        }

        final DnDView2 theview = (DnDView2) e.getSource();
        // A view with no symbol, or one already popped out, gets an error dialog instead of a
        // second window.
        if (theview == null || theview.getSymbol() == null || theview.isPoppedOut()) {
            JOptionPane.showMessageDialog(null,
                    "Either there is no chart or the chart is already " +
                            "in popped-out state",
                    "Chart pop-out not available",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        boolean exceptionRaised = false;
        try {
            // lock the drag and drop interface from any input
            theview.lock();

            String title = theview.getSymbol().getDisplayName();
            JFrame frame = new JFrame(title);
            // DISPOSE_ON_CLOSE makes closing dispose the frame, which is what fires windowClosed
            // for the listener added below.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setBounds(100, 100, 930, 600);

            final ChartViewer cv = new ChartViewer(frame);
            frame.add(cv);

            ChartViewer originalViewer = theview.getChartViewer();
            cv.copyStateFrom(originalViewer);

            theview.setPoppedOutChartViewer(cv);

            frame.setVisible(true);

            frame.addWindowListener(new WindowAdapter() {
                // unlock the Drag and Drop interface
                @Override
                public void windowClosed(WindowEvent e) {
                    theview.unlock();
                    if (cv != null) {
                        // Data goes back into the view before cv is disposed, so the view keeps
                        // the state changed in the popped-out window.
                        theview.setChartViewerData(cv);
                        cv.dispose();
                    }
                    theview.setPoppedOutChartViewer(null);
                }
            });

        } catch (Exception exception) {
            exceptionRaised = true;
            logger.error("Unable to pop out window", exception);
        } finally {
            // Unlocking here runs only after a caught exception and only while the view is marked
            // popped out; on success the window listener unlocks on close.
            if (exceptionRaised && theview.isPoppedOut()) {
                // unlock if an exception was raised while the view
                // is marked as popped out
                theview.unlock();
            }
        }

    }
}
