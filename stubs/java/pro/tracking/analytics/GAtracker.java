// Stand-in for the analytics service the program reports feature use to: the event is only logged.
package pro.tracking.analytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GAtracker {

	private static final Logger logger = LoggerFactory.getLogger(GAtracker.class);

	public static void postgoogleanalytics(TrackerFeature feature) {
		logger.info("Feature used: {}", feature);
	}
}
