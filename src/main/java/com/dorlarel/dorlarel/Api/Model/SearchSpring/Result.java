package com.dorlarel.dorlarel.Api.Model.SearchSpring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One product hit of a collection search.
 */
public class Result {

    @SerializedName("product_id")
    @Expose
    private String mProductId;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("handle")
    @Expose
    private String mHandle;
    /** Decimal string, e.g. "25.00". */
    @SerializedName("price")
    @Expose
    private String mPrice;
    @SerializedName("image")
    @Expose
    private String mImage;
    /** Compare-at price of each variant; only the first is shown. */
    @SerializedName("variant_compare_at_price")
    @Expose
    private List<String> mVariantCompareAtPrice = new ArrayList<>();
    /** "sale", "preview", "new", or null. */
    @SerializedName("badge")
    @Expose
    private String mBadge;

    public Result() {
    }

    public String getProductId() {
        return mProductId;
    }

    public String getName() {
        return mName;
    }

    public String getHandle() {
        return mHandle;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Never null: an absent or null key gives an empty list.
     */
    public List<String> getVariantCompareAtPrice() {
        if (mVariantCompareAtPrice == null) mVariantCompareAtPrice = new ArrayList<>();
        return mVariantCompareAtPrice;
    }

    public String getBadge() {
        return mBadge;
    }
}
