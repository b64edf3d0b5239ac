/*
 * Actions the product detail view calls on its presenter: loading a product by handle and related
 * products by SKU, and relaying buy-now and cart-add events back to the view.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.presentation.base.BasePresenter;

public interface ProductFragmentPresenter extends BasePresenter{
    public void getRelatedProduct(String productSku);

    void getProductByHandle(String productHandle);

    void updateBuyNowView(boolean isOpen, Product product);

    void onItemAddedToCart(CartItemModel cartItemModel);
}
