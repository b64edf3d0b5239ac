// Stand-in for Google Play Services' Wallet (not served by any registry). Unpaid: Android Pay is
// not available, so no full wallet can be loaded.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Wallet {

    public static final Api<WalletOptions> API = new Api<>();

    private Wallet() {
    }

    public static final class WalletOptions {

        private WalletOptions() {
        }

        public static final class Builder {

            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }

    public static final class Payments {

        private Payments() {
        }

        public static void loadFullWallet(GoogleApiClient apiClient, FullWalletRequest request, int requestCode) {
            throw new IllegalStateException("Android Pay is not available");
        }
    }
}
