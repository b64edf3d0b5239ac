// Stand-in for the Shopify Buy SDK's Discount model (the SDK is not served by any registry),
// written from the app's calls: a discount code and what it takes off a checkout.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class Discount {

    @SerializedName("code")
    private String mCode;
    /** Decimal string, "0.00" when nothing is taken off. */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("applicable")
    private boolean mApplicable;

    public Discount() {
    }

    /** A code to apply; the store fills in amount and applicable. */
    public Discount(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public String getAmount() {
        return mAmount;
    }

    public boolean isApplicable() {
        return mApplicable;
    }
}
