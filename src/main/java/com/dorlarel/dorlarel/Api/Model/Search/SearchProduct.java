/*
 * Holds one product suggestion that the autocomplete code fills through setters, since, unlike the
 * Gson models, it carries no annotations; SearchModel keeps a list of them.
 */
package com.dorlarel.dorlarel.Api.Model.Search;

/**
 * A product suggested while typing; url is its product page.
 */
public class SearchProduct {

    private String mName;
    private String mUrl;
    /**
     * A double, unlike the decimal strings of the Gson models, so whoever builds this must parse
     * the price; unset, it stays 0.0.
     */
    private double mPrice;
    private String mSku;
    private String mThumbnailImageUrl;

    public SearchProduct() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public String getThumbnailImageUrl() {
        return mThumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        mThumbnailImageUrl = thumbnailImageUrl;
    }
}
