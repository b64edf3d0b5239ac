package com.dorlarel.dorlarel.Api.Model.ShoppingCart;

import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.Variant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One cart line: a variant of a product and how many of it. Kept in carts.json.
 */
public class CartItemModel implements Serializable {
    @Expose
    private Product product;
    @Expose
    private Variant variant;
    @Expose
    private int quantity = 1;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public CartItemModel() {
    }

    /**
     * One of the product's variant at variantIndex.
     */
    public CartItemModel(Product product, int variantIndex) {
        this.product = product;
        variant = product.getVariants().get(variantIndex);
        imageUrl = product.getImageUrl(variant);
    }

    /** The variant's id. */
    public long getId() {
        return variant.getId();
    }

    public long getProductId() {
        return product.getId();
    }

    public Product getProduct() {
        return product;
    }

    public Variant getVariant() {
        return variant;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Unit price times quantity. */
    public float getTotal() {
        return Float.parseFloat(variant.getPrice()) * quantity;
    }

    /** One more, while the store has that many; false otherwise. */
    public boolean add() {
        if (quantity >= variant.getInventoryQuantity()) return false;
        quantity++;
        return true;
    }

    /** One less, down to 1; false at 1. */
    public boolean subtract() {
        if (quantity <= 1) return false;
        quantity--;
        return true;
    }
}
