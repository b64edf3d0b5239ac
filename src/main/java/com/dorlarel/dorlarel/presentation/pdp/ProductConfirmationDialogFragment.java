/*
 * Dialog that shows a cart item's image, title, price and options. newInstance puts the
 * CartItemModel into the arguments as a Serializable, and onCreateView reads it back and fills the
 * bound views. One package-private handler opens ShoppingCartActivity and then dismisses; the
 * other only dismisses.
 */
package com.dorlarel.dorlarel.presentation.pdp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.shoppingcart.ShoppingCartActivity;

/**
 * Shows the item just added to the cart; checkout opens the cart, close dismisses.
 */
public class ProductConfirmationDialogFragment extends DialogFragment {
    private static final String CART_ITEM_ARGUMENT = "argument_cart_item";

    @BindView(R.id.fragment_product_confirmation_imageView)
    DorlaRelImageView mImageView;
    @BindView(R.id.fragment_product_confirmation_price)
    TextView mPrice;
    @BindView(R.id.fragment_product_confirmation_options)
    TextView mOptions;
    @BindView(R.id.fragment_product_confirmation_title)
    TextView mTitle;

    public static ProductConfirmationDialogFragment newInstance(CartItemModel cartItem) {
        Bundle args = new Bundle();
        // The item goes into the bundle as a Serializable and is read back in onCreateView, also
        // after re-creation.
        args.putSerializable(CART_ITEM_ARGUMENT, cartItem);
        ProductConfirmationDialogFragment fragment = new ProductConfirmationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_confirmation, container, false);
        ButterKnife.bind(this, v);
        CartItemModel cartItem = (CartItemModel) getArguments().getSerializable(CART_ITEM_ARGUMENT);
        // The image is skipped when the item has no URL. Otherwise it is requested at the width
        // and height set in the view's layout params.
        if (cartItem.getImageUrl() != null) {
            mImageView.loadResizedImageFromURL(cartItem.getImageUrl(), mImageView.getLayoutParams().width, mImageView.getLayoutParams().height);
        }
        mTitle.setText(cartItem.getProduct().getTitle());
        // The price is passed as the format argument of the price_format string resource.
        mPrice.setText(getString(R.string.price_format, cartItem.getVariant().getPrice()));
        mOptions.setText(cartItem.getVariant().getOptions());
        return v;
    }

    void onCheckoutClicked() {
        // The cart screen is started from the host activity before the dialog closes.
        startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
        dismiss();
    }

    void onCloseClicked() {
        dismiss();
    }
}
