// Stand-in for the Shopify Buy SDK's Callback (the SDK is not served by any registry):
// the answer to one BuyClient call, delivered on the main thread.
package com.shopify.buy.dataprovider;

public interface Callback<T> {

    void success(T body);

    void failure(BuyClientError error);
}
