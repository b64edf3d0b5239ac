package com.dorlarel.dorlarel.Api.Model.ShoppingCart;

import com.dorlarel.dorlarel.Api.Model.Product.CustomizedVariant;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.shopify.buy.model.Cart;
import com.shopify.buy.model.ProductVariant;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns cart lines into what the store client takes, and a picked variant into a cart line.
 */
public class CartMethodHelper {

    /** The distinct product ids of the lines, in cart order. */
    public static List<Long> getProductIdsFromCartVariantList(List<CartItemModel> items) {
        List<Long> ids = new ArrayList<>();
        for (CartItemModel item : items) {
            if (!ids.contains(item.getProductId())) ids.add(item.getProductId());
        }
        return ids;
    }

    /**
     * A store cart of the lines whose variant the store still sells; the titles of the others
     * are added to unavailableProducts.
     */
    public static Cart getCart(List<com.shopify.buy.model.Product> products, List<CartItemModel> items, List<String> unavailableProducts) {
        Cart cart = new Cart();
        for (CartItemModel item : items) {
            ProductVariant found = null;
            for (com.shopify.buy.model.Product product : products) {
                if (product.getId() != null && product.getId() == item.getProductId()) {
                    for (ProductVariant variant : product.getVariants()) {
                        if (variant.getId() != null && variant.getId() == item.getId()) found = variant;
                    }
                }
            }
            if (found != null && found.isAvailable()) {
                cart.setVariantQuantity(found, item.getQuantity());
            } else {
                unavailableProducts.add(item.getProduct().getTitle());
            }
        }
        return cart;
    }

    /** One of the product's variant that has the picked variant's id, or null. */
    public static CartItemModel getCartVariantFromProduct(CustomizedVariant customizedVariant, Product product) {
        if (customizedVariant == null || product == null) return null;
        for (int i = 0; i < product.getVariants().size(); i++) {
            if (product.getVariants().get(i).getId() == customizedVariant.getId()) return new CartItemModel(product, i);
        }
        return null;
    }
}
