/*
 * Hosts the main tabbed screen: a ViewPager of five fragment pages wired to a TabLayout whose tabs
 * get custom icon-and-title views. On create it may also send the user to a one-time splash
 * screen. On each resume it replays any stored deep link once and then clears it. Back presses go
 * first to the current page's child back stack and then fall to a press-twice-to-exit rule; login
 * results are forwarded to the profile page when it is showing.
 */
package com.dorlarel.dorlarel.presentation.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.LoginUtils;
import com.dorlarel.dorlarel.Utils.SharedPreferencesUtils;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.customview.Tab;
import com.dorlarel.dorlarel.presentation.base.BaseSearchAndCartActivity;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.profile.ProfileFragment;
import com.dorlarel.dorlarel.presentation.profile.ProfileFragmentAdapter;
import com.dorlarel.dorlarel.presentation.splash.SplashOneTimeActivity;

public class MainActivity extends BaseSearchAndCartActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Indexed by tab position in the same order as the adapter's titles; tabs beyond its length
     * keep the default look.
     */
    private int[] mIconArray = {
            R.drawable.ic_action_home_golden,
            R.drawable.ic_action_categories_golden,
            R.drawable.ic_action_brands_golden,
            R.drawable.ic_action_chiveon_golden,
            R.drawable.ic_action_profile_golden};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        MainActivityPagerAdapter adapter = new MainActivityPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        setSupportActionBar(toolbar);

        // Runs after setupWithViewPager, since that call creates the tabs from the adapter.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                if (i < mIconArray.length) {
                    Tab tabView = new Tab(this);
                    tabView.setImage(mIconArray[i]);
                    tabView.setTitle(adapter.getPageTitle(i));
                    // Copies the current selection so the initially selected tab's custom view
                    // starts highlighted.
                    tabView.setSelected(tab.isSelected());
                    tab.setCustomView(tabView);
                }
            }
        }

        hideAppTitle();
        if ("Production".equalsIgnoreCase("development")) {
            checkForUpdates();
        }
        checkForCrashes();
        loadLoginScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        supportInvalidateOptionsMenu();
        startDeepLinkActivity();
    }

    /**
     * Set by the first back press and reset 2000 ms later; a second press while it is true closes
     * the activity.
     */
    boolean exit = false;
    @Override
    public void onBackPressed() {
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>"
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:"+ R.id.pager +":" + pager.getCurrentItem());
        // A missing page fragment, or one without a view, swallows the press. A page that pops its
        // own child back stack also consumes it.
        if (fragment == null || fragment.getView() == null ||
                fragment.getChildFragmentManager().popBackStackImmediate()) {
            return;
        }

        doubleBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);

        // Returning true keeps the menu shown.
        return true;
    }

    public ViewPager getPager(){
        return this.pager;
    }

    public void doubleBackPressed(){
        if(exit){
            MainActivity.this.finish();
            return;
        }
        this.exit = true;
        Toast.makeText(this, "Press Back again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.exit = false;
            }
        }, 2000);
    }

    /**
     * Reads stored deep-link data, treating the strings as non-null with empty meaning none. Paths
     * containing "/products/" are checked before "/collections" and open a product:
     * "/products/red-hat" becomes handle "red-hat", while "/collections/sale" opens a category
     * with id "sale".
     */
    private void startDeepLinkActivity() {
        String utmUrl = SharedPreferencesUtils.getMainActivityUtmUrl(this);
        if (!utmUrl.isEmpty()) {
            ChiveGoogleAnalytics.trackCampaignURL(utmUrl);
        }

        String handle = SharedPreferencesUtils.getHandlePreference(this);
        if (!handle.isEmpty()) {
            if (handle.contains("/products/")) {
                handle = handle.replace("/products/", "");
                Intent i = new Intent(MainActivity.this, ProductActivity.class);
                i.putExtra("extra_handle", handle);
                startActivity(i);
            } else if (handle.contains("/collections")) {
                String title = SharedPreferencesUtils.getTitlePreference(this);
                String categoryImage = SharedPreferencesUtils.getImageUrlPreference(this);
                String categoryId = handle.replace("/collections/", "");
                Intent i = new Intent(MainActivity.this, CategoryLandingActivity.class);
                i.putExtra("extra_image_url", categoryImage);
                i.putExtra("extra_data", categoryId);
                i.putExtra("extra_title", title);
                startActivity(i);
            } else {
                Log.e(TAG, "Unknown handle");
            }
        }

        // Runs after every branch, including an unknown handle, so the same link is not reopened
        // on the next onResume.
        SharedPreferencesUtils.resetDeepLinkPreference(this);
    }

    public void loadLoginScreen() {
        // Opens the splash screen only when loadLogIn reports a first login.
        boolean firstLogin = LoginUtils.loadLogIn(this);
        if(firstLogin) {
            Intent i = new Intent(this, SplashOneTimeActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login request is handled here; everything else, including a cancelled
        // login, goes to the superclass.
        if (requestCode == ProfileFragmentAdapter.LOGIN_REQUEST && resultCode == RESULT_OK) {
           onUserLogin();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onUserLogin() {
        // Uses the pager's fragment tag format; if the profile tab is not the current page, the
        // login is not forwarded.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        if(fragment instanceof ProfileFragment) {
            ((ProfileFragment)fragment).onUserLogin();
        }
    }
}
