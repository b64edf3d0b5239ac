/*
 * Shows the cart as a list and drives checkout from it. The adapter wraps CartManager's item list,
 * and any insert, removal or full change it reports goes through a data observer to onItemChanged.
 * That refreshes the menu badge, the empty state and the footer, and starts updateCart. Results
 * arrive later over the Otto bus: a product list leads to checkout creation, and intents keyed by
 * "action_intent" pick the next step, such as opening checkout once "create_checkout" arrives
 * after a checkout tap. A Google API client, connected in onStart and disconnected in onStop,
 * decides whether the Android Pay footer appears, and a donation product is fetched once in
 * onCreate.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.Wallet;
import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Cart;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Product;
import com.shopify.buy.utils.AndroidPayHelper;
import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.ProductModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartMethodHelper;
import com.dorlarel.dorlarel.Api.Model.shopifyError.ShopifyErrorMessage;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.ShopifyController;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.checkout.CheckoutActivity;
import com.dorlarel.dorlarel.presentation.checkout.ShopifyBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the connection callbacks so the Wallet client built in onCreate can report to this
 * fragment.
 */
public class ShoppingCartFragment extends ShopifyBaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    /**
     * Passed to the host activity's startActivityForResult, so the login result reaches that
     * activity rather than this fragment.
     */
    public static final int LOGIN_REQUEST = 123;
    /**
     * The bound views stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.fragment_shopping_cart_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_shopping_cart_empty)
    LinearLayout emptyView;
    @BindView(R.id.fragment_shopping_cart_recyclerViewHolder)
    LinearLayout mShoppingCartHolder;
    @BindView(R.id.fragment_shopping_cart_normal_checkout)
    LinearLayout mFooterLayout;
    @BindView(R.id.fragment_shopping_cart_normal_button2)
    TextView mCheckoutButton2;
    @BindView(R.id.fragment_shopping_cart_normal_button1)
    TextView mCheckoutButton1;
    @BindView(R.id.fragment_shopping_cart_android_pay)
    FrameLayout mAndroidPayHolder;
    @BindView(R.id.fragment_shopping_cart_done_layout)
    RelativeLayout mDoneLayout;

    private GoogleApiClient mGoogleApiClient;

    private ShoppingCartAdapter mAdapter;
    private CartManager mCartManager;
    private UserManager mUserManager;
    private Subscription mCharitySubscription;


    /**
     * Set only by a normal checkout tap, so that the next "create_checkout" event goes on to login
     * or checkout instead of only refreshing the cart; every error, failure and update_checkout
     * path clears it.
     */
    private boolean shouldContinueCheckout = false;

    /**
     * Stays false until AndroidPayHelper answers after the client connects; updateFooter and the
     * "create_checkout" case read it.
     */
    private boolean canMakeGooglePay = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCartManager = CartManager.get(getActivity());
        mUserManager = new UserManager();

        // Built here, but it only connects in onStart, and onConnected then runs the Android Pay
        // availability check.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Wallet.API, new Wallet.WalletOptions.Builder()
                        .setEnvironment(Config.getAndroidPayEnvironment())
                        .build())
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();

        setHasOptionsMenu(true);

        // Fetches the donation product on the io scheduler and delivers it on the main thread;
        // onNext stores it and redraws the summary row, while onError posts "fail_loading_product"
        // on the bus, which only reaches this fragment if it is registered at that moment.
        mCharitySubscription = ChiveryRequests.getProductObservableByHandle(Config.getChiveDonationHandle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<ProductModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getInstance().post(new Intent().putExtra("action_intent", "fail_loading_product"));
                    }

                    @Override
                    public void onNext(ProductModel productModel) {
                        dismissProgressDialog();
                        if (productModel != null) {
                            mCartManager.setCharityProduct(productModel.getProduct());
                            updateSummaryCell();
                        }
                    }
                });

        setHasOptionsMenu(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a late response from calling updateSummaryCell on an adapter whose fragment is
        // already destroyed.
        if(mCharitySubscription != null && !mCharitySubscription.isUnsubscribed()){
            mCharitySubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Otto only delivers to registered subscribers, and the adapter holds CartManager's own
        // list, which an order or another cart screen may change while this one is paused. So the
        // views are synced with the cart through the observer on the first open and each return.
        EventBus.getInstance().register(this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs again on every invalidateOptionsMenu from onItemChanged, so the badge keeps up with
        // mCartManager.size(); Locale.US keeps the digits ASCII.
        inflater.inflate(R.menu.menu_main, menu);
        final MenuItem cartItem = menu.findItem(R.id.cart);
        MenuItemCompat.setActionView(cartItem, R.layout.actionbar_shopping_cart_icon);
        final TextView quantityTextView = (TextView) MenuItemCompat.getActionView(cartItem).findViewById(R.id.quantity_textView);
        quantityTextView.setText(String.format(Locale.US, "%d", mCartManager.size()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the cart on each pause, and unregisters in step with the register in onResume
        // so that no bus events land while paused.
        mCartManager.saveCarts();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        ButterKnife.bind(this, v);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter gets CartManager's list itself, so changes other code makes to it show once
        // a notify call runs.
        mAdapter = new ShoppingCartAdapter(mCartManager.getCartItemModels());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag closes any swiped-open rows and hides the keyboard.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    ((ShoppingCartAdapter)recyclerView.getAdapter()).closeAllItems();
                    ((BaseActivity)getActivity()).hideKeyboard(recyclerView);
                }
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               if(event.getAction() == MotionEvent.ACTION_DOWN){
                   View view = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                   // touch landed outside any item
                   if(view == null){
                       ((ShoppingCartAdapter)mRecyclerView.getAdapter()).closeEditingLayout();
                   }
               }
                // Returning false lets the RecyclerView still scroll and handle the touch.
                return false;
            }
        });

        // Only full changes, inserts and removals are routed to onItemChanged. Item-range changes
        // keep the default no-op, so notifyItemChanged, used by updateSummaryCell and
        // "on_item_updated", never starts updateCart through here.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onItemChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                onItemChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                onItemChanged();
            }
        };
        mAdapter.registerAdapterDataObserver(observer);
       return  v;
    }

    /**
     * Order matters little: each step reads the current cart, and updateCart ends in an
     * asynchronous product fetch whose result comes back over the bus.
     */
    public void onItemChanged() {
        getActivity().invalidateOptionsMenu();
        checkIfEmpty();
        updateCart();
        updateFooter();
    }

    private void checkIfEmpty(){
        if(mRecyclerView.getAdapter()!=null) {
            // The adapter always has one extra row, the summary cell at the last position, so a
            // count of 1 means no items: with 3 items the count is 4 and the list shows.
            boolean emptyViewVisible = mRecyclerView.getAdapter().getItemCount() == 1;

            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            mShoppingCartHolder.setVisibility(emptyViewVisible ? View.GONE:View.VISIBLE);
        }
    }

    /**
     * True while a row's text field has focus, swapping the checkout footer for the Done bar;
     * false restores the footer.
     */
    private void onEditTextFocus(boolean shouldLock){
        if(shouldLock){
            mFooterLayout.setVisibility(View.GONE);
            mDoneLayout.setVisibility(View.VISIBLE);
        }else{
            mFooterLayout.setVisibility(View.VISIBLE);
            mDoneLayout.setVisibility(View.GONE);
        }
    }

    private void updateFooter(){
        // The Android Pay holder and the second button show together when Android Pay is available
        // or a gift card covers the cart; otherwise only the first button shows. Both buttons call
        // onNormalCheckoutClicked.
        if(canMakeGooglePay || mCartManager.isCoveredByGiftCard()) {
            mAndroidPayHolder.setVisibility(View.VISIBLE);
            mCheckoutButton2.setVisibility(View.VISIBLE);
            mCheckoutButton1.setVisibility(View.GONE);
        }else{
            mAndroidPayHolder.setVisibility(View.GONE);
            mCheckoutButton2.setVisibility(View.GONE);
            mCheckoutButton1.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fragment_shopping_cart_normal_button2,R.id.fragment_shopping_cart_normal_button1})
    void onNormalCheckoutClicked() {
        // Checkout does not open here: updateCart fetches products, onProductListAvailable creates
        // the checkout, and the resulting "create_checkout" intent sees the flag and calls
        // launchCheckout.
        mCartManager.setCheckoutMode(ShopifyController.CheckoutMode.CHECKOUT_MODE_NORMAL);
        shouldContinueCheckout = true;
        updateCart();
    }

    @OnClick(R.id.fragment_shopping_cart_done_button)
    public void onDonePressed() {
        if (getActivity() != null) {
            View v = getActivity().getWindow().getCurrentFocus();
            if (v != null) {
                ((BaseActivity)getActivity()).hideKeyboard(v);
                v.clearFocus();
            }
        }
        // Refreshes the cart after editing ends, even when nothing had focus.
        updateCart();
    }

    @OnClick(R.id.fragment_shopping_cart_continue_shopping_button)
    public void onContinuePressed(){
        getActivity().onBackPressed();
    }

    private void createAndroidPayFragment(){
        // replace swaps out any wallet fragment already in the holder, so repeated
        // "create_checkout" events leave only one.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_shopping_cart_android_pay, mCartManager.createWalletFragment())
                .commit();
    }

    /**
     * Builds a cart from the given products and creates a new checkout from it.
     */
    private void createCheckout(List<Product> products) {
        List<String> unavailableProducts = new ArrayList<>();
        // CartMethodHelper matches the fetched products against the cart item models to build the
        // Shopify cart; the checkout result comes back later as an intent event.
        Cart cart = CartMethodHelper.getCart(products, mCartManager.getCartItemModels(), unavailableProducts);
        mCartManager.createCheckout(new Checkout(cart));
    }


    private void launchCheckout(){
        // Standard checkout needs a logged-in user; otherwise login opens first, and
        // onLoginSuccessful or onLoginFailed finishes the flow.
        if (mUserManager!=null && mUserManager.isLoggedIn()) {
            launchCheckoutActivity();
        } else {
            launchLogin();
        }
    }

    private void launchCheckoutActivity() {
        startActivity(new Intent(getActivity(), CheckoutActivity.class));
    }

    private void launchLogin(){
        getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class),LOGIN_REQUEST);
    }

    public void onLoginSuccessful() {
        launchCheckoutActivity();
    }

    public void onLoginFailed() {
        AlertDialogUtils.showDialog(getActivity(),"Login is required","Standard checkout requires login.","Close");
    }

    public void updateCart() {
        // The dialog shown here is dismissed by onIntentAvailable or onError, whichever bus event
        // comes first.
        showProgressDialogWithMessage(null, "Processing...");

        List<Long> productIds = CartMethodHelper.getProductIdsFromCartVariantList(mCartManager.getCartItemModels());

        // The product list comes back as an ArrayList<Product> bus event, handled by
        // onProductListAvailable.
        mCartManager.getProductList(productIds);
    }

    public void updateSummaryCell() {
        // The summary cell is always the last adapter position, for example position 4 when the
        // cart holds 4 items.
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        AndroidPayHelper.androidPayIsAvailable(getActivity(), mGoogleApiClient, new AndroidPayHelper.AndroidPayReadyCallback() {
            @Override
            public void onResult(boolean result) {
                // The answer comes back asynchronously, so the footer is recomputed here instead
                // of when the views are created.
                canMakeGooglePay = result;
                updateFooter();
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // This Throwable is not a BuyClientError, so the cast in onError fails and the generic
        // alert shows.
        onError(new Throwable("Cannot connect to Google Play services"));
    }



    // event bus callback
    @Subscribe
    public void onProductListAvailable(ArrayList<Product> products){
        createCheckout(products);
    }

    //event bus callback
    @Subscribe
    public void onIntentAvailable(Intent intent){
        // Runs for every intent, including ones that never showed a progress dialog.
        dismissProgressDialog();
        String action = intent.getStringExtra("action_intent");
        if(action!=null){
            switch (action){
                case "create_checkout":
                    updateSummaryCell();
                    // Each created checkout rebuilds the Android Pay button when it is available,
                    // so the button matches the latest checkout.
                    if(canMakeGooglePay){
                        createAndroidPayFragment();
                    }
                    if(shouldContinueCheckout){
                        shouldContinueCheckout = false;
                        launchCheckout();
                    }
                    break;
                // Switches to Android Pay mode and opens checkout directly, with no login check.
                case "update_checkout":
                    mCartManager.setCheckoutMode(ShopifyController.CheckoutMode.CHECKOUT_MODE_ANDROID_PAY);
                    shouldContinueCheckout = false;
                    launchCheckoutActivity();
                    break;
                case "status_fail":
                    shouldContinueCheckout = false;
                    createAlert(getString(R.string.something_wrong),false);
                    break;
                case "update_cart":
                    onItemChanged();
                    break;

                case "donation_action":
                    // Defaults to 0 when the extra is missing; the tap is dropped if the donation
                    // product has not loaded yet.
                    int position = intent.getIntExtra("position",0);
                    if( mCartManager != null && mCartManager.getCharityProduct() != null) {
                        mCartManager.addCartVariant(getActivity(), new CartItemModel(mCartManager.getCharityProduct(), position));
                    }
                    break;
                case "donation_info_action":
                    openDialogFragment(new InfoFragment());
                    break;
                case "get_focus":
                    onEditTextFocus(true);
                    break;
                case "lose_focus":
                    onEditTextFocus(false);
                    break;
                case "done_action":
                    onDonePressed();
                    break;
                case "fail_loading_product":
                    // Marks the donation load as failed so that the summary row can show it.
                    mCartManager.setShouldShowCharityError(true);
                    updateSummaryCell();
                    break;
                case "on_item_added":
                    // notifyItemInserted reaches the observer's onItemRangeInserted and so
                    // onItemChanged; the position defaults to 0.
                    int cartPosition = intent.getIntExtra("item_position",0);
                    if(mAdapter != null) {
                        mAdapter.notifyItemInserted(cartPosition);
                        mAdapter.closeAllItems();
                        mRecyclerView.scrollToPosition(cartPosition);
                    }
                    break;
                case "on_item_updated":
                    int updatedPosition = intent.getIntExtra("item_position",0);
                    if(mAdapter != null) {
                        mAdapter.notifyItemChanged(updatedPosition);
                        mRecyclerView.scrollToPosition(updatedPosition);
                        // notifyItemChanged skips the observer, so the cart is refreshed here
                        // directly.
                        updateCart();
                    }
                    break;
                case "on_item_delete":
                    int deletePosition = intent.getIntExtra("item_position",0);
                    if(mAdapter != null) {
                        // Reaches onItemRangeRemoved in the observer, which recomputes the empty
                        // state and the cart.
                        mAdapter.notifyItemRemoved(deletePosition);
                    }
                    break;
            }
        }
    }

    @Override
    @Subscribe
    public void onError(Throwable error) {
        shouldContinueCheckout = false;
        dismissProgressDialog();
        try {
            // Fails for any error that is not a BuyClientError, and the catch then shows the raw
            // error.
            ShopifyErrorMessage errorMessage = ShopifyErrorMessage.fromBuyClientError((BuyClientError) error);
            String message = errorMessage.getErrorMessage();
            // A null message throws here and also lands in the catch. Known code errors clear the
            // stored discount or gift card code and redraw the summary before the message is
            // shown.
            switch (message){
                case "Discount Code Not Found":
                    mCartManager.setDiscountCode("");
                    updateSummaryCell();
                    break;
                case "Gift Card Is Invalid":
                    mCartManager.setGiftCardCode("");
                    updateSummaryCell();
                    break;
                case "Code is invalid":
                    mCartManager.setGiftCardCode("");
                    updateSummaryCell();
                    break;
            }
            displayAlertDialog(message,"Something went wrong. \nPlease try again later", false);
        } catch (Exception e) {
            displayAlertDialog(error,"Something went wrong. \nPlease try again later", false);
        }
    }
}
