/*
 * Final checkout screen. It shows the placed order's number by reloading the checkout stored under
 * the cart's token, logs the success step and purchase analytics, and clears the discount and
 * gift-card codes. The reload subscribes on an IO thread and delivers on the main thread. There,
 * onNext fills the label through setOrderNumber, and onError falls back to the plain confirmation
 * text. The continue button navigates up to the declared parent activity.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_confirmation;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appboy.models.outgoing.AppboyProperties;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Order;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.ShopifyController;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmationActivity extends BaseActivity{

    @BindView(R.id.activity_order_complete_order_number) TextView mOrderNumber;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    CartManager mCartManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        ButterKnife.bind(this);
        mCartManager =CartManager.get(this);
        setSupportActionBar(mToolbar);
        setActionBarTitle("CHECKOUT: COMPLETE");
        TextView textView = (TextView)findViewById(R.id.activity_confirmation_continue);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no parent activity is declared, getParentActivityName returns null and the
                // button does nothing.
                if (NavUtils.getParentActivityName(ConfirmationActivity.this) != null) {
                    NavUtils.navigateUpFromSameTask(ConfirmationActivity.this);
                }
            }
        });
        AppboyProperties appboyProperties = new AppboyProperties();
        appboyProperties.addProperty("Checkout Step", "Checkout Success");
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Checkout Steps", appboyProperties);
        String token = mCartManager.getCheckoutToken();
        // With a null or empty token there is nothing to reload, and the order label keeps its
        // layout text.
        if (!(token == null || token.isEmpty()))
            mCartManager.getCheckout(token).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Checkout>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mOrderNumber.setText(getResources().getString(R.string.confirmation_details));
                }

                @Override
                public void onNext(Checkout checkout) {
                    // checkout.getOrder() may be null; setOrderNumber then shows only the
                    // confirmation text.
                    setOrderNumber(checkout.getOrder());
                    ChiveGoogleAnalytics.trackCheckoutFunneling(checkout, "Checkout", "Checkout Confirmation", 5);
                    ChiveGoogleAnalytics.trackItemPurchased(checkout);
                }
            });
        // Both codes are reset once the success screen has loaded, so a later cart does not
        // inherit them.
        mCartManager.setDiscountCode("");
        mCartManager.setGiftCardCode("");
    }

    /**
     * Builds the label from the order_number and confirmation_details strings. For example, label
     * L and order name N give "L N. C", where C is the confirmation text. In Android Pay mode a
     * new line with the android_pay_method text is appended. A null order shows C alone.
     */
    public void setOrderNumber(Order order){

        String orderNumberLabel = getResources().getString(R.string.order_number);
        String confirmationEmail = getResources().getString(R.string.confirmation_details);
        String orderText;

        if(order != null) {
            orderText = orderNumberLabel + " " + order.getName() + ". " + confirmationEmail;
            if(mCartManager.getCheckoutMode() == ShopifyController.CheckoutMode.CHECKOUT_MODE_ANDROID_PAY)
                orderText = orderText + "\n" + getResources().getString(R.string.android_pay_method);
        } else {
            orderText = confirmationEmail;
        }
        mOrderNumber.setText(orderText);
    }
}
