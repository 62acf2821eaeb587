/*
 * Declares the operations a client connection exposes: connecting and disconnecting, querying
 * state, scopes, features and sign-in, and submitting single requests or batches with extra
 * scopes.
 */
package app.api;

import app.common.Feature;
import app.connection.SwipeRefreshHandler;
import app.request.Batch;
import app.request.Request;

import java.util.Set;

public interface ClientApi {
	void requestBatch(Batch request, Set additionalScopes);

	Set getScopes();

	void setAccountName(String paramString);

	boolean isReady();

	void addListener(SwipeRefreshHandler listener);

	int getConnectionState();

	boolean isConnecting();

	Feature[] getFeatures();

	void connect();

	String getPackageName();

	void disconnect();

	boolean isSignedIn();

	void submitRequest(Request request);
}
