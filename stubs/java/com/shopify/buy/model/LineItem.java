// Stand-in for the Shopify Buy SDK's LineItem model (the SDK is not served by any registry),
// written from the app's calls: one variant and its quantity in a cart or checkout.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class LineItem extends ShopifyObject {

    @SerializedName("variant_id")
    private Long mVariantId;
    @SerializedName("product_id")
    private Long mProductId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("variant_title")
    private String mVariantTitle;
    @SerializedName("quantity")
    private long mQuantity;
    /** Unit price, decimal string. */
    @SerializedName("price")
    private String mPrice;

    public LineItem() {
    }

    /** A cart line; the store fills in the product title when the checkout is created. */
    LineItem(ProductVariant variant, long quantity) {
        mVariantId = variant.getId();
        mProductId = variant.getProductId();
        mVariantTitle = variant.getTitle();
        mPrice = variant.getPrice();
        mQuantity = quantity;
    }

    @Override
    public Long getId() {
        return id;
    }

    public Long getVariantId() {
        return mVariantId;
    }

    public String getProductId() {
        return mProductId == null ? null : mProductId.toString();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getVariantTitle() {
        return mVariantTitle;
    }

    public long getQuantity() {
        return mQuantity;
    }

    void setQuantity(long quantity) {
        mQuantity = quantity;
    }

    public String getPrice() {
        return mPrice;
    }
}
