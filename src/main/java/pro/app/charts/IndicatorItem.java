/*
 * Pairs an indicator's menu name with the id passed to addIndicator and the view mode that decides
 * where it is offered. Without a mode it is MULTI_PANE, which ChartIndicators shows in both chart
 * modes.
 */
package pro.app.charts;

import pro.app.views.ViewMode;

public class IndicatorItem {
	
	private String name;
	private int id;
	private ViewMode viewMode;

	public IndicatorItem(String name, int id) {
		this.name = name;
		this.id = id;
		this.viewMode = ViewMode.MULTI_PANE;
	}
	
	public IndicatorItem(String name, int id, ViewMode viewMode) {
		this.name = name;
		this.id = id;
		this.viewMode = viewMode;
	}
	
	public String getName() {
		return name;
	}
	
	public int getID() {
		return id;
	}
	
	public ViewMode getViewmode() {
		return viewMode;
	}
	
	@Override
	public String toString() {
		return name + ":" +id;
	}

}
