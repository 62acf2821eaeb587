/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.google.android.gms.internal.ads;

public interface lI {
}
