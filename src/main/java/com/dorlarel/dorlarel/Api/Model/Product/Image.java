/*
 * Gson model of one product image with its id and source url, Serializable so it can be stored or
 * passed whole.
 */
package com.dorlarel.dorlarel.Api.Model.Product;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One image of a store product.
 */
public class Image implements Serializable {
    @Expose
    private long id;
    @Expose
    private String src;

    public Image() {
    }

    public long getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }
}
