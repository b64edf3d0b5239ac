// Stand-in for the Shopify Buy SDK's Product model (the SDK is not served by any registry):
// a store product and its variants, as the cart is rebuilt from them.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product extends ShopifyObject {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("variants")
    private List<ProductVariant> mVariants = new ArrayList<>();

    public Product() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<ProductVariant> getVariants() {
        return mVariants;
    }
}
