/*
 * Handles a close request on the main frame. After the user confirms, it saves watchlists,
 * workspaces and content panes to their configured files and logs out if asked to. It then
 * replaces client files with downloaded updates, stops the DDE server and exits. Each step has its
 * own try block, so a failure is logged and the remaining steps still run. Choosing No leaves the
 * window open, because the frame does nothing on close by itself.
 */
package pro.selrirel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.config.ConfigurationManager;
import pro.data.DDEData;
import pro.login.download.ProUpdateFilesDownloader;
import pro.login.logout.LogOutManager;
import pro.selrirel.factory.ContentPaneFactory;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;

class MainFrameWindowAdapter extends WindowAdapter 
{
  private static final Logger logger = LoggerFactory.getLogger(MainFrameWindowAdapter.class);

  /**
   * MainFrame passes true, since its bypass flag is false.
   */
  private final boolean logoutOnExit;
  
  public MainFrameWindowAdapter(boolean logoutOnExit)
  { this.logoutOnExit = logoutOnExit; }

  @Override
  public void windowClosing(WindowEvent windowEvent) 
  {
    int reply = JOptionPane.showConfirmDialog(null, "Are you sure you want to exit", "Exit NChartsPro",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
    
    if(reply == JOptionPane.YES_OPTION)
    {	
      try
      {	String wlFile = ConfigurationManager.getWatchListsFile();
      
      	WatchlistMgr.saveWatchLists(new FileOutputStream(wlFile));
      }
      catch (Exception e)
      { logger.error("Unable to persist watchlists", e); }
      
      try
      {	String wkSpFile = ConfigurationManager.getWorkspacesFile();
      
      	WorkspaceManager.saveWorkspaces(new FileOutputStream(wkSpFile));
      }
      catch (Exception e)
      { logger.error("Unable to persist workspaces", e); }
      
      try
      {	String cpFile = ConfigurationManager.getContentPanesFile();
      
      	ContentPaneFactory.saveContentPanes(new FileOutputStream(cpFile));
      }
      catch (Exception e)
      { logger.error("Unable to persist content panes", e); }
      
      if(logoutOnExit)
      {	try
        { LogOutManager.logout(); } 
      	catch (Exception e) 
      	{ logger.error(e.toString());	}
      }
      
      try 
      { logger.info("Will replace client files now with updated version");
      
      	ProUpdateFilesDownloader.INSTANCE.replaceClientFiles();
      
      	logger.info("Client files replaced successfully with upgraded versions");
      } 
      catch (IOException e) 
      { logger.error("Unable to replace update files. Please contact administrator"); }
      
      try
      { DDEData.stop(); }
      catch (Exception ex)
      { logger.error("Unable to stop DDE server", ex); }
      
      logger.info("Stopping NCharts Pro");
      
      // Exit status 0; System.exit also runs the shutdown hook registered in main, which calls
      // LogOutManager.logout again.
      System.exit(0);
    }
  }
}
