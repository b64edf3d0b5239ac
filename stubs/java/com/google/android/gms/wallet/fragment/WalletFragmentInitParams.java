// Stand-in for Google Play Services' WalletFragmentInitParams (not served by any registry): the
// unpaid wallet fragment starts no request, so the parameters are not kept.
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

public final class WalletFragmentInitParams {

    private WalletFragmentInitParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setMaskedWalletRequest(MaskedWalletRequest request) {
            return this;
        }

        public Builder setMaskedWalletRequestCode(int requestCode) {
            return this;
        }

        public Builder setMaskedWallet(MaskedWallet maskedWallet) {
            return this;
        }

        public WalletFragmentInitParams build() {
            return new WalletFragmentInitParams();
        }
    }
}
