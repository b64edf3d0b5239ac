/*
 * Runs the address step of checkout. It shows a two-row list of shipping and billing cells and,
 * when the Next action view is tapped, pulls the edited text from the visible cells. It then saves
 * and validates the addresses through CheckoutAddressManager and asks CartManager to update the
 * checkout while a progress dialog shows. The result comes back on the Otto event bus as an Intent
 * or a Throwable; the bus subscription exists only between onResume and onPause. A success tagged
 * "update_checkout" tells the host activity, which must implement CallBacks, to move on.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appboy.models.outgoing.AppboyProperties;
import com.shopify.buy.model.Address;
import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.presentation.checkout.ShopifyBaseFragment;

public class CheckoutAddressFragment extends ShopifyBaseFragment implements View.OnClickListener {

    public static final String TAG = "CheckoutAddressFragment";

    private CallBacks mCallBacks;

    private CartManager mCartManager;

    private CheckoutAddressManager mCheckoutAddressManager;
    private PayloadModel mPayloadModel;

    @BindView(R.id.fragment_checkout_common_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_checkout_common_continue_textView)
    TextView mContinueTextView;

    private CheckoutAddressAdapter mAdapter;

    public interface CallBacks {
        void onAddressContinuePressed();
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement CallBacks; otherwise this cast throws ClassCastException
        // when the fragment is attached.
        mCallBacks = (CallBacks) context;

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mCallBacks = null;

        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These three lookups must happen here, because onCreateView, which runs after onCreate,
        // reads mCheckoutAddressManager and mPayloadModel to build the adapter.
        mCartManager = CartManager.get(getContext());
        mCheckoutAddressManager = CheckoutAddressManager.get(getActivity());
        mPayloadModel = PayloadManager.get(getActivity()).getPayloadModel();

        // Without this, onCreateOptionsMenu is never called, the Next action view is never wired
        // to this fragment, and onClick cannot run.
        setHasOptionsMenu(true);
        ChiveGoogleAnalytics.trackCheckoutFunneling(mCartManager.getCheckout(), "Checkout", "Checkout Address", 1);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed and unregistered in onPause, so the onSuccess and
        // onFailure subscribers receive bus events only while this fragment is in the foreground.
        EventBus.getInstance().register(this);

        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("Checkout Step", "ADDRESS");

        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Checkout Steps", properties);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null){

            actionBar.setTitle("ADDRESS");
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getInstance().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_checkout_common, container, false);
             ButterKnife.bind(this, v);

        // The adapter shares the same manager instance that onClick later saves and validates, so
        // edits pulled into cells land in that manager.
        mAdapter = new CheckoutAddressAdapter(mCheckoutAddressManager, mPayloadModel.getCountries());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Hides the soft keyboard as soon as the user starts dragging the list, so the
                // keyboard doesn't cover the cells while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    final InputMethodManager inputMethodManager = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }

            }
        });
        
        // The shared layout's continue text is hidden here; this step proceeds through the Next
        // menu action instead.
        mContinueTextView.setVisibility(View.GONE);
        
        return v;
    }

    @Override
    public void onClick(View v) {

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, for
        // example one scrolled off screen; that row's edits are then not pulled before saving.
        CheckoutAddressAdapter.ViewHolder shippingHolder = (CheckoutAddressAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);

        if (shippingHolder != null) {

            mAdapter.updateAddress(shippingHolder);
        }

        // The billing cell is read only when the manager says billing differs from shipping.
        if (!mCheckoutAddressManager.getAreTheSame()) {

            CheckoutAddressAdapter.ViewHolder billingHolder = (CheckoutAddressAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(1);

            if (billingHolder != null) {

                mAdapter.updateAddress(billingHolder);
            }
        }

        // Saving comes before the validity check, so the check sees the values just pulled from
        // the cells.
        mCheckoutAddressManager.saveAddress();

        if (mCheckoutAddressManager.isValid()) {

            // Nothing advances here; the next step starts only when the bus later delivers a
            // success Intent to onSuccess.
            updateCheckout();
        }
        else {

            Toast.makeText(getActivity(), Utils.getStringFromResource(getContext(), R.string.required_field), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Converts both stored address models to SDK Address objects and takes the email from the
     * shipping address. The update runs asynchronously, and the progress dialog shown here is
     * dismissed by onSuccess or onFailure.
     */
    public void updateCheckout() {

        Address shippingAddress = CheckoutUtils.getAddressFromAddressModel(mCheckoutAddressManager.getShippingAddress());
        Address billingAddress = CheckoutUtils.getAddressFromAddressModel(mCheckoutAddressManager.getBillingAddress());

        showProgressDialogWithMessage(null, "Updating...");

        mCartManager.updateAddress(mCheckoutAddressManager.getShippingAddress().getEmail(), shippingAddress, billingAddress);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checkout, menu);

        MenuItem nextItem = menu.findItem(R.id.next);
        // Replaces the menu item with a custom action view; clicks on that view, not on the menu
        // item, reach onClick.
        MenuItemCompat.setActionView(nextItem, R.layout.bt_next);

        View nextView = MenuItemCompat.getActionView(nextItem);
        nextView.setOnClickListener(this);
    }

    @Subscribe
    public void onSuccess(Intent intent) {
        dismissProgressDialog();

        // Action values other than "update_checkout" and "status_fail" only dismiss the progress
        // dialog and leave the user on this step.
        if (intent.getStringExtra("action_intent").equalsIgnoreCase("update_checkout")) {

            mCallBacks.onAddressContinuePressed();
        }
        else if (intent.getStringExtra("action_intent").equalsIgnoreCase("status_fail")) {

            createAlert(getString(R.string.something_wrong), false);
        }
    }

    @Subscribe
    public void onFailure(Throwable error) {
        dismissProgressDialog();

        // A failed update keeps the user on this step with an alert, so they can correct the
        // address and tap Next again.
        displayAlertDialog(error, "Could not update address! \nPlease make sure the address is correct", false);
    }

}
