// Stand-in for Google Play Services' ConnectionResult (not served by any registry): the type of a
// failed connection, which the stand-in client never reports.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
