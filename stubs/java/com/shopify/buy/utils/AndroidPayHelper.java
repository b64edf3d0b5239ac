// Stand-in for the Shopify Buy SDK's AndroidPayHelper (the SDK is not served by any registry).
// The wallet stand-in is unpaid: Android Pay is never available, so no wallet, wallet address or
// wallet request ever reaches the members that need one.
package com.shopify.buy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.shopify.buy.model.Address;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.PaymentToken;

public final class AndroidPayHelper {

    public interface AndroidPayReadyCallback {
        void onResult(boolean result);
    }

    private AndroidPayHelper() {
    }

    /** Answers false, later on the main thread. */
    public static void androidPayIsAvailable(Context context, GoogleApiClient apiClient, final AndroidPayReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false));
    }

    public static MaskedWalletRequest createMaskedWalletRequest(String merchantName, Checkout checkout, String publicKey, boolean phoneNumberRequired) {
        throw unavailable();
    }

    public static FullWalletRequest createFullWalletRequest(Checkout checkout, MaskedWallet maskedWallet) {
        throw unavailable();
    }

    public static Address createShopifyAddress(UserAddress address) {
        throw unavailable();
    }

    public static PaymentToken getAndroidPaymentToken(FullWallet fullWallet, String publicKey) {
        throw unavailable();
    }

    private static IllegalStateException unavailable() {
        return new IllegalStateException("Android Pay is not available");
    }
}
