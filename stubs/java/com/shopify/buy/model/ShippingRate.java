// Stand-in for the Shopify Buy SDK's ShippingRate model (the SDK is not served by any registry),
// written from the app's calls: one way to ship a checkout, and its price.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class ShippingRate {

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    /** Decimal string, e.g. "5.00". */
    @SerializedName("price")
    private String mPrice;

    public ShippingRate() {
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }
}
