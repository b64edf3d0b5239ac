// Stand-in for the Shopify Buy SDK's GiftCard model (the SDK is not served by any registry),
// written from the app's calls: a gift card applied to a checkout.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class GiftCard extends ShopifyObject {

    @SerializedName("code")
    private String mCode;
    /** Decimal string, "0.00" when nothing was taken from the card. */
    @SerializedName("amount_used")
    private String mAmountUsed;
    @SerializedName("last_characters")
    private String mLastCharacters;

    public GiftCard() {
    }

    /** A code to apply; the store fills in the rest. */
    public GiftCard(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public String getAmountUsed() {
        return mAmountUsed;
    }

    public String getLastCharacters() {
        return mLastCharacters;
    }
}
