package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

	/**

	 * The status this exception was created from.

	 */

	public final Status status;

	public ApiException(Status status) {
		// A null status.t adds nothing after the colon, rather than the text null.
		super(status.s + ": " + (status.t == null ? "" : status.t));
		this.status = status;
	}
}
