// Stand-in for the Shopify Buy SDK's Checkout model (the SDK is not served by any registry),
// written from the app's calls. Amounts are decimal strings, as the store sends them.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Checkout extends ShopifyObject {

    @SerializedName("token")
    private String mToken;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("requires_shipping")
    private boolean mRequiresShipping;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("subtotal_price")
    private String mSubtotalPrice;
    @SerializedName("total_tax")
    private String mTotalTax;
    @SerializedName("total_price")
    private String mTotalPrice;
    @SerializedName("payment_due")
    private String mPaymentDue;
    @SerializedName("line_items")
    private List<LineItem> mLineItems = new ArrayList<>();
    @SerializedName("discount")
    private Discount mDiscount;
    @SerializedName("gift_cards")
    private List<GiftCard> mGiftCards = new ArrayList<>();
    @SerializedName("shipping_rate")
    private ShippingRate mShippingRate;
    @SerializedName("shipping_address")
    private Address mShippingAddress;
    @SerializedName("billing_address")
    private Address mBillingAddress;
    @SerializedName("order")
    private Order mOrder;

    public Checkout() {
    }

    /** A new checkout of the cart's lines. */
    public Checkout(Cart cart) {
        mLineItems = new ArrayList<>(cart.getLineItems());
    }

    /** Refers to an existing checkout, for a partial update. */
    public Checkout(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public boolean isRequiresShipping() {
        return mRequiresShipping;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getSubtotalPrice() {
        return mSubtotalPrice;
    }

    public String getTotalTax() {
        return mTotalTax;
    }

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public String getPaymentDue() {
        return mPaymentDue;
    }

    public List<LineItem> getLineItems() {
        return mLineItems;
    }

    public Discount getDiscount() {
        return mDiscount;
    }

    public void setDiscountCode(String code) {
        mDiscount = new Discount(code);
    }

    /** Never null. */
    public List<GiftCard> getGiftCards() {
        if (mGiftCards == null) mGiftCards = new ArrayList<>();
        return mGiftCards;
    }

    public void addGiftCard(GiftCard giftCard) {
        getGiftCards().add(giftCard);
    }

    public ShippingRate getShippingRate() {
        return mShippingRate;
    }

    public void setShippingRate(ShippingRate shippingRate) {
        mShippingRate = shippingRate;
    }

    public Address getShippingAddress() {
        return mShippingAddress;
    }

    public void setShippingAddress(Address address) {
        mShippingAddress = address;
    }

    public Address getBillingAddress() {
        return mBillingAddress;
    }

    public void setBillingAddress(Address address) {
        mBillingAddress = address;
    }

    public Order getOrder() {
        return mOrder;
    }
}
