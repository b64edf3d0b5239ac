// Stand-in for the Shopify Buy SDK's Order model (the SDK is not served by any registry),
// written from the app's calls: the order a completed checkout became.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class Order extends ShopifyObject {

    /** The order number shown to the buyer, e.g. "#1001". */
    @SerializedName("name")
    private String mName;

    public Order() {
    }

    public String getName() {
        return mName;
    }
}
