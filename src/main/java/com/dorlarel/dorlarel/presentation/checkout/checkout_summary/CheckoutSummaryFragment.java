/*
 * Shows the final order preview: line items in a list, payment due and subtotal. Taxes, shipping,
 * discount and gift card rows appear only when they apply, and the saved wallet card appears when
 * the cart is in Android Pay mode. Placing the order shows a progress dialog and passes the Google
 * API client to the cart manager's confirmCheckout. The result arrives later on the event bus,
 * either as an Intent handled by onIntentAvailable or as an error handled by onError. The client
 * is connected from onStart to onStop, and bus events reach the fragment only between onResume and
 * onPause.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_summary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appboy.models.outgoing.AppboyProperties;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.Wallet;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Discount;
import com.shopify.buy.model.GiftCard;
import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.ShopifyController;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.presentation.checkout.CheckoutActivity;
import com.dorlarel.dorlarel.presentation.checkout.ShopifyBaseFragment;
import com.dorlarel.dorlarel.presentation.checkout.checkout_confirmation.ConfirmationActivity;

/**
 * Checkout Final Fragment
 */

public class CheckoutSummaryFragment extends ShopifyBaseFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.fragment_checkout_summary_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_checkout_summary_paymentDue_textView) TextView mPaymentDueTextView;
    @BindView(R.id.fragment_checkout_summary_shipping_textView) TextView mShippingTextView;
    @BindView(R.id.fragment_checkout_summary_subtotal_textView) TextView mSubtotalTextView;
    @BindView(R.id.fragment_checkout_summary_taxes_textView) TextView mTaxesTextView;
    @BindView(R.id.fragment_checkout_summary_discount_layout) RelativeLayout mDiscountLayout;
    @BindView(R.id.fragment_checkout_summary_discount_textView) TextView mDiscountTextView;
    @BindView(R.id.fragment_checkout_summary_discount_code) TextView mDiscountCodeTextView;
    @BindView(R.id.fragment_checkout_summary_taxes_layout) RelativeLayout mTaxesLayout;
    @BindView(R.id.fragment_checkout_summary_shipping_layout) RelativeLayout mShippingLayout;
    @BindView(R.id.fragment_checkout_summary_gift_card_layout) RelativeLayout mGiftCardLayout;
    @BindView(R.id.fragment_checkout_summary_gift_card_code) TextView mGiftCardCode;
    @BindView(R.id.fragment_checkout_summary_gift_card_textView) TextView mGiftCardTextView;
    @BindView(R.id.fragment_checkout_summary_android_pay_separator) View mAndroidPaySeparator;

    private CartManager mCartManager;
    /**
     * The checkout is read once in onCreate, and every summary figure in onCreateView comes from
     * it.
     */
    private Checkout mCheckout;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCartManager = CartManager.get(getActivity());
        mCheckout = mCartManager.getCheckout();

        // Registers this fragment for connection callbacks and adds the Wallet API with the
        // environment returned by Config. A failed connection is reported through onError.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                // The next two lines tell the new client that "this" current class will handle connection stuff
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wallet.API, new Wallet.WalletOptions.Builder()
                        .setEnvironment(Config.getAndroidPayEnvironment())
                        .build())
                .build();
        // analytics
        ChiveGoogleAnalytics.trackCheckoutFunneling(
                mCheckout,
                "Checkout",
                "Checkout Summary",
                4
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means results posted while the fragment is
        // paused are not delivered to it.
        EventBus.getInstance().register(this);
        // set action bar title
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // When the host has no support action bar, both the title and the analytics step event are
        // skipped.
        if (actionBar != null) {
            actionBar.setTitle("PREVIEW");
            // analytics
            AppboyProperties properties = new AppboyProperties();
            properties.addProperty("Checkout Step", "PREVIEW");
            ChiveAppboy.getInstance().trackAppBoyCustomEvents("Checkout Steps", properties);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Wrap up the Android Pay API
        mGoogleApiClient.disconnect();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_summary, container, false);
        ButterKnife.bind(this, view);

        CheckoutSummaryAdapter adapter = new CheckoutSummaryAdapter(getActivity(), mCheckout.getLineItems());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);

        mPaymentDueTextView.setText(getString(R.string.price_format, mCheckout.getPaymentDue()));

        // The row is hidden only when the formatted text equals "$0.00" exactly, so this test
        // depends on the output of the price_format resource. Any other text keeps the row
        // visible.
        String taxes = getString(R.string.price_format, mCheckout.getTotalTax());
        if (taxes.equalsIgnoreCase("$0.00")) {
            mTaxesLayout.setVisibility(View.GONE);
        } else {
            mTaxesLayout.setVisibility(View.VISIBLE);
            mTaxesTextView.setText(taxes);
        }

        // A checkout with no shipping rate is formatted from "0.00". It then goes through the same
        // "$0.00" test as taxes, so the row is hidden when the format yields that text.
        String shipping = getString(R.string.price_format, mCheckout.getShippingRate() != null ?
                mCheckout.getShippingRate().getPrice() : "0.00");
        if (shipping.equalsIgnoreCase("$0.00")) {
            mShippingLayout.setVisibility(View.GONE);
        } else {
            mShippingLayout.setVisibility(View.VISIBLE);
            mShippingTextView.setText(shipping);
        }

        mSubtotalTextView.setText(getString(R.string.price_format, mCheckout.getSubtotalPrice()));

        // discount
        Discount discount = mCheckout.getDiscount();
        // If a discount is present but its amount is null, zero or negative, this method does not
        // set the row's visibility, so it stays as the layout declares. The code text is still set
        // in that case.
        if (discount != null) {
            // discount amount
            String amount = discount.getAmount();
            if (amount != null) {
                // The amount string is parsed as a double for the float format, so "5.00" gives
                // 5.0 and shows the row. A non-numeric string throws NumberFormatException.
                double discountAmount = Double.parseDouble(amount);
                if (discountAmount > 0) {
                    mDiscountLayout.setVisibility(View.VISIBLE);
                    mDiscountTextView.setText(getString(R.string.neg_price_float_format, discountAmount));
                }
            }
            // discount code
            String discountCode = discount.getCode();
            if (discountCode != null && !discountCode.isEmpty()) {
                // A code such as SAVE10 becomes "DISCOUNT <i>(SAVE10)</i>", which Html.fromHtml
                // renders with the code in italics.
                String htmlString = String.format(
                        "DISCOUNT <i>(%s)</i>",
                        discountCode
                );
                mDiscountCodeTextView.setText(Html.fromHtml(htmlString));
            }
        } else {
            mDiscountLayout.setVisibility(View.GONE);
        }

        // Only the first gift card is shown. Its amount used appears as a negative price, and its
        // last characters are placed in the gift card template.
        if (mCartManager.isGiftCardAvailable()) {
            mGiftCardLayout.setVisibility(View.VISIBLE);
            GiftCard giftCard = mCartManager.getFirstGiftCard();
            mGiftCardTextView.setText(getString(R.string.neg_price_format, giftCard.getAmountUsed()));
            mGiftCardCode.setText(getString(R.string.gift_card_template, giftCard.getLastCharacters()));
        } else {
            mGiftCardLayout.setVisibility(View.GONE);
        }

        // if android pay then display android pay credit card
        if (mCartManager.getCheckoutMode() == ShopifyController.CheckoutMode.CHECKOUT_MODE_ANDROID_PAY) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_checkout_summary_android_pay,
                    mCartManager.createEditingWalletFragment()
            ).commit();
            mAndroidPaySeparator.setVisibility(View.VISIBLE);
        } else {
            mAndroidPaySeparator.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Complete purchase
     */
    @OnClick(R.id.fragment_checkout_summary_placeOrder_textView)
    void completeCheckout() {
        // The dialog stays up until the bus delivers a result and onIntentAvailable or onError
        // dismisses it.
        showProgressDialogWithMessage(
                null,
                "Processing"
        );
        // Confirmation does not complete inside this method; its result returns through the event
        // bus.
        mCartManager.confirmCheckout(mGoogleApiClient);
    }

    /**
     * Connection success and suspension need no handling, because the client is used only when an
     * order is placed.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {/* No-op */}

    @Override
    public void onConnectionSuspended(int i) {/* No-op */}

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A connection failure goes through the same alert path as errors posted on the bus.
        onError(new Throwable("Cannot connect to Google Play services"));
    }

    @Subscribe
    public void onIntentAvailable(Intent intent) {
        // The dialog is dismissed for every Intent, including one with no action or an
        // unrecognised action, which is otherwise ignored.
        dismissProgressDialog();
        String action = intent.getStringExtra("action_intent");
        if (action != null) {
            switch (action) {
                case "complete_action":
                    // The checkout is captured before removeAll, so the saved token and the
                    // purchase event both use this order's object.
                    Checkout checkout = mCartManager.getCheckout();
                    mCartManager.removeAll();
                    mCartManager.setCheckoutToken(checkout.getToken());
                    mCartManager.resetPaymentToken();
                    // analytics
                    ChiveAppboy.getInstance().trackAppBoyPurchase(checkout);
                    // navigating to the next screen
                    startActivity(new Intent(getActivity(), ConfirmationActivity.class));
                    // Finishing the host activity after starting the confirmation screen removes
                    // the checkout activity, so Back does not lead into the completed checkout.
                    getActivity().finish();
                    break;
                case "status_fail":
                    createAlert(getString(R.string.something_wrong), true);
                    break;
                case "update_masked_wallet":
                    ((CheckoutActivity)getActivity()).popBackStack();
                    break;
            }
        }
    }

    @Subscribe
    @Override
    public void onError(Throwable error) {
        // Errors posted on the bus and Google API connection failures both end here: the progress
        // dialog is closed and an alert is shown.
        dismissProgressDialog();
        displayAlertDialog(error, "Could not complete order", true);
    }
}
