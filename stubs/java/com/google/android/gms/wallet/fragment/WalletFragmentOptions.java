// Stand-in for Google Play Services' WalletFragmentOptions (not served by any registry): the
// unpaid wallet fragment draws nothing, so the options are not kept.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentOptions {

    private WalletFragmentOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setEnvironment(int environment) {
            return this;
        }

        public Builder setFragmentStyle(WalletFragmentStyle style) {
            return this;
        }

        public Builder setTheme(int theme) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public WalletFragmentOptions build() {
            return new WalletFragmentOptions();
        }
    }
}
