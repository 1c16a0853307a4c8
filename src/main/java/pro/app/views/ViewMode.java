package pro.app.views;

/**
 * HINT - modes for single or multiple view panes
 *
 */
public enum ViewMode {
	
	SINGLE_PANE,
	MULTI_PANE

}
