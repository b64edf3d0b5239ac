/*
 * Lets the user choose a product's options and returns the outcome to the launching activity.
 * initProduct builds a ProductController from the product argument and seeds every option with its
 * first value. onCreateView then shows a horizontal list for each gender, color and size option
 * that has more than one choice. The option adapters post Intents on the event bus, which
 * onIntentAvailable receives while the fragment is resumed. It writes the choice into the
 * controller, refreshes the selected variant, image and stock layout, and tells the other adapters
 * to check availability again. Adding to cart or picking the other gender sets an activity result
 * and finishes.
 */
package com.dorlarel.dorlarel.presentation.buynow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedVariant;
import com.dorlarel.dorlarel.Api.Model.Product.Option;
import com.dorlarel.dorlarel.Controller.ProductController;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.misc.WrapContentLinearLayoutManager;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;
import com.dorlarel.dorlarel.misc.listener.OnSwipeTouchListener;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.pdp.layout.NotifyMeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment displaying the product option selections
 * through option adapters in recycler views.
 * Pass the customized product here.
 */
public class CustomizeFragment extends BaseFragment {

    public static final String PRODUCT_ARGUMENT = "argument_product";
    /**
     * Keys of the Intents the option adapters post: the option name and the chosen value.
     */
    public static final String OPTION_KEY_EXTRA = "extra_option_key";
    public static final String OPTION_VALUE_EXTRA = "extra_option_value";
    public static final String VARIANT_EXTRA = "extra_variant";
    /**
     * Result codes: a gender switch returns a product handle, and adding to cart returns the
     * variant under VARIANT_EXTRA.
     */
    public static final int RESULT_NEW_GENDER = 12345;
    public static final int RESULT_ADD_TO_CART = 56789;

    @BindView(R.id.fragment_buynow_image)
    DorlaRelImageView mImageView;
    @BindView(R.id.fragment_buynow_color_recyclerView)
    RecyclerView mColorRecyclerView;
    @BindView(R.id.fragment_buynow_color_textView)
    TextView mColorTextView;
    @BindView(R.id.fragment_buynow_gender_recyclerView)
    RecyclerView mGenderRecyclerView;
    @BindView(R.id.fragment_buynow_size_recyclerView)
    RecyclerView mSizeRecyclerView;
    @BindView(R.id.fragment_buynow_notifyme_layout)
    NotifyMeLayout mNotifyMeLayout;
    @BindView(R.id.fragment_buynow_addtocart_button)
    TextView mAddToCartButton;
    @BindView(R.id.fragment_buynow_empty)
    RelativeLayout mEmptyView;

    /**
     * Kept as fields so onIntentAvailable can refresh them; each stays null when its option has
     * one value or none.
     */
    private BuyNowColorAdapter mColorAdapter;
    private BuyNowSizeAdapter mSizeAdapter;


    private CustomizedProduct mProduct;
    private CustomizedVariant mVariant;
    private String mTags;
    private List<Option> mOptions = new ArrayList<>();
    /**
     * URL last loaded into mImageView, compared so the same image is not loaded again.
     */
    private String mCurrentImageUrl = "";

    /**
     * Built in initProduct; holds the current option values and resolves the selected variant.
     */
    ProductController mProductController;

    public static Fragment newInstance(CustomizedProduct product) {
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT_ARGUMENT, product);
        Fragment fragment = new CustomizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProduct = getArguments().getParcelable(PRODUCT_ARGUMENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_buynow_customize, container, false);
        ButterKnife.bind(this, v);
        // Must run first: it fills mOptions and mProductController, which the option loop and the
        // adapters below read.
        initProduct();
        // One spacer built from two 10 dp values is shared by all three lists.
        LinearSpacerItemDecoration spacer = new LinearSpacerItemDecoration(Utils.dpToPx(getContext(), 10), Utils.dpToPx(getContext(), 10));
        // Tapping or swiping down on the empty area closes the screen; other swipes do nothing.
        mEmptyView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
                onFinish();
            }

            @Override
            public void onClick() {
                onFinish();
            }
        });
        for (Option option : mOptions) {
            if (option.getName().equalsIgnoreCase("Sex")) {
                List<String> genders = new ArrayList<>();
                // Products tagged for both genders always offer Mens and Womens, even if the
                // option lists fewer values.
                if (isGenderAvailable()) {
                    genders.add("Mens");
                    genders.add("Womens");
                } else
                    genders = option.getValues();

                // A list is shown only with at least two choices; with one, the view keeps its
                // layout visibility and the option keeps its first value from initProduct.
                if (genders.size() > 1) {
                    mGenderRecyclerView.setVisibility(View.VISIBLE);
                    WrapContentLinearLayoutManager genderManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    // getOption1() is passed as the current gender, so the adapter preselects
                    // Womens when it holds that value.
                    BuyNowGenderAdapter genderAdapter = new BuyNowGenderAdapter(genders, mProductController.getOption1());
                    mGenderRecyclerView.setAdapter(genderAdapter);
                    mGenderRecyclerView.setLayoutManager(genderManager);
                    mGenderRecyclerView.addItemDecoration(spacer);
                }

            } else if (option.getName().equalsIgnoreCase("Color")) {
                List<String> colors = option.getValues();
                if (colors.size() > 1) {
                    mColorRecyclerView.setVisibility(View.VISIBLE);
                    mColorTextView.setVisibility(View.VISIBLE);
                    WrapContentLinearLayoutManager colorManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    mColorAdapter = new BuyNowColorAdapter(getActivity(), colors, mProductController);
                    mColorRecyclerView.setAdapter(mColorAdapter);
                    mColorRecyclerView.setLayoutManager(colorManager);
                    mColorRecyclerView.addItemDecoration(spacer);
                    // The label starts with the first color, matching the value initProduct
                    // selected.
                    mColorTextView.setText(option.getValues().get(0).toUpperCase());
                }
            } else if (option.getName().equalsIgnoreCase("Size") || option.getName().equalsIgnoreCase("waist")) {
                List<String> sizes = option.getValues();
                if (sizes.size() > 1) {
                    mSizeRecyclerView.setVisibility(View.VISIBLE);
                    WrapContentLinearLayoutManager sizeManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    // The option's own name becomes the event key, so a waist choice posts "waist"
                    // and is matched back to its position.
                    mSizeAdapter = new BuyNowSizeAdapter(getActivity(), sizes, option.getName(), mProductController);
                    mSizeRecyclerView.setAdapter(mSizeAdapter);
                    mSizeRecyclerView.setLayoutManager(sizeManager);
                    mSizeRecyclerView.addItemDecoration(spacer);
                }
            }
        }

        mAddToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The button is visible only when mVariant is non-null and in stock, so the
                // variant sent is the current one.
                i.putExtra(VARIANT_EXTRA, mVariant);
                getActivity().setResult(RESULT_ADD_TO_CART, i);
                onFinish();
            }
        });
        mNotifyMeLayout.shouldUseLightColor(true);
        // Sets the initial stock layout for the default variant from initProduct.
        updateVariantAvailabilityLayout();

        return v;
    }

    /**
     * Creates the product controller, selects the default variant and set the view
     */
    void initProduct(){
        // With no product, the controller and options stay unset and the option loop sees an empty
        // list.
        if(mProduct != null){
            mProductController = new ProductController(mProduct);
            mOptions = mProduct.getOptions();
            mTags = mProduct.getTags();
            setCustomizedVariant(mProductController.getSelectedVariant());
            for (Option option : mOptions) {
                // Selects the first value of every option, by position, so the controller starts
                // from a complete choice.
                setOption(option.getPosition(), option.getValues().get(0));
            }
        }
    }
    void onFinish() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only while resumed; events posted while paused are not delivered here.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onIntentAvailable(Intent intent) {
        String optionKey = intent.getStringExtra(OPTION_KEY_EXTRA);
        String optionValue = intent.getStringExtra(OPTION_VALUE_EXTRA);
        // The bus also carries the cart's replies, which name no option.
        if (optionKey == null) return;
        // Picking a different gender, when the tags allow both, switches to the other product. For
        // example, handle "tee" with Womens gives "tee-women", and "tee-women" with Mens gives
        // "tee"; other cases leave newHandle empty.
        if (isGenderAvailable() && optionKey.equalsIgnoreCase("Sex")) {
            String handle = mProduct.getHandle();
            String newHandle = "";
            if (!mProductController.getOption1().equalsIgnoreCase(optionValue)) {
                if (optionValue.equalsIgnoreCase("Womens") && !handle.contains("-women")) {
                    newHandle = handle + "-women";
                } else if (optionValue.equalsIgnoreCase("Mens") && handle.contains("-women")) {
                    newHandle = handle.replace("-women", "");
                }
                Intent i = new Intent(getActivity(), ProductActivity.class);
                i.putExtra("extra_recreated", true);
                i.putExtra("extra_handle", newHandle);
                // The handle goes back through the result Intent; finish does not stop this
                // method, so the option is still applied below.
                getActivity().setResult(RESULT_NEW_GENDER, i);
                onFinish();
            }
        }
        // An unknown key yields position -1, which setOption ignores, but the variant and layout
        // are still refreshed.
        setOption(getOptionPosition(optionKey), optionValue);
        setCustomizedVariant(getCustomizedVariantFromController());
        updateVariantAvailabilityLayout();
        // A changed option can change what else is in stock, so the other lists rebind to read
        // availability again: gender refreshes size and color, color refreshes size, and size or
        // waist refreshes color.
        if (optionKey.equalsIgnoreCase("sex")) {
            if (mSizeAdapter != null)
                mSizeAdapter.notifyDataSetChanged();
            if (mColorAdapter != null)
                mColorAdapter.notifyDataSetChanged();
        } else if (optionKey.equalsIgnoreCase("Color")) {
            if (mColorTextView != null) {
                mColorTextView.setText(optionValue.toUpperCase());
                if (mSizeAdapter != null)
                    mSizeAdapter.notifyDataSetChanged();
            }
        } else if (optionKey.equalsIgnoreCase("size") || optionKey.equalsIgnoreCase("waist")) {
            if (mColorAdapter != null)
                mColorAdapter.notifyDataSetChanged();
        }
    }

    private boolean isGenderAvailable() {
        boolean isGenderAvailable = false;
        // Tags are split on comma plus space and each part is matched as a substring, e.g. "sale,
        // gender:mw" matches on its second part.
        String[] tags = mTags.split(", ");
        for (String s : tags) {
            if (s.contains("gender:mw")) {
                isGenderAvailable = true;
            }
        }
        return isGenderAvailable;
    }

    /**
     * Gets available option position
     */
    private int getOptionPosition(String optionName) {
        for (Option option : mOptions) {
            if (option.getName().equalsIgnoreCase(optionName)) {
                return option.getPosition();
            }
        }
        // Returns -1 when no option has that name, ignoring case.
        return -1;
    }

    /**
     * Sets the available productController options based on option type and value.
     *
     * @param position The type of option based on available option type from top to down: {@link Option#getPosition()}
     */
    private void setOption(int position, String value) {
        // Positions 1 to 3 map to the controller's three option slots; any other position is
        // ignored.
        switch (position) {
            case 1:
                mProductController.setOption1(value);
                break;
            case 2:
                mProductController.setOption2(value);
                break;
            case 3:
                mProductController.setOption3(value);
                break;
            default:
                break;
        }
    }

    /**
     * When received an imageUrl from a product variant, updates the view if imageUrl is unique with already old url
     *
     * @param imageUrl imageUrl received from a product variant
     */
    private void updateImageWithUrl(String imageUrl) {
        if (mImageView != null) {
            // A null or empty URL, or one equal to the current URL ignoring case, leaves the
            // current image in place.
            if (imageUrl != null && !imageUrl.isEmpty() && !mCurrentImageUrl.equalsIgnoreCase(imageUrl)) {
                mCurrentImageUrl = imageUrl;
                // Loads the image at the screen width less 20 by 250; the cast assumes the host is
                // a BaseActivity.
                mImageView.loadResizedImageFromURL(mCurrentImageUrl, ((BaseActivity) getActivity()).getScreenWidth() - 20, 250);
            }
        }
    }

    /**
     * Gets the controller's customizedVariant
     *
     * @return {@link ProductController#getSelectedVariant()}
     */
    private CustomizedVariant getCustomizedVariantFromController() {
        return mProductController.getSelectedVariant();
    }

    /**
     * Sets the variant to given customizedVariant
     *
     * @param customizedVariant given customizedVariant.
     */
    private void setCustomizedVariant(CustomizedVariant customizedVariant) {
        // A null variant is ignored, so mVariant and the image keep the previous choice.
        if (customizedVariant != null) {
            mVariant = customizedVariant;
            updateImageWithUrl(mVariant.getImageUrl());
        }
    }

    /**
     * Sets the view based on whether current variant is available
     * Changes layout to :
     * - {@link #mAddToCartButton} when In Stock
     * - {@link #mNotifyMeLayout} when out of Stock
     */
    public void updateVariantAvailabilityLayout() {
        // No variant, or an out-of-stock one, swaps the add-to-cart button for the notify-me
        // layout, passing the variant id as text, or null when there is none.
        if (mVariant == null || mVariant.isOutOfStock()) {
            mNotifyMeLayout.setVisibility(View.VISIBLE);
            mAddToCartButton.setVisibility(View.GONE);
            mNotifyMeLayout.initWithProduct(mProduct.getId(), mVariant == null ? null : "" + mVariant.getId(), 14512);
        } else {
            mNotifyMeLayout.setVisibility(View.GONE);
            mAddToCartButton.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mProductController.onDestroyed();
    }
}
