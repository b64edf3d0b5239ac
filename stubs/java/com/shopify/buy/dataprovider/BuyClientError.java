// Stand-in for the Shopify Buy SDK's BuyClientError (the SDK is not served by any registry):
// a refused or failed store call, carrying the store's JSON error body.
package com.shopify.buy.dataprovider;

public class BuyClientError extends RuntimeException {

    private final String mBody;

    BuyClientError(String body, Throwable cause) {
        super(body, cause);
        mBody = body;
    }

    /** The store's error body, e.g. {"errors":{"checkout":{"email":[{"code":"invalid",...}]}}}; null when the store could not be reached. */
    public String getRetrofitErrorBody() {
        return mBody;
    }
}
