/*
 * Shipping step of checkout: loads the available shipping rates, lets the user pick one and
 * applies it to the cart before advancing. fetchShippingRates starts once the view exists, shows a
 * progress dialog and fills the adapter from an Rx subscription. The continue text maps the
 * adapter's selected index into mShippingRates and passes that rate to
 * CartManager.setShippingRate. That update's result arrives over the Otto EventBus, handled only
 * while the fragment is resumed. An "update_checkout" action tells the host activity, through
 * CallBacks, to move on.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_shipping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appboy.models.outgoing.AppboyProperties;
import com.shopify.buy.model.ShippingRate;
import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.misc.decorator.DividerItemDecoration;
import com.dorlarel.dorlarel.presentation.checkout.ShopifyBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckoutShippingFragment extends ShopifyBaseFragment implements View.OnClickListener {

    public static final String TAG = "ShippingFragment";
    /**
     * Host activity, set in onAttach and cleared in onDetach. A host that does not implement
     * CallBacks makes onAttach throw ClassCastException.
     */
    private CallBacks mCallBacks;

    private CartManager mCartManager;

    @BindView(R.id.fragment_checkout_common_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_checkout_common_continue_textView)TextView mContinueTextView;

    private CheckoutShippingAdapter mAdapter;
    /**
     * Kept so onDestroy can stop a rate request that is still running.
     */
    private Subscription mShippingRateSubscription;
    /**
     * The fragment's own copy of the rates. It starts empty, so onClick does nothing until a
     * non-empty result arrives.
     */
    private List<ShippingRate> mShippingRates = new ArrayList<>();

    public interface CallBacks{
        void onShippingContinuePress();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCartManager = CartManager.get(getContext());
        // Reports funnel step 2, between cart and payment.
        ChiveGoogleAnalytics.trackCheckoutFunneling(mCartManager.getCheckout(), "Checkout", "Checkout Shipping", 2);
    }

    @Override
    public void onAttach(Context context) {
        mCallBacks = (CallBacks) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mCallBacks= null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the setShippingRate result. It is paired with unregister in onPause.
        EventBus.getInstance().register(this);

        // set correct title
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar!=null)
            actionBar.setTitle(getString(R.string.shipping));
        AppboyProperties appboyProperties = new AppboyProperties();
        appboyProperties.addProperty("Checkout Step",getString(R.string.shipping));
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Checkout Steps", appboyProperties);
    }

    @Override
    public void onPause() {
        super.onPause();
       EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending request from calling back into the dialog and adapter after the fragment
        // is destroyed.
        if(mShippingRateSubscription!=null  && !mShippingRateSubscription.isUnsubscribed())
            mShippingRateSubscription.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_checkout_common, container, false );
        ButterKnife.bind(this,v);
        // The adapter starts empty, and loaded rates are swapped in by updateAdapter.
        mAdapter = new CheckoutShippingAdapter(new ArrayList<ShippingRate>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        mContinueTextView.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetching after onCreateView ensures mAdapter and the list exist when results arrive. It
        // runs again each time the view is recreated.
        fetchShippingRates();
    }

    private void fetchShippingRates(){
        showProgressDialogWithMessage(null, "Retrieving Shipping Options");
        mShippingRateSubscription = mCartManager.fetchShippingRates().observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<ShippingRate>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Rx errors reuse the bus failure handler, so both paths dismiss the dialog and
                // show the same alert.
                onFailure(e);
            }

            @Override
            public void onNext(List<ShippingRate> shippingRates) {
                    dismissProgressDialog();
                // An empty result leaves the adapter and mShippingRates unchanged and shows an
                // alert instead.
                if (shippingRates.size() == 0) {
                    createAlert("No suitable shipping rates found!",true);
                } else {
                    updateAdapter(shippingRates);
                    // The adapter and the fragment hold the same list object, so the adapter's
                    // selected index lines up with this list.
                    mShippingRates = shippingRates;
                }
            }
        });
    }

    private void updateAdapter(List<ShippingRate> shippingRates){
        mAdapter.updateShippingRates(shippingRates);
    }

    @Override
    public void onClick(View v) {
        int position = mAdapter.getSelected();
        // Guards the lookup. With three rates, index 0 to 2 proceeds. With nothing loaded the size
        // is 0 and the tap is ignored.
        if(position < mShippingRates.size()) {
            showProgressDialogWithMessage(null, "Updating...");
            // The dialog stays up until onSuccess or onFailure dismisses it.
            mCartManager.setShippingRate(mShippingRates.get(position));
        }
    }


    @Subscribe
    public void onFailure(Throwable error) {
        dismissProgressDialog();
        displayAlertDialog(error, "Something went wrong. Please try again later.",false);
    }

    @Subscribe
    public void onSuccess(Intent intent){
        dismissProgressDialog();
        String action =  intent.getStringExtra("action_intent");
        // "update_checkout" advances and "status_fail" shows an alert. Any other action only
        // dismisses the dialog.
        if(action.equalsIgnoreCase("update_checkout")){
            mCallBacks.onShippingContinuePress();
        } else  if(action.equalsIgnoreCase("status_fail")){
            createAlert(getString(R.string.something_wrong),false);
        }
    }
}
