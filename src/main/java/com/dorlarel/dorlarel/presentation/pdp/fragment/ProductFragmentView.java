/*
 * Callbacks the product presenter uses to push results into the product detail screen: the loaded
 * product, related products, buy-now layout state and an item to add to the cart.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.ProductModel;
import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.presentation.base.BaseView;

import java.util.ArrayList;

public interface ProductFragmentView extends BaseView {

    void updateBuyNowView(boolean isOpen, Product product);

    void onProductAvailable(ProductModel product);

    void onRelatedProductsAvailable(ArrayList<RelatedProductModel> models);

    void onItemAddedToCart(CartItemModel cartItemModel);
}
