/*
 * Hosts a single CustomizeFragment built from the product passed in the launching Intent, with the
 * action bar hidden.
 */
package com.dorlarel.dorlarel.presentation.buynow;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.presentation.base.SingleFragmentActivity;

public class CustomizeActivity extends SingleFragmentActivity {

    public static final String PRODUCT_EXTRA = "extra_product";

    private CustomizedProduct mProduct;

    @Override
    public Fragment createFragment() {
        return CustomizeFragment.newInstance(mProduct);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mProduct is already set if the base class calls
        // createFragment there.
        mProduct = getIntent().getParcelableExtra(PRODUCT_EXTRA);
        super.onCreate(savedInstanceState);
        hideActionBar();
    }
}
