// Stand-in for Google Play Services' WalletFragmentStyle (not served by any registry): the unpaid
// wallet fragment draws nothing, so the style is not kept.
package com.google.android.gms.wallet.fragment;

public class WalletFragmentStyle {

    public WalletFragmentStyle setBuyButtonText(int text) {
        return this;
    }

    public WalletFragmentStyle setBuyButtonAppearance(int appearance) {
        return this;
    }

    public WalletFragmentStyle setStyleResourceId(int styleResourceId) {
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsHeaderTextAppearance(int resourceId) {
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsTextAppearance(int resourceId) {
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonBackgroundResource(int resourceId) {
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonTextAppearance(int resourceId) {
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsBackgroundColor(int color) {
        return this;
    }
}
