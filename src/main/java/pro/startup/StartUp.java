/*
 * Loads symbol lists on a background thread named xpro-Startup and sends status texts to
 * registered listeners as it goes. Listeners must be registered before start(), because a
 * successful run sets the list to null. After a successful run, the volatile flag reports
 * completion to other threads. An IOException from Symbols.mkLists ends the thread with a
 * RuntimeException, and the flag then stays false.
 */
package pro.startup;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import pro.symbols.Symbols;

public class StartUp implements Runnable {

	public static String vno = "0.00";
	
	private volatile boolean startupComplete = false;
	private List<IStartupUpdateListener> listeners = new ArrayList<>();
	
	public StartUp() {		
	}
	
	public void start() {
		loadSymbols();					
	}
	
	private void loadSymbols() {
		Thread t = new Thread(this);
		t.setName("xpro-Startup");
		t.start();				
	}
	
	public void registerListener(IStartupUpdateListener lsnr) {
		listeners.add(lsnr);
	}
	
	private void removealllisteners() {
		listeners.clear();
		listeners = null;
	}
	
	private void notifyListeners(String displayText) {
		for (IStartupUpdateListener lsnr : listeners) {
			lsnr.onUpdate(displayText);
		}
	}
	
	@Override
	public void run() {
		
		notifyListeners("Loading symbols");
		getversionno();
		
		try {
			notifyListeners("Initializing commodities and contracts list");
			updateSymbols();
		} catch (IOException ex) {
			throw new RuntimeException("Unable to fetch and initialize symbols");
		}		
		
		startupComplete = true;
		removealllisteners();
	} //public void run() 
	
	private void getversionno()
	{
		 Scanner scan = null;
		 try {
			scan = new Scanner(new File("ver.txt"));
			// The end-of-input delimiter makes next() return the whole file. A content of 125
			// becomes 1.25, and 100 becomes 1.00 because two fraction digits are forced; any read
			// or parse failure keeps 0.00.
			scan.useDelimiter("\\Z");
			String number = scan.next();
					
			DecimalFormat df = new DecimalFormat("#.##");
			df.setMinimumFractionDigits(2);
			vno = String.format(df.format(Float.parseFloat(number) / 100));
		 } catch (Exception e) {
			// keep the default version number
		 } finally {
			 if (scan != null) scan.close();
		 }				
	}//getversionno
	
	private void updateSymbols() throws IOException { 		
		Symbols.mkLists();
	} //updatesymbols
	
	public boolean isStartupComplete() {
		return startupComplete;
	}
} //end of class StartUp
