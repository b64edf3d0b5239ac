/*
 * Wraps the Appboy SDK in a process-wide singleton that initialize() must create before
 * getInstance() is called, or getInstance() throws IllegalStateException. The instance keeps only
 * the application context, which every call uses to reach the Appboy instance. Login, registration
 * and product-opened events build AppboyProperties and go to logCustomEvent. A checkout becomes
 * one logPurchase per line item. The user methods write attributes to Appboy's current user or
 * switch the current user by email.
 */
package com.dorlarel.dorlarel.analytics;

import android.content.Context;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.models.outgoing.AppboyProperties;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.LineItem;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;

import java.math.BigDecimal;
import java.util.List;

public class ChiveAppboy {

    /**
     * Set only by initialize(); calling initialize() again replaces the instance.
     */
    private static ChiveAppboy sChiveAppboy;
    private Context mContext;

    private ChiveAppboy(Context context){
        // Storing the application context keeps the singleton from holding on to an Activity
        // passed in by a caller.
        mContext = context.getApplicationContext();
    }

    public static void initialize(Context context){
        sChiveAppboy = new ChiveAppboy(context);
    }

    public static ChiveAppboy getInstance(){
        if ( sChiveAppboy == null ){
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sChiveAppboy;
    }

    public void trackUserLogin(User user){
        if (null != user) {
            AppboyProperties appboyProperties = new AppboyProperties();
            appboyProperties.addProperty("username", user.getEmail());
            // The user is switched before the event is logged, so the login event is recorded
            // against the user identified by this email.
            ChiveAppboy.getInstance().changeAppBoyUser(user.getEmail());
            ChiveAppboy.getInstance().trackAppBoyCustomEvents("User Login", appboyProperties);
        }
    }

    /**
     * Unlike login, registration logs its event without switching the Appboy user.
     */
    public void trackUserRegistered(User user){
        if ( null != user ) {
            String strUsername = user.getUsername();
            String strEmailAddress = user.getEmail();
            AppboyProperties appboyProperties = new AppboyProperties();
            appboyProperties.addProperty("username", strUsername);
            appboyProperties.addProperty("email", strEmailAddress);
            appboyProperties.addProperty("firstname", user.getFirstname());
            appboyProperties.addProperty("lastname", user.getLastname());
            appboyProperties.addProperty("dob", user.getDob());
            // The site property is the same constant on every registration event.
            appboyProperties.addProperty("site", "thechivery");

            trackAppBoyCustomEvents("User Registered", appboyProperties);
        }
    }


    public void trackAppBoyCustomEvents(String eventName) {
        Appboy.getInstance(mContext).logCustomEvent(eventName);
    }

    public void trackAppBoyCustomEvents(String eventName, AppboyProperties properties) {
        Appboy.getInstance(mContext).logCustomEvent(eventName, properties);
    }

    public void changeAppBoyUser(String strEmail){
        Appboy.getInstance(mContext).changeUser(strEmail);
    }
    /**
     * The price string is parsed into a BigDecimal, so null input throws NullPointerException and
     * non-numeric text throws NumberFormatException; for example "19.99" and quantity 2 log a
     * purchase of 19.99 with quantity 2.
     */
    private void trackAppBoyItemPurchase(String productId, String currencyCode, String price, int quantity){
        Appboy.getInstance(mContext).logPurchase(productId, currencyCode, new BigDecimal(price), quantity);
    }
    public void setAppboyCustomAttributes(User user) {
        if (null != user) {
            AppboyUser appboyUser = Appboy.getInstance(mContext).getCurrentUser();
            appboyUser.setFirstName(user.getFirstname());
            appboyUser.setLastName(user.getLastname());
            appboyUser.setEmail(user.getEmail());
        }
    }

    /**
     * A null or empty email does nothing; otherwise the email attribute is set on the current user
     * before changeUser is called with the same email.
     */
    public void setAppboyEmail(String strEmail) {
        if ( strEmail != null && !strEmail.isEmpty() ){
            AppboyUser appboyUser = Appboy.getInstance(mContext).getCurrentUser();
            appboyUser.setEmail(strEmail);
            changeAppBoyUser(strEmail);
        }
    }

    /**
     * A null checkout or null item list logs nothing, and null items are skipped; every item is
     * logged with the checkout's single currency.
     */
    public void trackAppBoyPurchase(Checkout checkout) {
        if ( checkout != null ){
            int quantity;
            String currency = checkout.getCurrency();
            List<LineItem> lineItems = checkout.getLineItems();

            if ( lineItems != null ){
                for (LineItem lineItem : lineItems) {
                    if (null != lineItem) {
                        // The quantity is narrowed to int for logPurchase.
                        quantity = (int) lineItem.getQuantity();
                        trackAppBoyItemPurchase(lineItem.getProductId(), currency, lineItem.getPrice(), quantity);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other trackers, this method does not check productName for null.
     */
    public void trackProductOpened(String productName) {
        AppboyProperties appboyProperties = new AppboyProperties();
        appboyProperties.addProperty("Product Name", productName);
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Product Opened", appboyProperties);
    }
}
