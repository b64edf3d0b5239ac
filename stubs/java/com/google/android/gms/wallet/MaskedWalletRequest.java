// Stand-in for Google Play Services' MaskedWalletRequest (not served by any registry): never made,
// as Android Pay is not available.
package com.google.android.gms.wallet;

public final class MaskedWalletRequest {

    private MaskedWalletRequest() {
    }
}
