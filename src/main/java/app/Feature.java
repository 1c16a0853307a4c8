package app;

/**
 * Paid add-on features a user may be entitled to (see FeatureMaster).
 */
public enum Feature {
	TOP_COMMODITIES, DDE_ASSISTANT
}
