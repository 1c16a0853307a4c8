/*
 * Startup callbacks that MainFrame calls around manager loading and GUI building; only the
 * pre-manager hook does work, running the historical chart-file download on a single background
 * thread.
 */
package pro.selrirel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.login.download.HistoricalFileDownloader;

class MainFrameHooks 
{
	public void runPreManagerInitializationTasks()
	{ ExecutorService execService = Executors.newSingleThreadExecutor();
		
		execService.submit(() -> HistoricalFileDownloader.INSTANCE.Downloadchartfiles());
		// The submitted download still runs; the thread ends after it.
		execService.shutdown();
	}
	
	public void runPostManagerInitializationTasks()
	{}
	public void runPreGuiInitializationTasks()
	{}
	
	public void runPostGuiInitializationTasks()
	{}
}
