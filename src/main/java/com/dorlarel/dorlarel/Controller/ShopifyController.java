/*
 * Runs one Shopify checkout session: it lazily builds a BuyClient and keeps the current Checkout,
 * payment token, discount and gift card codes and the Android Pay masked wallet as shared state,
 * sending each change to the server asynchronously. The callback-based methods don't return
 * results. They post to the EventBus instead: an Intent whose INTENT_ACTION extra names the
 * finished step, a Throwable or BuyClientError on failure, or the product list itself. Most steps
 * need a checkout created first, and while mCheckout is null they only post a failure. Android Pay
 * results come back through onActivityResult, which routes request codes 500, 501 and 502 into
 * checkout updates or completion.
 */
package com.dorlarel.dorlarel.Controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.shopify.buy.dataprovider.BuyClient;
import com.shopify.buy.dataprovider.BuyClientBuilder;
import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.dataprovider.Callback;
import com.shopify.buy.model.Address;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.CreditCard;
import com.shopify.buy.model.GiftCard;
import com.shopify.buy.model.PaymentToken;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.ShippingRate;
import com.shopify.buy.utils.AndroidPayHelper;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.R;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;

//
// Abstract class to enable server communication for shopify items
//
public abstract class ShopifyController {

    /**
     * Values carried under the INTENT_ACTION extra of Intents posted on the EventBus; subscribers
     * compare the extra against these to learn which step finished, or that an unspecified failure
     * (ACTION_FAILED) occurred.
     */
    public final static String ACTION_UPDATE_CART = "update_cart";
    public final static String ACTION_CREATE_CHECKOUT = "create_checkout";
    public final static String ACTION_UPDATE_CHECKOUT = "update_checkout";
    public final static String ACTION_UPDATED_MASKED_WALLET = "update_masked_wallet";
    public final static String ACTION_CREDIT_CARD = "credit_card";
    public final static String ACTION_COMPLETE = "complete_action";
    public final static String ACTION_DONATION = "donation_action";
    public final static String ACTION_DONATION_INFO = "donation_info_action";
    public final static String ACTION_FAILED = "status_fail";
    public final static String ACTION_LOSE_FOCUSED  = "lose_focus";
    public final static String ACTION_GET_FOCUSED  = "get_focus";
    public final static String ACTION_DONE = "done_action";
    public final static String ACTION_LOADING_PRODUCT_FAILED = "fail_loading_product";

    /**
     * Extra key under which each status Intent posted by this class stores one of the ACTION_
     * values.
     */
    public final static String INTENT_ACTION = "action_intent";

    //
    // A reference to the BuyClient
    //
    private BuyClient mBuyClient;

    //
    // Checkout Token
    //
    private String mCheckoutToken;

    //
    // A reference to the checkout instance
    //
    private Checkout mCheckout;

    //
    // Payment Token
    //
    private PaymentToken mPaymentToken;

    // Code: Discount and Gift Card
    private String mDiscountCode = "";

    /**
     * An empty string means no gift card is applied. Both codes are read only in createCheckout,
     * which skips them when null or empty, so setting them later has no effect until a checkout is
     * built again.
     */
    private String mGiftCardCode = "";

    // Checkout Token
    public String getCheckoutToken() {
        return mCheckoutToken;
    }

    public void setCheckoutToken(String mCheckoutToken) {
        this.mCheckoutToken = mCheckoutToken;
    }

    //
    // Get a BuyClient with the token and URL
    //
    public static BuyClient newInstance() {
        // Request and response bodies carry card data and keys, so they are not logged
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // Builds a fresh client from the Config values on every call; getBuyClient keeps one so
        // this controller reuses a single instance.
        return new BuyClientBuilder()
                .apiKey(Config.getBuyClientApiKey())
                .shopDomain(Config.getBuyClientShop())
                .applicationName(Config.getBuyClientAppName())
                .appId(Config.getBuyClientAppId())
                .interceptors(logging)
                .build();
    }

//    Set and Get Code//

    public void setDiscountCode(String discountCode) {
        this.mDiscountCode = discountCode;
    }

    public String getDiscountCode() {
        return this.mDiscountCode;
    }

    public void setGiftCardCode(String giftCardCode) {
        this.mGiftCardCode = giftCardCode;
    }

    public String getGiftCardCode() {
        return this.mGiftCardCode;
    }

    // Get the checkout instance

    public Checkout getCheckout() {
        return mCheckout;
    }

    public void setCheckout(Checkout checkout) {
        mCheckout = checkout;
    }

    //
    // Get the BuyClient, make a new one if needed
    //
    public BuyClient getBuyClient() {
        // Created on first use and then kept for the life of this controller.
        if (mBuyClient == null) {

            mBuyClient = newInstance();
        }

        return mBuyClient;
    }

    //
    // Check if shipping for this checkout is required
    //
    public boolean isShippingRequired() {
        // With no checkout yet the answer defaults to true.
        return mCheckout == null || mCheckout.isRequiresShipping();
    }

    // To check if paymentDue == 0, purchase will be fully covered by gift card
    public boolean isCoveredByGiftCard() {
        boolean result = false;
        if (mCheckout != null) {
            // paymentDue is a decimal string on the checkout: "0.00" parses to 0.0 and gives true,
            // while "12.50" gives false.
            Double paymentDue = Double.parseDouble(mCheckout.getPaymentDue());
            if (paymentDue == 0) {
                result = true;
            }
        }

        return result;
    }

    public GiftCard getFirstGiftCard() {
            // Returns null when there is no checkout, no gift card list or an empty list;
            // otherwise only the first card is considered.
            return mCheckout != null && mCheckout.getGiftCards() != null && mCheckout.getGiftCards().size() > 0 ? mCheckout.getGiftCards().get(0) : null;
    }

    public boolean isGiftCardAvailable(){
        return getFirstGiftCard() != null;
    }

    //
    // Reset the payment token
    //
    public void resetPaymentToken() {
        // After this, completeCheckout passes a null token until updateCreditCard or
        // completeAndroidPayCheckout stores a new one.
        mPaymentToken = null;
    }

    //Notify call back
    private void notifyCallbackSuccess(Intent status) {
        // Success and failure go to the same bus, so subscribers tell them apart by type: an
        // Intent versus a Throwable.
        EventBus.getInstance().post(status);
    }

    //Notify call back failure
    private void notifyCallbackFailure(Throwable status) {
        EventBus.getInstance().post(status);
    }

    // Notify unknown error
    private void notifyCallbackFailure() {
        // Used when a step is called without the state it needs, such as no checkout, so there is
        // no library error to forward.
        EventBus.getInstance().post(new Intent().putExtra(INTENT_ACTION, ACTION_FAILED));
    }

    //
    // Create a checkout, if one already exists remove its reservations then re-create
    //
    public void createCheckout(Checkout checkout) {

        // With no current checkout the given one is sent as new. Otherwise the old checkout's
        // reservations are released first, and this method is re-entered with mCheckout cleared so
        // it takes this branch.
        if (mCheckout == null) {
            if (checkout == null){
                notifyCallbackFailure();
                return;
            }
            // The codes are set on the caller's checkout object itself before it is sent.
            if (mDiscountCode != null && !mDiscountCode.isEmpty()) {
                checkout.setDiscountCode(mDiscountCode);
            }

            if (mGiftCardCode != null && !mGiftCardCode.isEmpty()) {
                GiftCard giftCard = new GiftCard(mGiftCardCode);
                checkout.addGiftCard(giftCard);
            }

            getBuyClient().createCheckout(checkout, new Callback<Checkout>() {
                @Override
                public void success(Checkout checkout) {
                    // The server's copy replaces the one passed in, so later steps work on what
                    // the server returned.
                    mCheckout = checkout;

                    notifyCallbackSuccess(new Intent().putExtra(INTENT_ACTION, ACTION_CREATE_CHECKOUT));

                }

                @Override
                public void failure(BuyClientError error) {
                    notifyCallbackFailure(error);
                }
            });
        } else {
            removeReservationAndCreateCheckout(checkout);
        }
    }

    //
    // Remove a reservation associated with a checkout
    //
    public void removeReservationAndCreateCheckout(final Checkout newCheckout) {

        if (mCheckout != null) {
            // Success and failure both clear mCheckout and retry creation, so a failed release
            // never blocks building the new checkout; the old checkout is dropped either way.
            getBuyClient().removeProductReservationsFromCheckout(mCheckout.getToken(), new Callback<Checkout>() {
                @Override
                public void success(Checkout checkout) {
                    mCheckout = null;
                    createCheckout(newCheckout);
                }

                @Override
                public void failure(BuyClientError error) {
                    mCheckout = null;
                    createCheckout(newCheckout);
                }
            });
        }
        else{
            // Reached only when no checkout exists, so createCheckout goes straight to its
            // creation branch.
            createCheckout(newCheckout);
        }
    }

    //
    // Update the credit card information asynchronously
    //
    public void updateCreditCard(CreditCard creditCard) {

        if (mCheckout != null) {
            // The card is stored against the current checkout. The resulting token is kept for
            // completeCheckout, and the event posted carries only ACTION_CREDIT_CARD.
            getBuyClient().storeCreditCard(creditCard, mCheckout, new Callback<PaymentToken>() {
                @Override
                public void success(PaymentToken paymentToken) {
                    mPaymentToken = paymentToken;

                    notifyCallbackSuccess(new Intent().putExtra(INTENT_ACTION, ACTION_CREDIT_CARD));

                }

                @Override
                public void failure(BuyClientError error) {
                    notifyCallbackFailure(error);
                }
            });
        }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Update the user's address and then update the checkout on cloud
    //
    public void updateAddress(String email, Address shippingAddress, Address billingAddress) {

        if (mCheckout != null) {
            // The fields are set on the local checkout first and updateCheckout then sends the
            // whole object; if the update fails, the local copy still holds the new values.
            mCheckout.setEmail(email);
            mCheckout.setShippingAddress(shippingAddress);
            mCheckout.setBillingAddress(billingAddress);

            updateCheckout();
        }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Update the checkout
    //
    public void updateCheckout() {
        if(mCheckout != null) {
            // Sends the entire local checkout and, on success, replaces it with the server's
            // response before posting ACTION_UPDATE_CHECKOUT.
            getBuyClient().updateCheckout(mCheckout, new Callback<Checkout>() {
                @Override
                public void success(Checkout checkout) {
                    mCheckout = checkout;

                    notifyCallbackSuccess(new Intent().putExtra(INTENT_ACTION, ACTION_UPDATE_CHECKOUT));

                }

                @Override
                public void failure(BuyClientError error) {

                    notifyCallbackFailure(error);
                }
            });
        }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Set the shipping rate
    //
    public void setShippingRate(ShippingRate shippingRate) {
        if (mCheckout != null) {
            // Same pattern as updateAddress: change the local checkout, then push it with
            // updateCheckout.
            mCheckout.setShippingRate(shippingRate);

            updateCheckout();
        }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Returns an Observable which is filled with list of available shipping types
    //
    public Observable<List<ShippingRate>> fetchShippingRates() {
        // Reads mCheckout's token directly, so a checkout must exist before this is called.
        return getBuyClient().getShippingRates(mCheckout.getToken());
    }

    //Get Product from Shopify by IDs
    public void getProductList(List<Long> idList) {
        // A null list returns without posting anything; an empty one (emptied cart) is answered
        // with an empty product list, so the cart is priced and its progress dialog closed.
        if (idList == null) return;
        getBuyClient().getProducts(idList, new Callback<List<Product>>() {
            @Override
            public void success(List<Product> list) {
                // The raw List<Product> is posted rather than an Intent, so subscribers receive it
                // by its type.
                EventBus.getInstance().post(list);
            }

            @Override
            public void failure(BuyClientError error) {
                notifyCallbackFailure(error);
            }
        });


    }

    //
    // Indicate that checkout is complete
    //
    public void completeCheckout() {
        if(mCheckout != null) {
            // Uses whichever token was stored last: from updateCreditCard in normal mode, or from
            // the full wallet in Android Pay mode.
            getBuyClient().completeCheckout(mPaymentToken, mCheckout.getToken(), new Callback<Checkout>() {
                @Override
                public void success(Checkout checkout) {
                    mCheckout = checkout;
                    notifyCallbackSuccess(new Intent().putExtra(INTENT_ACTION, ACTION_COMPLETE));
                }

                @Override
                public void failure(BuyClientError error) {
                    notifyCallbackFailure(error);
                }
            });
        }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Get the most up to date checkout by checkout token
    //
    public Observable<Checkout> getCheckout(String checkoutToken) {
        // Unlike the callback methods, this neither stores the result in mCheckout nor posts to
        // the bus; the caller subscribes to the Observable.
        return getBuyClient().getCheckout(checkoutToken);
    }

    //
    // Confirm Purchase, either by Android Pay or normal checkout
    //
    public void confirmCheckout(GoogleApiClient apiClient) {

        // Android Pay mode only requests the full wallet here. Completion happens later, when that
        // result reaches onActivityResult under request code 502. Normal mode completes at once
        // with the stored card token.
        switch (mCheckoutMode) {
            case CHECKOUT_MODE_ANDROID_PAY: {
                createFullWallet(apiClient);
            }
            break;

            case CHECKOUT_MODE_NORMAL:
            default:

                completeCheckout();
                break;
        }
    }

    // ----------------------------------------------------------------------------------
    //
    // Setup for Android Pay
    //
    // ----------------------------------------------------------------------------------

    //
    // Masked Wallet
    //
    private MaskedWallet mMaskedWallet;

    // Available checkout modes
    public enum CheckoutMode {
        /**
         * Checked by confirmCheckout; any mode other than CHECKOUT_MODE_ANDROID_PAY takes the
         * normal completion path.
         */
        CHECKOUT_MODE_NORMAL,
        CHECKOUT_MODE_ANDROID_PAY
    }

    //
    // Store which mode of checkout is visible
    //
    private CheckoutMode mCheckoutMode = CheckoutMode.CHECKOUT_MODE_NORMAL;

    //
    // Get the CheckoutMode
    //
    public CheckoutMode getCheckoutMode() {
        return mCheckoutMode;
    }

    //
    // Set the CheckoutMode
    //
    public void setCheckoutMode(CheckoutMode checkoutMode) {
        mCheckoutMode = checkoutMode;
    }

    //
    // Update the checkout with the masked wallet's details
    //
    public void updateCheckoutWithMaskedWallet() {

        if (mCheckout != null && mMaskedWallet != null) {
            // A new Checkout carrying the existing token is filled only with the wallet's
            // addresses and email, instead of sending the other fields of the local checkout.
            Checkout checkout = new Checkout(mCheckout.getToken());

            // A missing wallet address is left unset on the request rather than set to null.
            if (mMaskedWallet.getBuyerShippingAddress() != null) {
                checkout.setShippingAddress(AndroidPayHelper.createShopifyAddress(mMaskedWallet.getBuyerShippingAddress()));
            }

            if (mMaskedWallet.getBuyerBillingAddress() != null){
                checkout.setBillingAddress(AndroidPayHelper.createShopifyAddress(mMaskedWallet.getBuyerBillingAddress()));
            }

            checkout.setEmail(mMaskedWallet.getEmail());

            getBuyClient().updateCheckout(checkout, new Callback<Checkout>() {
                @Override
                public void success(Checkout response) {
                    mCheckout = response;

                    notifyCallbackSuccess(new Intent().putExtra(INTENT_ACTION, ACTION_UPDATE_CHECKOUT));
                }

                @Override
                public void failure(BuyClientError error) {
                    notifyCallbackFailure(error);
                }
            });
        }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Update the Shopify checkout after changing info ( ie. address) from Google Wallet Interface
    //
    public void didChangeMaskedWallet() {

        // Builds the same request as updateCheckoutWithMaskedWallet; only the handling of success
        // differs.
        if (mCheckout != null && mMaskedWallet != null) {
            Checkout checkout = new Checkout(mCheckout.getToken());

            if (mMaskedWallet.getBuyerShippingAddress() != null) {
                checkout.setShippingAddress(AndroidPayHelper.createShopifyAddress(mMaskedWallet.getBuyerShippingAddress()));
            }

            if (mMaskedWallet.getBuyerBillingAddress() != null){
                checkout.setBillingAddress(AndroidPayHelper.createShopifyAddress(mMaskedWallet.getBuyerBillingAddress()));
            }

            checkout.setEmail(mMaskedWallet.getEmail());

            getBuyClient().updateCheckout(checkout, new Callback<Checkout>() {
                @Override
                public void success(Checkout response) {
                    mCheckout = response;

                    // ACTION_UPDATED_MASKED_WALLET is posted only while the returned checkout has
                    // no shipping rate. If a rate is set, the local checkout is replaced with no
                    // event posted.
                    if (mCheckout.getShippingRate() == null) {

                        notifyCallbackSuccess(new Intent().putExtra(INTENT_ACTION, ACTION_UPDATED_MASKED_WALLET));
                    }
                }

                @Override
                public void failure(BuyClientError error) {

                    notifyCallbackFailure(error);
                }
            });
         }
        else{
            notifyCallbackFailure();
        }
    }

    //
    // Take the payment token from the full wallet and complete the checkout
    //
    public void completeAndroidPayCheckout(FullWallet fullWallet) {
        // Replaces any token stored by updateCreditCard, then completes at once with the token
        // taken from the wallet.
        mPaymentToken = AndroidPayHelper.getAndroidPaymentToken(fullWallet, Config.getAndroidPayPublicKey());
        completeCheckout();
    }

    //
    // Create a Google Wallet Fragment
    //
    public SupportWalletFragment createWalletFragment() {

        // The style and option numbers here are passed as given to the wallet library.
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .setBuyButtonText(6)
                .setBuyButtonAppearance(5)
                .setStyleResourceId(R.style.AndroidPayButton);

        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .setEnvironment(Config.getAndroidPayEnvironment())
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(0)
                .setMode(1)
                .build();

        SupportWalletFragment supportWalletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        String merchantName = "The Chivery";
        // The request is built from mCheckout as it stands when this method runs.
        MaskedWalletRequest maskedWalletRequest = AndroidPayHelper.createMaskedWalletRequest(merchantName, mCheckout, Config.getAndroidPayPublicKey(), false);

        // Request code 500 ties the buy button's masked wallet result to the first case in
        // onActivityResult.
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWalletRequest(maskedWalletRequest)
                .setMaskedWalletRequestCode(500);

        supportWalletFragment.initialize(startParamsBuilder.build());

        return supportWalletFragment;
    }

    //
    // Create a Google Wallet Editing Fragment
    //
    public SupportWalletFragment createEditingWalletFragment() {

        // The details background parses to an alpha of zero, making it fully transparent.
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .setMaskedWalletDetailsHeaderTextAppearance(R.style.WalletFragmentDetailsHeaderTextAppearance)
                .setMaskedWalletDetailsTextAppearance(R.style.WalletFragmentDetailsTextAppearance)
                .setMaskedWalletDetailsButtonBackgroundResource(R.drawable.yellow_button_selector)
                .setMaskedWalletDetailsButtonTextAppearance(R.style.WalletFragmentDetailsButtonTextAppearance)
                .setMaskedWalletDetailsBackgroundColor(Color.parseColor("#00000000"));

        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .setEnvironment(Config.getAndroidPayEnvironment())
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(1)
                .setMode(2)
                .build();

        SupportWalletFragment supportWalletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        // Starts from the masked wallet already held, and request code 501 sends any edit back
        // through onActivityResult to didChangeMaskedWallet.
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder().setMaskedWallet(mMaskedWallet).setMaskedWalletRequestCode(501);
        supportWalletFragment.initialize(startParamsBuilder.build());

        return supportWalletFragment;
    }

    // Full Wallet
    public void createFullWallet(GoogleApiClient apiClient) {
        FullWalletRequest fullWalletRequest = AndroidPayHelper.createFullWalletRequest(mCheckout, mMaskedWallet);
        // Request code 502 makes the full wallet result arrive in onActivityResult, which
        // completes the checkout.
        Wallet.Payments.loadFullWallet(apiClient, fullWalletRequest, 502);
    }

    //
    // Handle result
    //
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        //
        // Extract the error code if there is one
        //
        int errorCode = -1;
        // errorCode stays -1 when there is no data Intent or no error extra, and
        // handleGoogleWalletError treats -1 as the generic failure.
        if (data != null) {
            errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
        }

        switch (requestCode) {

            case 500: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            // Stores the wallet chosen from the buy button, then pushes its
                            // addresses and email to the checkout.
                            mMaskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");

                            updateCheckoutWithMaskedWallet();

                        }
                        break;
                    default:

                }
                break;
            }

            case 501: {

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if(data != null) {
                            // An edit result without a masked wallet extra is ignored.
                            if (data.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                                mMaskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");

                                didChangeMaskedWallet();

                            }
                        }
                        break;
                }

                break;
            }

            case 502: {


                switch (resultCode) {

                    case Activity.RESULT_OK: {

                        if (data != null) {

                            // A full wallet completes the purchase; a result carrying only a
                            // masked wallet updates the checkout instead.
                            if (data.hasExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET")) {
                               FullWallet fullWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET");

                                completeAndroidPayCheckout(fullWallet);

                            } else if (data.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                                mMaskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");

                                updateCheckoutWithMaskedWallet();

                            }
                        }
                        break;
                    }

                    case Activity.RESULT_CANCELED: {
                        // no result to handle
                        break;
                    }

                    default: {
                        // handle google wallet errors
                        handleGoogleWalletError(errorCode);
                        break;
                    }
                }
                break;
            }

            case 1: {
                // Handle Google Services errors here
                handleGoogleWalletError(errorCode);
                break;
            }

            default:

                // Unrecognized request codes return false to signal they were not handled; each
                // matched code returns true, even when nothing was done.
                return false;
        }

        return true;
    }

    // Handle exception
    private void handleGoogleWalletError(int errorCode) {

        // Only 406 gets its own message; every other code, including -1, posts the generic failure
        // text.
        switch (errorCode) {
            // spending limit exceeded
            case 406:

                notifyCallbackFailure(new Throwable("Spending Limit exceeded. Please adjust your cart and try again"));
                break;

            default:

                notifyCallbackFailure(new Throwable("Could not complete the checkout, please try again later"));
                break;
        }
    }

    // ----------------------------------------------------------------------------------
    //
    // END Setup for Android Pay
    //
    // ----------------------------------------------------------------------------------

}
