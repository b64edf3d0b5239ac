/*
 * Shows a product page fragment for the handle and recreated flag read from the launching intent,
 * and rebuilds that fragment in place when a new intent arrives. It also routes results from the
 * customize screen: add-to-cart results go to the current fragment, and for a new gender it starts
 * the intent sent back with the result.
 */
package com.dorlarel.dorlarel.presentation.pdp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.presentation.base.SingleSearchFragmentActivity;
import com.dorlarel.dorlarel.presentation.buynow.CustomizeFragment;
import com.dorlarel.dorlarel.presentation.pdp.fragment.ProductFragment;

public class ProductActivity extends SingleSearchFragmentActivity {

    public static final String HANDLE_EXTRA = "extra_handle";
    public static final String RECREATED_EXTRA = "extra_recreated";
    public static final int CUSTOMIZE_ACTIVITY_REQUEST_CODE = 9098;
    /**
     * Set from the intent in onCreate and onNewIntent and read by createFragment, so both must be
     * set before a fragment is built.
     */
    private String mHandle;
    private boolean mRecreated = false;

    @Override
    public Fragment createFragment() {
        return ProductFragment.newInstance(mHandle, mRecreated);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already set if the superclass
        // builds the fragment during creation; a missing recreated extra counts as false.
        Intent intent = getIntent();
        mHandle = intent.getStringExtra(HANDLE_EXTRA);
        mRecreated = intent.getBooleanExtra(RECREATED_EXTRA, false);
        super.onCreate(savedInstanceState);
        setActionBarUpButton(false);
        setActionBarTitle("");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        hideSoftKeyboard();
        // The new handle replaces the old one, so the fragment built below shows the product from
        // the latest intent.
        mHandle = intent.getStringExtra(HANDLE_EXTRA);
        mRecreated = intent.getBooleanExtra(RECREATED_EXTRA, false);
        this.replaceFragmentNoBackStack(createFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes for this request, such as a cancel, are dropped here; only other
        // request codes reach the superclass.
        if (requestCode == CUSTOMIZE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == CustomizeFragment.RESULT_ADD_TO_CART) {
                getFragment().onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == CustomizeFragment.RESULT_NEW_GENDER) {
               startActivity(data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onBuyLayoutUpdate() {
        // Forwarded only when the current fragment is a ProductFragment; any other fragment, or
        // none, is ignored.
        if(getFragment() != null && getFragment() instanceof ProductFragment) {
            ((ProductFragment)getFragment()).onBuyLayoutUpdate();
        }
    }

}
