package com.dorlarel.dorlarel.presentation.pdp.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.buynow.CustomizeActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.pdp.fragment.ProductFragmentPresenter;

/**
 * The BUY NOW button of the product page (a row of the list, or the bar stuck at the bottom): it
 * opens the options screen, whose result ProductActivity takes.
 */
public class BuynowLayout extends LinearLayout {
    private Product mProduct;
    private ProductFragmentPresenter mPresenter;

    public BuynowLayout(Context context) {
        super(context);
        init();
    }

    public BuynowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.single_buynow_layout, this);
        findViewById(R.id.buynow_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProduct != null) {
                    Intent i = new Intent(getContext(), CustomizeActivity.class);
                    i.putExtra(CustomizeActivity.PRODUCT_EXTRA, new CustomizedProduct(mProduct));
                    // The activity's own request code, which ProductActivity checks.
                    ((Activity) getContext()).startActivityForResult(i, ProductActivity.CUSTOMIZE_ACTIVITY_REQUEST_CODE);
                }
            }
        });
    }

    public void setPresenter(ProductFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    public void loadData(Product product) {
        mProduct = product;
    }

    /**
     * A white backing, for the bar laid over the list.
     */
    public void shouldUseLightColor(boolean light) {
        setBackgroundColor(light ? 0xFFFFFFFF : 0);
    }
}
