/*
 * Gson maps each element of the recommendation service's JSON array onto this object, reading the
 * keys name, price, image and url into the m-prefixed fields. It has no setters, so only Gson
 * fills it, and RelatedProductService returns a list of these.
 */
package com.dorlarel.dorlarel.Api.Model.Related;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product recommended beside another; url is its product page.
 */
public class RelatedProductModel {

    @SerializedName("name")
    @Expose
    private String mName;
    /** Decimal string, e.g. "25.00". */
    @SerializedName("price")
    @Expose
    private String mPrice;
    @SerializedName("image")
    @Expose
    private String mImage;
    @SerializedName("url")
    @Expose
    private String mUrl;

    public RelatedProductModel() {
    }

    public String getName() {
        return mName;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }
}
