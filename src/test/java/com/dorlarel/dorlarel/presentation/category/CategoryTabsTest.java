package com.dorlarel.dorlarel.presentation.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;
import com.dorlarel.dorlarel.presentation.main.MainActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        PayloadManager.get(RuntimeEnvironment.getApplication()).savePayload(PayloadRequests.getPayload().toBlocking().first());
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The first-run intro it opens.
        shadowOf(mActivity).clearNextStartedActivities();
    }

    /** The first RecyclerView under the view, laid out. */
    private static RecyclerView list(View view) {
        // A RecyclerView is itself a ViewGroup, so it is matched here before the search would
        // descend into its rows.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Laying out at 1080x1920 creates the views for the visible rows.
            list.layout(0, 0, 1080, 1920);
            return list;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = list(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        // A view that is neither a RecyclerView nor a ViewGroup, or a group with no list inside
        // it, gives null.
        return null;
    }

    private Fragment tab(int position) {
        mActivity.getPager().setCurrentItem(position);
        // Idling lets the pager create the selected page's fragment before the lookup.
        ShadowLooper.idleMainLooper();
        // This tag is "android:switcher:" plus the pager id and the position; a page that has not
        // been created gives null.
        return mActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    @Test
    public void categoriesTabOpensTaxonomyThenLanding() {
        Fragment root = tab(1);
        RecyclerView taxonomies = list(root.getView());
        // Three taxonomies, of which position 1 is WOMEN.
        assertEquals(3, taxonomies.getAdapter().getItemCount());
        assertEquals("WOMEN", ((TextView) taxonomies.getChildAt(1)).getText().toString());
        taxonomies.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a taxonomy hides the taxonomy list's container and shows the children in
        // category_root_container.
        assertEquals(View.GONE, ((View) taxonomies.getParent()).getVisibility());

        RecyclerView children = list(root.getChildFragmentManager().findFragmentById(R.id.category_root_container).getView());
        assertEquals(1, children.getAdapter().getItemCount());
        children.getChildAt(0).findViewById(R.id.subcategory_view).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CategoryLandingActivity.class.getName(), started.getComponent().getClassName());
        // The collection filter and the title travel as extras to the landing screen.
        assertEquals("filter.collection_id=103", started.getStringExtra("extra_data"));
        assertEquals("NEW ARRIVALS", started.getStringExtra("extra_title"));

        // Back closes the children, and the taxonomies show again.
        mActivity.onBackPressed();
        // Back pops the children fragment off the root fragment's own back stack.
        assertEquals(0, root.getChildFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, ((View) taxonomies.getParent()).getVisibility());
    }

    @Test
    public void brandsTabOpensBrandLanding() {
        RecyclerView brands = list(tab(2).getView());
        // Two brands, of which position 1 is NORTHSIDE.
        assertEquals(2, brands.getAdapter().getItemCount());
        View northside = brands.getChildAt(1);
        assertEquals("NORTHSIDE", ((TextView) northside.findViewById(R.id.category_textView)).getText().toString());
        northside.findViewById(R.id.subcategory_view).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CategoryLandingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("filter.collection_id=107", started.getStringExtra("extra_data"));
        // Brand entries also pass their image URL to the landing screen.
        assertEquals("http://127.0.0.1:8765/img/brand-northside.png", started.getStringExtra("extra_image_url"));
    }
}
