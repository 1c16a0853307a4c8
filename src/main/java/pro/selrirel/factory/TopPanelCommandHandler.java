/*
 * Handles toolbar commands by opening a chart popup for the selected instrument token. The token
 * comes from SChart in the "Default" workspace, and otherwise from the active workspace's list
 * panel. Each recognised command opens one chart and returns true; unknown commands or no usable
 * token return false.
 */
package pro.selrirel.factory;

import app.WinPopup;

import data.SChart;

import pro.app.charts.Charts;
import pro.app.ui.CommandHandler;
import pro.tracking.analytics.GAtracker;
import pro.tracking.analytics.TrackerFeature;
import pro.selrirel.model.WorkspaceManager;

class TopPanelCommandHandler implements CommandHandler {
	/**
	 * The "Default" check ignores case. For any other name, getContentPane creates and registers a
	 * pane if none exists yet.
	 */
	private int getSelectedToken(){
		String activeWksp = WorkspaceManager.getActiveWorkspace();
		if(activeWksp.equalsIgnoreCase("Default")){
            return SChart.getToken();
		}
		ContentPane activeContentPane = ContentPaneFactory.getContentPane(activeWksp);
		return activeContentPane.getViewPanel().getListPanelPane().getListPanel().getSelectedToken();
	}
	public boolean handle(String cmd) {
		int token = getSelectedToken();
		// A token of zero or below returns false before the command is looked at.
		if(token <=0){
			return false;
		}
		// compareTo equal to 0 is an exact, case-sensitive match.
		if(cmd.compareTo("contractChart")==0){
			WinPopup.showContractChart(token);
			return true;
	    }
		if(cmd.compareTo("continuousChart")==0){
		    WinPopup.showAdvancedChart(token);
			return true;
	    }
		if(cmd.compareTo("spreadChart")==0){
			WinPopup.showSpreadChart(token);
			return true;
	    }		
		if(cmd.compareTo("seasonalChart")==0){
			WinPopup.showSeasonalChart(token);
			return true;
		}	
		if(cmd.compareTo("spotPxChart")==0){
            GAtracker.postgoogleanalytics(TrackerFeature.SPOT_CHART);
			Charts.showSpotPxChart(token);
			return true;
		}		
		return false;
	}
}
