/*
 * Shows search results for a query passed in the launching intent under SEARCH_TERM. init reads
 * the term, stores it as the "q" entry of mOptions, logs a "Search Query" analytics event and
 * hides the keyboard. The fragment container then gets a CategoryLandingFragment built from
 * mOptions, both on first creation and whenever a new intent arrives. Activity results meant for
 * that fragment are handed straight to it.
 */
package com.dorlarel.dorlarel.presentation.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.appboy.models.outgoing.AppboyProperties;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.base.SingleSearchFragmentActivity;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingFragment;

import java.util.HashMap;

public class SearchResultActivity extends SingleSearchFragmentActivity{

    public static final String SEARCH_TERM = "extra_term";

    /**
     * Option map passed to every CategoryLandingFragment; init clears it first, so only the latest
     * query's "q" entry remains.
     */
    private HashMap<String, String> mOptions = new HashMap<>();


    @Override
    public Fragment createFragment(){
        return CategoryLandingFragment.newInstance(mOptions, null, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        // init runs before super.onCreate, so mOptions already holds the query if the base setup
        // asks createFragment for a fragment. It also runs again when the activity is recreated,
        // which logs the query event again.
        init(getIntent());
        super.onCreate(savedInstanceState);

        setActionBarUpButton(true);
        setActionBarTitle("");
        setSearchViewIconified(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
        replaceFragmentNoBackStack(CategoryLandingFragment.newInstance(mOptions, null, null));
    }

    private void init(Intent intent){
        // A missing extra yields null, which is then stored under "q" and sent as the event
        // property.
        String terms = intent.getStringExtra(SEARCH_TERM);
        if (mOptions != null) {
            mOptions.clear();
            mOptions.put("q", terms);
        }
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("Query", terms);
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Search Query", properties);

        hideSoftKeyboard();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode,  int resultCode, Intent data) {
        // Results go to the CategoryLandingFragment directly instead of through super; any other
        // fragment, or no fragment, falls back to the default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof CategoryLandingFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
