package app.api;

import app.common.Feature;

/**

 * Thrown when a required feature is not available.

 */

public final class MissingFeatureException extends UnsupportedOperationException {



	/**

	 * The feature that was not available.

	 */

	public final Feature feature;



	/**
	 * Unchecked, so callers need not declare it; no message goes to super, getMessage builds it.
	 */
	public MissingFeatureException(Feature feature) {

		this.feature = feature;

	}



	/**

	 * Returns a message naming the missing feature.

	 */

	@Override

	public final String getMessage() {

		// A null feature yields the text "Missing null" rather than an exception.
		return "Missing " + feature;

	}

}
