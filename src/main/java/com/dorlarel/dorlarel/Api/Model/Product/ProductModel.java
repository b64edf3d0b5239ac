package com.dorlarel.dorlarel.Api.Model.Product;

import com.google.gson.annotations.Expose;

/**
 * The store's answer for one product handle: {"product": {...}}.
 */
public class ProductModel {
    @Expose
    private Product product;

    public ProductModel() {
    }

    public Product getProduct() {
        return product;
    }
}
