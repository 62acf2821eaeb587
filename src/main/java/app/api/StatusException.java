/*
 * ApiException subtype for a Status; it adds no state or behavior.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public final class StatusException extends ApiException {

	public StatusException(Status status) {
		super(status);
	}
}
