/*
 * Hosts SplashOneTimeFragment as its only fragment, hiding the action bar after the base
 * activity's onCreate has run.
 */
package com.dorlarel.dorlarel.presentation.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.presentation.base.SingleFragmentActivity;

public class SplashOneTimeActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new SplashOneTimeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
    }

}
