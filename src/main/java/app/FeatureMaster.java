package app;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The signed-in user's entitlement to paid add-on features. Sign-in sets the user's feature list
 * (names of Feature constants); before that, and for a user without the feature, it is refused.
 */
public class FeatureMaster {

	private static final Logger logger = LoggerFactory.getLogger(FeatureMaster.class);

	private static volatile Set<String> features = new HashSet<>();

	/** Called by sign-in with the user's features. */
	public static void setFeatures(Collection<String> names) {
		features = new HashSet<>(names);
	}

	public static boolean acceptfeature(Feature f) {
		if (features.contains(f.name()))
			return true;
		logger.info("Not subscribed to {}", f);
		return false;
	}
}
