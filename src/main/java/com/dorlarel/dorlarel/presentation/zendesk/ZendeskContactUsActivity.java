/*
 * Screen for contacting support: the base activity hosts the fragment returned by createFragment,
 * and onCreate then titles the toolbar and turns on its up button.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.presentation.base.SingleFragmentActivity;

/**
 * The contact-us screen: ZendeskContactUsFragment under a toolbar with an up button.
 */
public class ZendeskContactUsActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and up button are set only after super.onCreate has run the base activity's
        // setup.
        setActionBarTitle("CONTACT US");
        setActionBarUpButton(true);
    }

    @Override
    public Fragment createFragment() {
        // A new fragment on each call, with no arguments.
        return new ZendeskContactUsFragment();
    }
}
