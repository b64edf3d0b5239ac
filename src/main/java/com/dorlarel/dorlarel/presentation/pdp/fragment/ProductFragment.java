/*
 * Shows one product's detail page: onResume asks the presenter to load the product by its handle,
 * and the presenter calls back onProductAvailable. That callback fills a RecyclerView adapter,
 * sets the title and, when the fragment was created as recreated, opens the customize screen. A
 * variant returned from that screen with an add-to-cart result is kept in mAddedVariant. On the
 * next resume it is added to the cart after a 300 ms delay, then confirmed with a vibration and a
 * dialog. The presenter also relays buy-now layout changes and related products back to this view.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedVariant;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.ProductModel;
import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartMethodHelper;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;
import com.dorlarel.dorlarel.presentation.buynow.CustomizeActivity;
import com.dorlarel.dorlarel.presentation.buynow.CustomizeFragment;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductConfirmationDialogFragment;
import com.dorlarel.dorlarel.presentation.pdp.layout.BuynowLayout;

import java.util.ArrayList;

public class ProductFragment extends BaseFragment implements ProductFragmentView {
    private static final String TAG = "ProductFragment";
    private static final String HANDLE_ARGUMENT = "argument_handle";

    private static final String RECREATED_ARGUMENT = "argument_recreated";
    @BindView(R.id.activity_product_buynow)
    BuynowLayout mBuynowLayout;
    @BindView(R.id.product_detail_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_product_detail)
    LinearLayout mEmptyView;

    /**
     * Product handle from the arguments; used to load the product whenever none is held yet.
     */
    private String mHandle;
    private CartManager mCartManager;
    private ProductDetailAdapter mAdapter;
    private Product mProduct;
    private Handler mHandler;
    /**
     * When true, the customize screen is opened each time a product is delivered to
     * onProductAvailable.
     */
    private boolean mRecreated = false;
    /**
     * Variant chosen on the customize screen that still waits to be added. It is cleared only
     * after the cart accepts it, so a refused add is tried again on each later resume.
     */
    private CustomizedVariant mAddedVariant;


    public ProductFragment() {
        // Required empty public constructor
    }


    public static Fragment newInstance(String handle, boolean isRecreated) {
        Bundle args = new Bundle();
        args.putString(HANDLE_ARGUMENT, handle);
        args.putBoolean(RECREATED_ARGUMENT, isRecreated);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = new ProductFragmentPresenterImpl(this);
        // getArguments() must be non-null here, so the fragment is expected to be built through
        // newInstance.
        mHandle = getArguments().getString(HANDLE_ARGUMENT);
        mRecreated = getArguments().getBoolean(RECREATED_ARGUMENT);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mCartManager = CartManager.get(getActivity());
        mHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the network load when the product is still held from an earlier resume; the first
        // load happens here, not in onCreate.
        if (mProduct == null) {
            getPresenter().getProductByHandle(mHandle);
        }
        getActivity().supportInvalidateOptionsMenu();

        if (mAdapter != null) {
            mAdapter.getRecommendify();
        }
        // onActivityResult runs before onResume, so a variant stored there is picked up here and
        // added 300 ms later on the main thread; onPause cancels the post if the fragment pauses
        // first.
        if (mAddedVariant != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartItemModel cartItemModel = CartMethodHelper.
                            getCartVariantFromProduct(mAddedVariant, mProduct);
                    onItemAddedToCart(cartItemModel);
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending add waits for the next resume, which posts it again while mAddedVariant is kept.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected ProductFragmentPresenter getPresenter() {
        return (ProductFragmentPresenter) super.getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.bind(this, v);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mBuynowLayout.setPresenter(getPresenter());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Utils.hideKeyboard(getActivity(), recyclerView);
                }
            }
        });

        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the customize screen's add-to-cart result is kept, and the add itself waits for
        // onResume. data is read without a null check, so this result must carry an intent.
        if (requestCode == ProductActivity.CUSTOMIZE_ACTIVITY_REQUEST_CODE && resultCode == CustomizeFragment.RESULT_ADD_TO_CART) {
            mAddedVariant = data.getParcelableExtra("extra_variant");
        } else {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Refreshes adapter position 2 after the sale state is reset. RecyclerView throws if notified
     * while computing a layout, so in that case the notify is posted to run after the current
     * pass.
     */
    public void onBuyLayoutUpdate() {
        mAdapter.updateActiveSale(false);
        if (mRecyclerView.isComputingLayout()) {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    mAdapter.notifyItemChanged(2);
                }
            };
            handler.post(r);
        } else {
            mAdapter.notifyItemChanged(2);
        }
    }

    public void onProductLoaded() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the empty view's space in the layout, unlike GONE.
        mEmptyView.setVisibility(View.INVISIBLE);

    }


    /**
     * Assumes the host is a BaseActivity and the title is non-null.
     */
    public void setTitle(String title) {
        ((BaseActivity) getActivity()).setActionBarTitle(title.toUpperCase());
    }

    @Override
    public void onItemAddedToCart(CartItemModel cartItemModel) {
        if (cartItemModel != null) {
            // The boolean from addCartVariant decides the outcome: on false no vibration or dialog
            // happens and mAddedVariant stays set.
            if (mCartManager.addCartVariant(getActivity(), cartItemModel)) {
                ((BaseActivity) getActivity()).vibratePhone();
                openDialogFragment(ProductConfirmationDialogFragment.newInstance(cartItemModel));
                mAddedVariant = null;
            }
        }
    }

    @Override
    public void updateBuyNowView(boolean isBuyNowShown, Product product) {
        // When isBuyNowShown is true the buy-now layout is hidden; otherwise it is filled with the
        // product, switched to light colors and shown.
        if (isBuyNowShown) {
            mBuynowLayout.setVisibility(View.GONE);
        } else {
            mBuynowLayout.loadData(product);
            mBuynowLayout.shouldUseLightColor(true);

            mBuynowLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onProductAvailable(ProductModel productModel) {
        onProductLoaded();
        mProduct = productModel.getProduct();
        String title = mProduct.getTitle();
        setTitle(title);
        ChiveAppboy.getInstance().trackProductOpened(title);
        // A new adapter replaces any previous one on each product delivery.
        mAdapter = new ProductDetailAdapter(getActivity(), mProduct, getPresenter());
        mRecyclerView.setAdapter(mAdapter);
        if (mRecreated) {
            Intent i = new Intent(getActivity(), CustomizeActivity.class);
            i.putExtra("extra_product", new CustomizedProduct(mProduct));
            getActivity().startActivityForResult(i, ProductActivity.CUSTOMIZE_ACTIVITY_REQUEST_CODE);

        }
    }

    @Override
    public void onRelatedProductsAvailable(ArrayList<RelatedProductModel> models) {
        // Results arriving before the product's adapter exists are dropped, as are null lists.
        if (mAdapter != null && models != null) {
            mAdapter.updateRelatedProduct(models);
        }
    }
}
