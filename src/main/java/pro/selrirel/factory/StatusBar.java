/*
 * Builds the app's bottom status bar in two equal halves: a disclaimer label on the left, and on
 * the right the download indicator, user id, version, last-trade time and connection icon. It
 * registers a date-time listener that advances the last-trade label only when a newer value
 * arrives. It also registers a network listener that swaps the connection icon and tooltip. A
 * one-shot background task waits for historical downloads to finish and then hides the download
 * indicator.
 */
package pro.selrirel.factory;

import app.AppParams;
import app.CTime;

import images.Images;

import io.DataServerNetworkConnectionStatusMonitor;
import io.INetworkStatusListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.data.TradeDateTime;
import pro.data.notifiers.DateTimeNotifier;
import pro.data.notifiers.DateTimeNotify;
import pro.login.download.HistoricalFileDownloader;
import pro.login.login.Login;
import pro.startup.StartUp;

import ui.Colors;

class StatusBar extends JPanel {
    private static final Logger logger = LoggerFactory.getLogger(StatusBar.class);
    private static final long serialVersionUID = 1L;
    /**
     * Static, so every instance shares one high-water mark. Its starting value equals the lower
     * bound checked in dateTimeChanged, so only values above it can update the label.
     */
    private static long previousLTT = 1201262757L;
    private final ImageIcon connectedIcon = Images.getImage("connected.png");
    private final ImageIcon disConnectedIcon = Images.getImage("disconnected.png");
    private final ImageIcon progressIcon = Images.getImage("progress.gif");
    private static final String versionNumberToolTip = "NCharts Pro - Version " + StartUp.vno;
    private final StatusPane versionNumberPane = new StatusPane("Ver:  " + StartUp.vno, versionNumberToolTip);
    private final StatusPane lastUpdatedPane = new StatusPane();
    private final StatusPane downloadpane = new StatusPane("Downloading Historical data", progressIcon);
    private final JLabel useridlabel = new JLabel("Userid: " + Login.getuserid());
    private final StatusPane connectionStatusPane = new StatusPane();
    private final JLabel optionsTips = new JLabel("Disclaimer: *Greeks values are calculated based on Black76 and may not represent accurate information*");
    /**
     * Formatted once when the class loads, using the AppParams.ip value at that moment.
     */
    private static final String CONNECTED_TEXT = String.format("Connection to %s is good", AppParams.ip);
    private static final String DISCONNECTED_TEXT = "Connection to data server not available";


    public StatusBar() {
        // A 1x2 GridLayout gives the left and right panels equal width.
        setLayout(new GridLayout(1, 2));

        setBackground(Colors.getThemeBackGroundColor());
        JPanel lpanel = new JPanel();
        lpanel.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 3));
        lpanel.setBackground(Colors.getThemeBackGroundColor());
        optionsTips.setFont(new Font("Arial", Font.BOLD, 10));
        lpanel.add(optionsTips);

        JPanel rpanel = new JPanel();
        rpanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 10, 3));
        rpanel.setBackground(Colors.getThemeBackGroundColor());
        // The network listener's constructor sets the icon from the monitor's current status, so
        // the pane shows a state before the first change arrives.
        DateTimeNotifier.add(new StatusBarDateTimeNotify());
        DataServerNetworkConnectionStatusMonitor.getInstance().addNetworkStatusListener(new StatusBarNetworkStatusListener());

        // These preferred sizes override the 100x20 default that StatusPane sets.
        downloadpane.setPreferredSize(new Dimension(180, 20));
        versionNumberPane.setPreferredSize(new Dimension(50, 20));
        lastUpdatedPane.setPreferredSize(new Dimension(125, 20));
        lastUpdatedPane.setFont(new Font("Arial", Font.BOLD, 9));
        connectionStatusPane.setPreferredSize(new Dimension(35, 20));
        useridlabel.setForeground(Color.BLUE);

        rpanel.add(downloadpane);
        rpanel.add(useridlabel);
        rpanel.add(versionNumberPane);
        rpanel.add(lastUpdatedPane);
        rpanel.add(connectionStatusPane);
        downloadpane.setVisible(true);
        add(lpanel);
        add(rpanel);

        // hide the download indicator once historical downloads have finished
        ScheduledExecutorService downloadCheck = Executors.newSingleThreadScheduledExecutor();
        // Starts after 2 seconds and checks every 5 seconds while downloads are still running,
        // then hides the pane. An interrupt during the sleep is ignored, and the loop goes on.
        downloadCheck.schedule(() -> {
            while (HistoricalFileDownloader.INSTANCE.areFilesBeingDownloaded()) {
                try {
                    TimeUnit.SECONDS.sleep(5);
                } catch (InterruptedException e) {
                    //ignore
                }
            }
            downloadpane.setVisible(false);
        }, 2, TimeUnit.SECONDS);
        // The scheduled check still runs; the thread ends after it.
        downloadCheck.shutdown();
    }

    private class StatusBarDateTimeNotify implements DateTimeNotify {
        /**
         * Skips zero, values below the bound, and values not newer than previousLTT. Example: with
         * previousLTT 1201262757, the value 1201262817 updates the label; a later 1201262800 is
         * ignored. previousLTT advances before the formatted string is checked, so a value whose
         * string is rejected still raises the mark.
         */
        public void dateTimeChanged() {
            int currentDateTime = TradeDateTime.getDateTime();
            if(currentDateTime == 0){
                return;
            }
            if(currentDateTime < 1201262757){
                return;
            }
            if(currentDateTime > previousLTT) {
                previousLTT = currentDateTime;
                String s = CTime.dateString(currentDateTime);
                if ((s.equals("")) || (s == null) || (s.equals("0"))){
                    return;
                }
                if(s.contains("1980")){
                    return;
                }
                lastUpdatedPane.setText("LTT : " + s); 
                lastUpdatedPane.setToolTipText("Data view as of " + s);
            }
        }
    }
    private class StatusBarNetworkStatusListener implements INetworkStatusListener{
        StatusBarNetworkStatusListener(){
            setIconsAndTooltip(DataServerNetworkConnectionStatusMonitor.getInstance().getCurrentStatus());
        }

        public void onNetworkConnectionStatusChange(int networkStatus) {
            setIconsAndTooltip(networkStatus);
        }

        /**
         * Status 1 shows the connected icon and text; any other value shows the disconnected ones.
         */
        public void setIconsAndTooltip(int networkStatus) {
            if (1 == networkStatus) {
                connectionStatusPane.setIcon(connectedIcon);
                connectionStatusPane.setToolTipText(CONNECTED_TEXT);
            } else {
                connectionStatusPane.setIcon(disConnectedIcon);
                connectionStatusPane.setToolTipText(DISCONNECTED_TEXT);
            }
        }
    }

}
