// Stand-in for Google Play Services' FullWalletRequest (not served by any registry): never made,
// as Android Pay is not available.
package com.google.android.gms.wallet;

public final class FullWalletRequest {

    private FullWalletRequest() {
    }
}
