/*
 * Hosts one fragment in a container, under a toolbar that serves as the action bar. The first
 * fragment comes from createFragment only when the container is empty, so a recreated activity
 * keeps its restored fragment. getFragment returns whatever fragment the container holds at the
 * moment.
 */
package com.dorlarel.dorlarel.presentation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.dorlarel.dorlarel.R;

/**
 * A screen of one fragment under a toolbar with the search box and the cart icon.
 */
public abstract class SingleSearchFragmentActivity extends BaseSearchAndCartActivity {

    public abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the restored fragment is already in the container, and
        // adding another would stack a second one.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }

    public Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Replaces without a back stack entry, so back leaves the screen instead of returning to the
     * old fragment.
     */
    public void replaceFragmentNoBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
