// Stand-in for the Shopify Buy SDK's ProductVariant model (the SDK is not served by any
// registry): one buyable variant of a Product.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class ProductVariant extends ShopifyObject {

    @SerializedName("product_id")
    private Long mProductId;
    @SerializedName("title")
    private String mTitle;
    /** Decimal string, e.g. "25.00". */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("available")
    private boolean mAvailable;

    public ProductVariant() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public Long getProductId() {
        return mProductId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public boolean isAvailable() {
        return mAvailable;
    }
}
