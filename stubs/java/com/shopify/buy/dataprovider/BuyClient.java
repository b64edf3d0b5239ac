// Stand-in for the Shopify Buy SDK's BuyClient (the SDK is not served by any registry): the app's
// calls to the store (Store), sent as the store's JSON. Callbacks come later, on the main thread;
// the Observables are cold and call the store on the subscribing thread.
package com.shopify.buy.dataprovider;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.CreditCard;
import com.shopify.buy.model.PaymentToken;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.ShippingRate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

public class BuyClient {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BuyClient");
        thread.setDaemon(true);
        return thread;
    });

    private final Gson mGson = BuyClientUtils.createDefaultGson();

    BuyClient() {
    }

    /** Answers a java.util.ArrayList. */
    public void getProducts(List<Long> productIds, Callback<List<Product>> callback) {
        call(callback, () -> mGson.<List<Product>>fromJson(Store.get().products(productIds), new TypeToken<ArrayList<Product>>() {}.getType()));
    }

    public void createCheckout(Checkout checkout, Callback<Checkout> callback) {
        call(callback, () -> checkout(Store.get().create(json(checkout))));
    }

    public void updateCheckout(Checkout checkout, Callback<Checkout> callback) {
        call(callback, () -> checkout(Store.get().update(json(checkout))));
    }

    public void removeProductReservationsFromCheckout(String checkoutToken, Callback<Checkout> callback) {
        call(callback, () -> checkout(Store.get().release(checkoutToken)));
    }

    public void storeCreditCard(CreditCard card, Checkout checkout, Callback<PaymentToken> callback) {
        call(callback, () -> mGson.fromJson(Store.get().storeCard(json(card), checkout.getToken()), PaymentToken.class));
    }

    public void completeCheckout(PaymentToken paymentToken, String checkoutToken, Callback<Checkout> callback) {
        String payment = paymentToken == null ? null : paymentToken.getToken();
        call(callback, () -> checkout(Store.get().complete(payment, checkoutToken)));
    }

    public Observable<List<ShippingRate>> getShippingRates(String checkoutToken) {
        return Observable.fromCallable(() -> mGson.<List<ShippingRate>>fromJson(Store.get().shippingRates(checkoutToken), new TypeToken<ArrayList<ShippingRate>>() {}.getType()));
    }

    public Observable<Checkout> getCheckout(String checkoutToken) {
        return Observable.fromCallable(() -> checkout(Store.get().checkout(checkoutToken)));
    }

    private JsonObject json(Object model) {
        return mGson.toJsonTree(model).getAsJsonObject();
    }

    private Checkout checkout(JsonElement json) {
        return mGson.fromJson(json, Checkout.class);
    }

    private static <T> void call(Callback<T> callback, Callable<T> work) {
        WORKER.execute(() -> {
            Object answer;
            try {
                answer = work.call();
            } catch (BuyClientError e) {
                answer = e;
            } catch (Exception e) {
                answer = new BuyClientError(null, e);
            }
            Object result = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result instanceof BuyClientError) callback.failure((BuyClientError) result);
                else callback.success((T) result);
            });
        });
    }
}
