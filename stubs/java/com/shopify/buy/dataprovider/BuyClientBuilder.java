// Stand-in for the Shopify Buy SDK's BuyClientBuilder (the SDK is not served by any registry).
// The store is in-process (Store), so the application name and HTTP interceptors have nothing to act on.
package com.shopify.buy.dataprovider;

import okhttp3.Interceptor;

public class BuyClientBuilder {

    private String mApiKey;
    private String mShopDomain;
    private String mAppId;

    public BuyClientBuilder apiKey(String apiKey) {
        mApiKey = apiKey;
        return this;
    }

    public BuyClientBuilder shopDomain(String shopDomain) {
        mShopDomain = shopDomain;
        return this;
    }

    public BuyClientBuilder applicationName(String applicationName) {
        return this;
    }

    public BuyClientBuilder appId(String appId) {
        mAppId = appId;
        return this;
    }

    public BuyClientBuilder interceptors(Interceptor... interceptors) {
        return this;
    }

    /** Needs the shop's api key, domain and app id. */
    public BuyClient build() {
        for (String value : new String[] {mApiKey, mShopDomain, mAppId}) {
            if (value == null || value.isEmpty()) throw new IllegalStateException("apiKey, shopDomain and appId are required");
        }
        return new BuyClient();
    }
}
