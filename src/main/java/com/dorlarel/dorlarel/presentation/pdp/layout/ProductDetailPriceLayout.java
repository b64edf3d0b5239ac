/*
 * Shows a product's price and, when a higher compare-at price is given, a struck-through original
 * price beside it. Every constructor inflates the layout into this view and binds its three child
 * views. Callers then pass raw price strings to loadData, which parses and formats them with the
 * price_float_format string resource.
 */
package com.dorlarel.dorlarel.presentation.pdp.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;

public class ProductDetailPriceLayout extends LinearLayout {
    @BindView(R.id.single_product_compare_at_price)
    TextView mCompareAtPrice;
    @BindView(R.id.single_product_compare_at_price_holder)
    RelativeLayout mCompareAtPriceHolder;
    @BindView(R.id.single_product_price)
    TextView mPrice;

    public ProductDetailPriceLayout(Context context) {
        super(context);
        init();
    }

    public ProductDetailPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailPriceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflation must come before binding because the bound views exist only inside the inflated
     * layout. Binding first would fail to find the required views.
     */
    private void init() {
        inflate(getContext(), R.layout.single_product_price_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * A null or non-numeric price makes Double.parseDouble throw. A null compareAtPrice only skips
     * the sale display. For example, price "19.99" with compareAtPrice "29.99" shows the holder
     * and strikes through 29.99. A compare-at price equal to or below the price leaves the
     * holder's visibility as it was.
     */
    public void loadData(String price, String compareAtPrice) {
        Double priceDouble = Double.parseDouble(price);
        mPrice.setText(getContext().getString(R.string.price_float_format, priceDouble));
        if (compareAtPrice != null) {
            Double compareAtPriceDouble = Double.parseDouble(compareAtPrice);
            if (priceDouble < compareAtPriceDouble) {
                mCompareAtPriceHolder.setVisibility(View.VISIBLE);
                mCompareAtPrice.setText(getContext().getString(R.string.price_float_format, compareAtPriceDouble));
                // OR-ing the flag keeps any paint flags the view already had and only adds the
                // strike-through.
                mCompareAtPrice.setPaintFlags(mCompareAtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Utils.setIsSaleTextView(mPrice, mCompareAtPrice, true);
            }
        }
    }
}
