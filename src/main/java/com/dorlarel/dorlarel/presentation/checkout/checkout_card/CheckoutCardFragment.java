/*
 * Payment step of checkout: it collects a credit card from the first row of a CheckoutCardAdapter
 * list, hands it to CartManager and then advances through the host activity's CallBacks. The
 * action-bar next view built in onCreateOptionsMenu sends taps to onClick. If a gift card covers
 * the order, onClick advances at once. Otherwise it validates the card and calls storeCreditCard.
 * The update's result comes back asynchronously over the Otto EventBus as an Intent or a
 * Throwable. The fragment is registered only between onResume and onPause, so posts made while it
 * is paused do not reach its handlers.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_card;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appboy.models.outgoing.AppboyProperties;
import com.shopify.buy.model.CreditCard;
import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutCreditCard;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.checkout.ShopifyBaseFragment;

public class CheckoutCardFragment extends ShopifyBaseFragment implements View.OnClickListener {

    private static final String TAG = "CardFragment";
    /**
     * Cart singleton fetched in onCreate. It answers the gift-card coverage check and receives the
     * card update.
     */
    private CartManager mCartManager;

    @BindView(R.id.fragment_checkout_common_continue_textView)TextView mContinueTextView;
    @BindView(R.id.fragment_checkout_common_recyclerView)RecyclerView mRecyclerView;

    private CheckoutCardAdapter mAdapter;
    /**
     * Host activity, set in onAttach and cleared in onDetach. A context that does not implement
     * CallBacks makes onAttach throw ClassCastException.
     */
    private CallBacks mCallBacks;

    /**
     * Implemented by the host activity to move past payment once the card is accepted or a gift
     * card covers the order.
     */
    public interface CallBacks{
        void onCardContinuePressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCartManager = CartManager.get(getContext());
        // Reports funnel step 3. Shipping reports step 2 and confirmation reports step 5.
        ChiveGoogleAnalytics.trackCheckoutFunneling(mCartManager.getCheckout(), "Checkout", "Checkout Payment", 3);
        // Needed so onCreateOptionsMenu runs and installs the next button. That button is the only
        // view wired to onClick here, because the continue text is hidden.
        setHasOptionsMenu(true); // allow options menu

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers before any card update can be posted back. It is paired with unregister in
        // onPause.
        EventBus.getInstance().register(this);

        // set correct title
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar!=null)
            actionBar.setTitle("PAYMENT");
        AppboyProperties appboyProperties = new AppboyProperties();
        appboyProperties.addProperty("Checkout Step", "PAYMENT");
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Checkout Steps", appboyProperties);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        mCallBacks = (CallBacks) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBacks = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_checkout_common, container, false );
        ButterKnife.bind(this,v);

        mAdapter = new CheckoutCardAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list, so it does
                // not stay over the rows while scrolling.
                if(newState== RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((BaseActivity)getActivity()).hideKeyboard(recyclerView);
                }
            }
        });

        // The options-menu next button takes the place of the shared layout's continue text, so
        // the text is hidden.
        mContinueTextView.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onClick(View v) {
        // A gift card that covers the order means no card is needed. The fragment advances
        // directly, without showing a dialog or making a request.
        if(mCartManager.isCoveredByGiftCard()) {
            mCallBacks.onCardContinuePressed();
        } else {
            // The card form is the row at adapter position 0. If that row is not currently laid
            // out, the holder is null and the tap does nothing.
            CheckoutCardAdapter.ViewHolder viewHolder = (CheckoutCardAdapter.ViewHolder) mRecyclerView.
                    findViewHolderForAdapterPosition(0);
            if(viewHolder!=null) {
                // The adapter reads the entered values out of the holder's views.
                CheckoutCreditCard cardModel = mAdapter.getCreditCard(viewHolder);
                if (cardModel.isValid()) {
                    CreditCard card = CheckoutUtils.getCreditCardFromCardModel(cardModel);
                    storeCreditCard(card);
                } else {
                    Toast.makeText(getActivity(),
                            Utils.getStringFromResource(getContext(), R.string.required_field), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // store the card model,
    private void storeCreditCard(CreditCard card) {
        // the response is handling in the OTTO
        showProgressDialogWithMessage(null , "Processing");
        // The progress dialog stays up until onSuccess or onFailure dismisses it.
        mCartManager.updateCreditCard(card);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checkout,menu);
        MenuItem nextItem = menu.findItem(R.id.next);
        // Replaces the menu item with the bt_next layout. The click listener is attached directly
        // to that view.
        MenuItemCompat.setActionView(nextItem, R.layout.bt_next);
        View nextView = MenuItemCompat.getActionView(nextItem);
        nextView.setOnClickListener(this);
    }

    @Subscribe
    public void onSuccess(Intent intent){
        dismissProgressDialog();
        // The "action_intent" extra names the finished request. "credit_card" advances and
        // "status_fail" shows an alert. Any other action only dismisses the dialog.
        String action =  intent.getStringExtra("action_intent");
        if(action.equalsIgnoreCase("credit_card")){
            mCallBacks.onCardContinuePressed();
        } else if(action.equalsIgnoreCase("status_fail")){
            createAlert(getString(R.string.something_wrong),true);
        }
    }

    @Subscribe
    public void onFailure(Throwable error) {
        dismissProgressDialog();
        displayAlertDialog(error, "Something went wrong, please try again later",false);
    }
}
