/*
 * Hosts the category landing screen. It reads the collection data, tag, image URL and title from
 * the launching intent and turns the first two into a search filter map. createFragment hands that
 * map, the image URL and the title to a new CategoryLandingFragment. On creation it sends a
 * "Category Opened" analytics event carrying the title, and it routes activity results to that
 * fragment when it fills the container.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.appboy.models.outgoing.AppboyProperties;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.base.SingleSearchFragmentActivity;

import java.util.HashMap;

public class CategoryLandingActivity extends SingleSearchFragmentActivity {
    public static final String DATA_EXTRA = "extra_data";
    public static final String IMAGE_URL_EXTRA = "extra_image_url";
    public static final String TAG_EXTRA = "extra_tag";
    public static final String TITLE_EXTRA = "extra_title";

    private HashMap<String, String> mOptions;
    private String mImageUrl;
    private String mTitle;

    @Override
    public Fragment createFragment() {
        return CategoryLandingFragment.newInstance(mOptions, mImageUrl, mTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String data = intent.getStringExtra(DATA_EXTRA);
        mImageUrl = intent.getStringExtra(IMAGE_URL_EXTRA);
        String tag = intent.getStringExtra(TAG_EXTRA);
        mTitle = intent.getStringExtra(TITLE_EXTRA);

        mOptions = new HashMap<>();

        // Data wins over tag: a non-empty data extra sets only filter.collection_id, from
        // Utils.getCollectionId, and the tag is ignored; when both are missing or empty the map
        // stays empty.
        if(data != null && !data.equals("")) {
            String id = Utils.getCollectionId(data);
            mOptions.put("filter.collection_id", id);
        }
        else if(tag != null && !tag.equals("")) {
            mOptions.put("filter.tags", tag);
        }

        // The fields are filled before super.onCreate so they are already set if createFragment
        // runs inside it.
        super.onCreate(savedInstanceState);
        setActionBarUpButton(true);
        setSearchViewIconified(true);
        trackEvent();
    }

    private void trackEvent() {
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("Category Name", mTitle);
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Category Opened", properties);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment opens its filter screen through getActivity().startActivityForResult, so
        // the result lands here and must be passed on by hand.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof CategoryLandingFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
