// Stand-in for the Shopify Buy SDK's BuyClientUtils (the SDK is not served by any registry):
// the Gson the models are (de)serialized with; their @SerializedName fields carry the store's names.
package com.shopify.buy.dataprovider;

import com.google.gson.Gson;

public final class BuyClientUtils {

    private BuyClientUtils() {
    }

    public static Gson createDefaultGson() {
        return new Gson();
    }
}
