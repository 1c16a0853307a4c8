/*
 * Starts the desktop client. It sets the look-and-feel, refreshes the local WSURL.txt copy of the
 * document at AppParams.wsurl and logs in. It then shows a splash window while data, startup
 * checks, DDE, snapshot and users initialize. main drives this sequence on the launching thread,
 * and initManagers blocks there until the app is initialized and saved workspaces, watchlists and
 * content panes are loaded. Only then does initializeGui run on the event thread to build the
 * tabbed workspace view. The splash window and its progress counters are static, so the startup
 * listener and the instance code share them.
 */
package pro.selrirel;

import app.App;
import app.AppParams;
import app.User;

import data.PostData;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.sexydock.tabs.DefaultTab;
import org.sexydock.tabs.ITab;
import org.sexydock.tabs.TabbedPane;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.ui.AnimationGlassPane;
import pro.config.ConfigurationManager;
import pro.data.DDEData;
import pro.data.Data;
import pro.login.login.Login;
import pro.login.logout.LogOutManager;
import pro.startup.IStartupUpdateListener;
import pro.startup.SplashWindow;
import pro.startup.StartUp;
import pro.selrirel.factory.ContentPaneFactory;
import pro.selrirel.factory.DefaultContentPaneFactory;
import pro.selrirel.factory.StatusBarFactory;
import pro.selrirel.factory.TabFactory;
import pro.selrirel.factory.TopPanelFactory;
import pro.selrirel.listener.TabbedPaneDndPolicy;
import pro.selrirel.listener.TabbedPaneListener;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;

import ui.Colors;

@SuppressWarnings("deprecation")
public class MainFrame extends JFrame 
{	private static final boolean BYPASS_AUTHENTICATION = false;
  private static final Logger logger = LoggerFactory.getLogger(MainFrame.class);

  private static final long serialVersionUID = 1L;
  
  /**
   * Checked at the start of initializeGui so that a repeat call does nothing once it is set; it is
   * volatile because the event thread reads it.
   */
  private volatile boolean isInitialized = false;
  
  /**
   * Created in main only after a successful login and before the first showProgress call, which
   * needs it to be non-null.
   */
  private static SplashWindow splash = null;
  
  /**
   * Progress state for showProgress: each call halves the remaining span in splashEndPos and adds
   * it to splashStartPos.
   */
  private static int splashStartPos = 0;
  private static int splashEndPos   = 100;
  private static final boolean chkWsUrl=false;

  private TabbedPane tabbedPane = null;
  
  /** The active workspace as loaded, before building the panes makes each one active in turn. */
  private String savedActiveWorkspace = "Default";
  
  private final JComponent topPanel = TopPanelFactory.getTopPanel();
  
  private final JPanel statusBar = StatusBarFactory.getStatusBar();
  
  /**
   * Static so that main can build it before the frame exists; initializeTabbedPane places it in
   * the Default tab.
   */
  private static JPanel defaultContentPane;
  
  /**
   * Read once at class load with a fallback of 5; main uses it as a lower bound on the shared
   * tooltip dismiss delay.
   */
  private static final int globalToolTipDismissDelay = ConfigurationManager.getIntValue("mainframe.global.tooltip.dismissdelay", 5);
  
  /**
   * Forwards each stage message from StartUp to the splash, so every reported stage advances the
   * progress bar.
   */
  private static class StartupUpdateListener implements IStartupUpdateListener
  {	@Override public void onUpdate(String displayText) 
  	{ MainFrame.showProgress(displayText);}
  }
  
  /**
   * Extension points that initManagers and initializeGui call before and after their own work.
   */
  private final MainFrameHooks hooks = new MainFrameHooks();
  
  /**
   * Any failure in resolving or installing the look-and-feel is ignored, which leaves Swing's
   * default in place.
   */
  private static void setLAF()
  {	try
  	{ String lafName = MainFrameLookAndFeelMgr.getMainLookAndFeelClassName();
  		if(!StringUtils.isBlank(lafName))
  			UIManager.setLookAndFeel(lafName);
    }
  	catch (Exception e) 
  	{ }
  }
  
  /**
   * Integer halving makes the bar converge. From 0 and 100 the positions are 50, 75, 87, 93, 96
   * and 97; from the seventh call on the step is 0, so the bar stays at 97 however many stages
   * follow.
   */
  private static void showProgress(String displayText)
  {	splashEndPos /= 2;
  
  	splashStartPos += splashEndPos;
  	
  	splash.setProgress(splashStartPos, displayText);
  }

  public static void main(String[] args) 
	{	
  	
  	try
  	{	Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() 
	  	{
				@Override
				public void uncaughtException(Thread t, Throwable e) 
				{	logger.error("Error in thread " + t.getName(), e);
				}
	  	});
  		
      logger.info("Starting NCharts Pro");
  		
      setLAF();
      boolean logonSuccessful = false;
      try 
      {
			
				  // WSURL.txt is refreshed before logging in; login is tried only on a return of
				  // 0, which processWSURL gives on every path.
				  int ok=processWSURL();
				  
				  if(ok==0)
				  {
					  logonSuccessful = Login.auth();
				  }
				  else{
					  
						JOptionPane.showMessageDialog(null,"Enter Valid data or Please report the problem to Exchangeco along with the log file","Error in login",JOptionPane.ERROR_MESSAGE);
				  
				  }
		} catch (Exception ex)
		{	logger.error("Unable to login", ex);
			JOptionPane.showMessageDialog(null,"Enter Valid data or Please report the problem to Exchangeco along with the log file","Error in login",JOptionPane.ERROR_MESSAGE);
    }
    // Registered whatever the login outcome, so logout also runs on any JVM exit, including the
    // System.exit calls below.
    Runtime.getRuntime().addShutdownHook(new Thread(() ->
  	{ LogOutManager.logout();}, "Main Shutdown hook"));
    
			// If the login check failed but AppParams still reports a good login, neither branch
			// runs and main returns without a frame or a message.
			if(logonSuccessful && AppParams.getLoginOk())
			{	splash = new SplashWindow();
					splash.show();
					
					showProgress("Initializing symbols data");
					Data.init();
					
					// This must be set before initializeTabbedPane, which wraps this pane in the
					// Default tab.
					defaultContentPane = DefaultContentPaneFactory.getDefaultContentPane();
					
					showProgress("Fetching latest version number");
					
					StartUp startup = new StartUp();
					startup.registerListener(new StartupUpdateListener());
					startup.start();
					
					// Polls every 100 ms until StartUp reports completion; there is no timeout,
					// and an interrupt just resumes polling.
					while(!startup.isStartupComplete())
					{	
						try 
						{ Thread.sleep(100); } 
						catch (InterruptedException e1) {}
					}
					
					showProgress("Starting DDE");
					
					// A DDE start failure is logged and startup continues without it.
					try
					{ DDEData.start(); }
					catch (Exception ex)
					{ logger.error("Unable to start DDE Server", ex); }
					
					showProgress("Performing snapshot");
					
					App.PerformSnapshot();
					
					// Because of Math.max, the configured value can only lengthen the shared
					// dismiss delay, never shorten it.
					int toolTipDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
					ToolTipManager.sharedInstance().setDismissDelay(Math.max(toolTipDismissDelay, globalToolTipDismissDelay));
					
					showProgress("Initializing users");
					
					User.Init();
					
					// The frame is built on this thread, and initManagers blocks here until the
					// app and the saved state are loaded; a RuntimeException from it reaches the
					// outer catch, which ends the process.
					final MainFrame frame = new MainFrame();
					frame.initManagers();

					frame.setGlassPane(new AnimationGlassPane());
					
					showProgress("Initializing main GUI");
					
					// invokeAndWait runs the Swing build on the event thread and keeps main
					// waiting until the frame is shown or the process has exited.
					EventQueue.invokeAndWait(() -> 
					{
						try 
						{	frame.initializeGui();

							frame.setVisible(true);
							
							if(splash.isVisible())
        				splash.close();
        			
        			logger.info("Started NCharts Pro");
						}
						catch (Exception e) 
						{	logger.error("Unable to bring up main GUI. Will exit", e);
							JOptionPane.showMessageDialog(null,"Unable to bring up NChartsPro main GUI.Kindly report the problem to Vendorco","Error launching main GUI",JOptionPane.ERROR_MESSAGE);
							if(splash.isVisible())
	        			splash.close();
							System.exit(-1);
						}
	        });
			}
      else if(!AppParams.getLoginOk()){
    	  
  			// Reached when login fails and AppParams also reports a bad login; the message points
  			// the user at the connection settings before exiting.
  			JOptionPane.showMessageDialog(null,"Select Correct IP/Domain in Connection Setting..","EXCEPTION in login",JOptionPane.ERROR_MESSAGE);
  			System.exit(-1);
    
      }
  	}
  	catch(Exception ex)
  	{	// Main GUI not brought up. Exiting!!!
  		// Catches failures anywhere in the sequence, including the RuntimeException from
  		// initManagers, and exits with -1.
  		logger.error("Caught error", ex);
			
			JOptionPane.showMessageDialog(null,"Unable to bring up NChartsPro main GUI.Kindly report the problem to Vendorco","Error launching main GUI",JOptionPane.ERROR_MESSAGE);
			if(splash.isVisible())
    			splash.close();
			System.exit(-1);
  	}
	}
  
  
  /**
   * Downloads AppParams.wsurl into WSURL.txt, trimming each line and writing the non-blank ones
   * with CRLF endings. It returns 1 if any line is blank or any step throws, otherwise 0. For
   * example, a body of "a", "", "b" writes two lines and returns 1.
   */
  private static int processWSURLws()
  {
	int result=0;
	String url=AppParams.wsurl;

	try {
		URL obj = new URL(url);
		URLConnection conn = obj.openConnection();
		File file=new File("WSURL.txt");
		if(!file.exists())
			file.createNewFile();
		BufferedReader in = new BufferedReader(
		        new InputStreamReader(conn.getInputStream()));
		FileWriter fw = new FileWriter(file.getAbsoluteFile());
		 BufferedWriter bw = new BufferedWriter(fw);
        String inputLine;
        while ((inputLine = in.readLine()) != null) 
       {
        	if(inputLine.trim().length()>0)
        	{
	       	bw.write(inputLine.trim()+"\r\n");
	        }
        	else{
        		result=1;
        	}
    	}
    	bw.close();
		fw.close();	
	}catch(Exception e)
	{
		result=1;
	}
	return result;
  }
  
  /**
   * Sends the UTF-8 bytes of AppParams.wsurl itself as a POST body to that same URL, without
   * following redirects. Each response line that is neither empty nor "!" rewrites WSURL.txt, and
   * exceptions are ignored, so the result is always 0.
   */
  private static int processWSURLhdr(){
	  int result=0;
	  try{
		  String urlParameters=AppParams.wsurl;
		  byte[] postData       = urlParameters.getBytes(StandardCharsets.UTF_8);
	      int    postDataLength = postData.length;
		  URL urlToRead = new URL(urlParameters);
		  HttpURLConnection hconn = (HttpURLConnection) urlToRead.openConnection();
		  hconn.setDoOutput(true);
		  hconn.setInstanceFollowRedirects(false);
		  hconn.setRequestMethod("POST");
		  // The Content-Length is the UTF-8 byte count of the body, not its character count.
		  hconn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
		  hconn.setUseCaches(false);
		  hconn.getOutputStream().write(postData);
		  String line;
		   BufferedReader reader = new BufferedReader(new InputStreamReader(hconn.getInputStream()));
		   String fdata="";
		   while ((line = reader.readLine()) != null) 
		   {
			   if(!line.equals("") && !line.equals("!")){

				   fdata=line;
				   File file=new File("WSURL.txt");
				   if(!file.exists())
					      file.createNewFile();
				 // A FileWriter without the append flag truncates the file, so only the last
				 // qualifying line survives.
				 FileWriter fw = new FileWriter(file.getAbsoluteFile());
				 BufferedWriter bw = new BufferedWriter(fw);
				 
				     bw.write(fdata+"\r\n");
				     bw.close();
					 fw.close();
       	  	  }  
		   }
		 
		   reader.close();

	  }catch(Exception e)
	  {
	  }
	 return result;
  }
  
  
  /**
   * Keeps WSURL.txt in step with the document at AppParams.wsurl, using the server's Last-Modified
   * header and the file's modification time as the version check. It returns 0 on every path,
   * since all exceptions are caught.
   */
  private static int processWSURL()
  {
	int result=0;
	String URLmodifydt="";
	String localdate="";
	try{
		String url=AppParams.wsurl;
		URL obj = new URL(url);
		URLConnection conn = obj.openConnection();

		try{
			// Reading the header fields makes the request; the same connection's body is read
			// later if a download is needed.
			Map<String, List<String>> map = conn.getHeaderFields();
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				if (entry.getKey()!=null && entry.getKey().equals("Last-Modified")) {
				Date date=null;
				// The header value is a List, whose toString wraps it in brackets, so the first
				// and last characters are stripped before parsing.
				URLmodifydt=entry.getValue().toString();
				String headerDate=URLmodifydt.substring(1, URLmodifydt.length()-1);
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"EEE, dd MMM yyyy HH:mm:ss z");
				date = dateFormat.parse(headerDate);
				// The zone is set after parsing so the date is rendered again in GMT, in the same
				// pattern as the local file date below. If the header is missing, URLmodifydt
				// stays empty, never matches, and the file is rewritten.
				dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				URLmodifydt=dateFormat.format(date);
				}
			}
		}catch(Exception e){}
		// A relative path, so the file lives in the process's working directory.
		File file=new File("WSURL.txt");

		// First run: the file is created and filled from the response with no date check.
		if(!file.exists())
		{
			file.createNewFile();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			String inputLine;
			while ((inputLine = in.readLine()) != null) 
			{
				if(inputLine.trim().length()>0)
				{
					bw.write(inputLine.trim()+"\r\n");
				}
			}
			bw.close();
			fw.close();
			in.close();
			// Dated as the server's list, so the next start can skip an unchanged one.
			if (conn.getLastModified() > 0)
				file.setLastModified(conn.getLastModified());
			return result;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		System.out.println("File Date : "+sdf.format(file.lastModified()));
		// Formatted to whole seconds in the header's pattern, so equal strings mean the same
		// second in GMT.
		localdate=sdf.format(file.lastModified());
		// The local copy is only refreshed when its date differs from the server's Last-Modified header
		if(URLmodifydt.equals(localdate))
		{
			return result;
		}
		try {
			// Opened first, so a failed response leaves the old list in place.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// An append flag of false replaces all of the old content.
			FileWriter fw = new FileWriter(file.getAbsoluteFile(),false);
			BufferedWriter bw = new BufferedWriter(fw);

			String inputLine;
			while ((inputLine = in.readLine()) != null) 
			{
				if(inputLine.trim().length()>0)
				{
					bw.write(inputLine.trim()+"\r\n");
				}
			}
			bw.close();
			fw.close();	
			in.close();
			if (conn.getLastModified() > 0)
				file.setLastModified(conn.getLastModified());
		} catch (IOException e) {
		}
		return result;
	}catch(Exception e)
	{
	}

	return result;
  }


  
  /**
   * Builds the window content on the event thread, with hooks around the work; the tabbed pane
   * must exist before layoutBaseComponents adds it to the center.
   */
  private void initializeGui() throws InterruptedException, InvocationTargetException
  { if(isInitialized)
  		return;
  	
  	hooks.runPreGuiInitializationTasks();
  	
    setBackground(Colors.getThemeBackGroundColor());
    
    initializeTabbedPane();
    
    layoutBaseComponents();
    
    hooks.runPostGuiInitializationTasks();
  }
  
  /**
   * Adds one tab for the Default pane and one for each saved workspace, then selects the saved
   * active one. For example, workspaces Default, Alpha and Beta with Beta saved as active give
   * three tabs with Beta selected; if the saved name is Default or matches none, the Default tab
   * stays selected.
   */
  private void initializeTabbedPane()
  {	tabbedPane = new TabbedPane();
  
  	tabbedPane.setBackground(Colors.getThemeBackGroundColor());
  	tabbedPane.setForeground(Colors.getThemeBackGroundColor());
  	
  	tabbedPane.setAnimationFactor(0.0);
  	tabbedPane.setDnDPolicy(new TabbedPaneDndPolicy());
  	tabbedPane.setTabFactory(new TabFactory());
  	
  	TabbedPaneListener lsnr = new TabbedPaneListener();
  	tabbedPane.addTabbedPaneListener(lsnr);
  	tabbedPane.addMouseListener(lsnr);
  	
  	defaultContentPane.setBackground(Colors.getThemeBackGroundColor());
  	
  	DefaultTab defaultTab = new DefaultTab("Default", defaultContentPane);
  	
  	defaultTab.getLabel().setBackground(Colors.getThemeBackGroundColor());
  	defaultTab.setBackground(Colors.getThemeBackGroundColor());
  	defaultTab.setForeground(Colors.getThemeBackGroundColor());
  	
  	// The Default tab cannot be closed from its own button.
  	defaultTab.getCloseButton().setVisible(false);
  	
  	tabbedPane.addTab(defaultTab);
  	
  	ITab tabToSelect = defaultTab;
  	
  	Collection<String> wkSps = WorkspaceManager.getAllWorkspaces();
  	
  	for(String wksp: wkSps)
  	{	if(wksp.equalsIgnoreCase("Default"))
  			continue;
  		
  		JPanel content = ContentPaneFactory.getContentPane(wksp); 
    	
    	content.setBackground(Colors.getThemeBackGroundColor());
    	DefaultTab wkTab = (DefaultTab) TabFactory.createTabWithContent(wksp, content);
    	
    	wkTab.getLabel().setBackground(Colors.getThemeBackGroundColor());
    	wkTab.setBackground(Colors.getThemeBackGroundColor());
    	wkTab.setForeground(Colors.getThemeBackGroundColor());
    	
    	tabbedPane.addTab(wkTab);
    	
    	if(wksp.equals(savedActiveWorkspace))
    		tabToSelect = wkTab;
  	}
  	
  	tabbedPane.setSelectedTab(tabToSelect);
  }
  
  /**
   * The top panel goes north, the tabs in the center and the status bar south; BorderLayout gives
   * the center all remaining space, and 500x500 is only its preferred size.
   */
  private void layoutBaseComponents()
  {	getContentPane().setLayout(new BorderLayout());
  	
  	getContentPane().add(topPanel, BorderLayout.NORTH);
  	
  	tabbedPane.setBackground(Colors.getThemeBackGroundColor());
  	tabbedPane.setPreferredSize(new Dimension(500,500));
  	
  	getContentPane().add(tabbedPane, BorderLayout.CENTER);
  	
  	getContentPane().add(statusBar, BorderLayout.SOUTH);

  }

  /**
   * Runs on the main thread before the GUI is built and blocks through each phase. The order
   * matters because savedActiveWorkspace must be read here before initializeTabbedPane selects a
   * tab.
   */
  private void initManagers()
  {	final long maxAppStartupTime = 120000L;
		final long start = System.currentTimeMillis();
		
		logger.info("Starting initialization of default pane");
		
		long elapsed = 0L;
		
		// Elapsed time is checked before each 5 s sleep, so the wait can last about 125 s before
		// giving up.
		while(elapsed <= maxAppStartupTime && 
				!App.isInitialized())
		{	try 
			{ TimeUnit.SECONDS.sleep(5); // Wait for initialization to complete.
			  elapsed = System.currentTimeMillis() - start;
			} 
			catch (Exception e) { }
		}
		
		showProgress("Initializing symbol set");
		
		// A timeout is fatal: the RuntimeException reaches the outer catch in main, which exits.
		if(!App.isInitialized()) 
			throw new RuntimeException("Unable to initialize the main app");
		
		logger.info("Finished initialization of default pane");
		
		// Starts the background historical file download before the saved state is loaded.
		hooks.runPreManagerInitializationTasks();
		
		showProgress("Loading existing workspaces");
		
		logger.info("Starting load of existing workspaces");
		
  	try
  	{	String wkspsFile = ConfigurationManager.getWorkspacesFile();
  		
  		// A missing file is not an error; the active workspace is then whatever WorkspaceManager
  		// reports without loading. Any exception leaves savedActiveWorkspace at Default.
  		if(new File(wkspsFile).exists())
  			WorkspaceManager.loadWorkspaces(new FileInputStream(wkspsFile));
  		savedActiveWorkspace = WorkspaceManager.getActiveWorkspace();
  	}
  	catch(Exception e)
  	{	logger.warn("No workspaces found for loading", e); 	}
  	
  	logger.info("Finished load of existing workspaces");
  	
  	showProgress("Getting initial data set");
		logger.info("Starting initial check of data post");
		
		// Waits only when saved workspaces go beyond Default, polling every 200 ms with no timeout
		// for the first data post.
		if(WorkspaceManager.getAllWorkspaces().size() > 1)
		{	while(!PostData.hasDataBeenPostedOnce())
			{	try 
				{ TimeUnit.MILLISECONDS.sleep(200); }
				catch (InterruptedException e) 
				{ e.printStackTrace(); }
			}
		}
		
		logger.info("Finished initial check of data post");
	
	  logger.info("Loading existing watchlists");
  	
  	try
  	{ String wlFile = ConfigurationManager.getWatchListsFile();
  		
  		// Each saved-state file is optional, and a failure to load one is only logged so that
  		// later phases still run.
  		if(new File(wlFile).exists())
  			WatchlistMgr.loadWatchLists(new FileInputStream(wlFile));
  	}
  	catch(Exception e)
  	{ logger.warn("No watchlists found for loading", e); }
  
  	logger.info("Finished load of existing watchlists");
		
		showProgress("Restoring workspace content.This might take a while");
		logger.info("Starting restore of workspace state");
		
  	try
  	{	String cpFile = ConfigurationManager.getContentPanesFile();
  	
  		if(new File(cpFile).exists())
  			ContentPaneFactory.loadContentPanes(new FileInputStream(cpFile));
  	}
  	catch(Exception e)
  	{ logger.warn("No content panes found for loading", e); }
  	
  	logger.info("Finished restore of workspace state");
  	
  	showProgress("Finished restoring workspaces");
  	
  	hooks.runPostManagerInitializationTasks();
  }
  
 
  /**
   * Closing is routed through MainFrameWindowAdapter. DO_NOTHING_ON_CLOSE stops Swing from closing
   * the frame itself, and because the bypass flag is false the adapter also logs out.
   */
  public MainFrame() 
  {	setIconImage(Images.LoadImage("icon.png"));
  	
    setTitle("NCharts Pro");
    
    addWindowListener(new MainFrameWindowAdapter(!BYPASS_AUTHENTICATION));
    
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
   
    // The initial position is 100,50 and the size 1173x673, in screen pixels.
    setBounds(100, 50, 1173, 673);
  }
}
