// Stand-in for Google Play Services' SupportWalletFragment (not served by any registry). Plain and
// unpaid: it shows no buy button, so it never starts a wallet request.
package com.google.android.gms.wallet.fragment;

import android.support.v4.app.Fragment;

public class SupportWalletFragment extends Fragment {

    public static SupportWalletFragment newInstance(WalletFragmentOptions options) {
        return new SupportWalletFragment();
    }

    public void initialize(WalletFragmentInitParams params) {
    }
}
