// Stand-in for the Shopify Buy SDK's PaymentToken model (the SDK is not served by any registry):
// the token a stored card (or a wallet) gives, handed back to complete a checkout.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class PaymentToken {

    @SerializedName("token")
    private String mToken;

    public PaymentToken() {
    }

    public PaymentToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
