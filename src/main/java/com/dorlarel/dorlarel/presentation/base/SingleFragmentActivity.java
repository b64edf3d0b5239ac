package com.dorlarel.dorlarel.presentation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.dorlarel.dorlarel.R;

/**
 * A screen of one fragment under a toolbar. createFragment runs inside onCreate, and only when
 * the container is still empty (not after a configuration change).
 */
public abstract class SingleFragmentActivity extends BaseActivity {
    protected Toolbar toolbar;

    public abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }

    /**
     * Shows fragment in place of the current one; back returns to the current one.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
