// Stand-in for Google Play Services' Api (not served by any registry): names a service a
// GoogleApiClient is built with, and the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {
}
