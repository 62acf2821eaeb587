/*
 * Listener interface with a finish callback and an integer progress callback.
 */
package app.api;

public interface StatusListener {

	void onFinished();

	void onProgress(int paramInt);

}
