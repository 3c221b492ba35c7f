// Stand-in for play-services' ConnectionResult.
package com.google.android.gms.common;

public final class ConnectionResult {
    /**
     * Discards statusCode; the library's keeps it.
     */
    public ConnectionResult(int statusCode) {
    }
}
