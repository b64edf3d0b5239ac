/*
 * Shows ChiveMapFragment as the only fragment, under an action bar with a fixed title and an up
 * arrow.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.presentation.base.SingleFragmentActivity;
import com.dorlarel.dorlarel.presentation.chiveon.fragment.ChiveMapFragment;

/**
 * The photo map screen: ChiveMapFragment under a toolbar.
 */
public class ChiveEverywhereActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the toolbar as the action bar; before that the action
        // bar is null and these helpers would do nothing.
        setActionBarTitle("CHIVE ON");
        setActionBarUpButton(true);
    }

    @Override
    public Fragment createFragment() {
        return new ChiveMapFragment();
    }
}
