// Stand-in for the analytics service the program reports feature use to: the features it is told of.
package pro.tracking.analytics;

public enum TrackerFeature {
	DDE, SPOT_CHART
}
