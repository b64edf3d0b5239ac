/*
 * Static helpers that turn cart and Shopify checkout data into Google Analytics enhanced-ecommerce
 * hits and send them through the GLOBAL tracker from AnalyticsTrackers. Cart items and line items
 * are mapped to Product objects, and checkout totals are mapped to a ProductAction. Both are
 * attached to a ScreenViewBuilder for purchases and cart actions, or to an EventBuilder for
 * checkout steps, before sending. Screen-name and campaign-URL hits go straight to the same
 * tracker. The class keeps no state.
 */
package com.dorlarel.dorlarel.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Discount;
import com.shopify.buy.model.LineItem;
import com.shopify.buy.model.Order;
import com.shopify.buy.model.ShippingRate;
import com.dorlarel.dorlarel.AnalyticsTrackers;
import com.dorlarel.dorlarel.Api.Model.Product.Variant;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;

import java.util.List;

public class ChiveGoogleAnalytics {

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private ChiveGoogleAnalytics(){

    }

    /**
     * A null item gives an empty Product rather than null, so callers can add it without checking.
     * The price set is the variant's unit price; the quantity is set beside it.
     */
    public static Product getGoogleProductFromCartItemModel(CartItemModel item) {
        Product product = new Product();
        if (null != item) {
            Variant variant = item.getVariant();
            com.dorlarel.dorlarel.Api.Model.Product.Product cartProduct = item.getProduct();
            // When item is non-null, its variant and product are read without null checks; the id
            // is made a String by appending an empty string.
            product.setId(variant.getId() + "");
            String strName = cartProduct.getTitle() == null ? "Unknown name" : cartProduct.getTitle();
            product.setName(strName);
            strName = variant.getTitle() == null ? "Unknown Variant" : variant.getTitle();
            product.setVariant(strName);
            product.setQuantity(item.getQuantity());
            // Unlike the line-item mapper, there is no default price here, so a null price string
            // makes Double.parseDouble throw.
            product.setPrice(Double.parseDouble(variant.getPrice()));
        }
        return product;
    }

    public static Product getGoogleProductFromLineItem(LineItem item) {
        if ( item != null ){
            Product product = new Product();
            // The GA product id is the line item's own id, not a product or variant id.
            product.setId(item.getId() + "");
            String strName = item.getTitle() == null ? "Unknown Name" : item.getTitle();
            product.setName(strName);

            strName = item.getVariantTitle() == null ? "Unknown Variant" : item.getVariantTitle();
            product.setVariant(strName);
            // The quantity is narrowed to int for the GA product.
            product.setQuantity((int) item.getQuantity());

            // A missing price becomes "0", so the product is sent with price 0.0 instead of
            // failing to parse.
            String strPrice = item.getPrice() == null ? "0" : item.getPrice();
            product.setPrice(Double.valueOf(strPrice).doubleValue() );
            return product;
        }
        // A null line item gives an empty Product, matching the cart-item mapper.
        return new Product();
    }

    public static ProductAction getProductActionFromCheckout(String action, Checkout checkout) {
        // The affiliation is set before the null check, so a null checkout yields an action that
        // carries only the action name and affiliation.
        ProductAction productAction = new ProductAction(action)
                .setTransactionAffiliation("The Chivery 2 - Android");

        // Tax and revenue come from the checkout totals.
        if ( checkout != null ){
            // Transaction Data
            productAction
                    .setTransactionTax(Double.valueOf(checkout.getTotalTax()))
                    .setTransactionRevenue(Double.valueOf(checkout.getTotalPrice()));

            Order order = checkout.getOrder();
            if ( order != null ){
                // The order name serves as the transaction id; without an order the id stays
                // unset.
                productAction.setTransactionId(order.getName());
            }

            // Shipping
            ShippingRate shippingRate = checkout.getShippingRate();
            if ( shippingRate != null ){
                productAction.setTransactionShipping(Double.valueOf(shippingRate.getPrice()));
            }

            // Coupon if applied
            Discount discount = checkout.getDiscount();
            // A coupon code is recorded only when the discount is present and applicable.
            if ( discount != null && discount.isApplicable() ){
                productAction.setTransactionCouponCode(discount.getCode());
            }
        }
        return productAction;
    }

    public static HitBuilders.ScreenViewBuilder getHitBuildersFromCheckout(String action, Checkout checkout){
        HitBuilders.ScreenViewBuilder googleAnalyticsBuilder = new HitBuilders.ScreenViewBuilder();
        if ( checkout != null ){
            List<LineItem> lstLineItems = checkout.getLineItems();
            // Every line item becomes a product on the same hit, and the transaction-level action
            // is added after them.
            for (LineItem item : lstLineItems){
                googleAnalyticsBuilder.addProduct(ChiveGoogleAnalytics.getGoogleProductFromLineItem(item));
            }
            googleAnalyticsBuilder.setProductAction(ChiveGoogleAnalytics.getProductActionFromCheckout(action, checkout));
        }
        return googleAnalyticsBuilder;
    }

    static public void trackGoogleAnalytics(HitBuilders.ScreenViewBuilder googleAnalyticsBuilder){
        // A null builder sends nothing.
        if ( googleAnalyticsBuilder != null ){
            Tracker googleAnalyticsTracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.GLOBAL);
            googleAnalyticsTracker.send(googleAnalyticsBuilder.build());
        }
    }

    static public void trackScreenName(String strScreenName){
        // set screen name.
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.GLOBAL);
        // The screen name is set on the shared tracker itself, so later hits from that tracker
        // also carry it.
        tracker.setScreenName(strScreenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public static void trackItemPurchased(Checkout checkout) {
        // Sends one screen-view hit with the "purchase" action, the checkout totals and every line
        // item.
        ChiveGoogleAnalytics.trackGoogleAnalytics(ChiveGoogleAnalytics.getHitBuildersFromCheckout("purchase", checkout));
    }

    public static void trackCartItemWithAction(String strAction, CartItemModel item){

        // This action carries no transaction fields, only the caller's action name.
        ProductAction productAction = new ProductAction(strAction);

        // Add the product and its action to the screen view.
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder()
                // Add product
                .addProduct(ChiveGoogleAnalytics.getGoogleProductFromCartItemModel(item))
                .setProductAction(productAction);
        ChiveGoogleAnalytics.trackGoogleAnalytics(screenViewBuilder);
    }

    public static void trackCheckoutFunneling(Checkout checkout, String category, String action, int step){
        if ( checkout != null ){
            // For example, step 2 gives a "checkout" action with step 2 plus the same tax,
            // revenue, shipping and coupon fields a purchase would carry.
            ProductAction productAction = ChiveGoogleAnalytics.getProductActionFromCheckout("checkout", checkout).setCheckoutStep(step);
            // The checkout step is sent as an event hit, with category and action from the caller,
            // rather than as a screen view.
            HitBuilders.EventBuilder productEventBuilder = new HitBuilders.EventBuilder(category, action);

            List<LineItem> lstLineItems = checkout.getLineItems();
            for (LineItem item : lstLineItems){
                productEventBuilder.addProduct(ChiveGoogleAnalytics.getGoogleProductFromLineItem(item));
            }

            productEventBuilder.setProductAction(productAction);
            //Send the transaction data with the checkout step
            Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.GLOBAL);
            tracker.send(productEventBuilder.build());
        }
    }

    public static void trackCampaignURL(String urlString) {
        // The campaign parameters are parsed from the URL and attached to an otherwise empty
        // screen-view hit.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.GLOBAL)
                .send(new HitBuilders.ScreenViewBuilder()
                        .setCampaignParamsFromUrl(urlString)
                        .build());
    }
}
