/*
 * Callback interface that hands a Result to its implementer through onResult.
 */
package app.api;

import app.common.Result;

public interface ResultCallback {

	void onResult(Result result);

}
