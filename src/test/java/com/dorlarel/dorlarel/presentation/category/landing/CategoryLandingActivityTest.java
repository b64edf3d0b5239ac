package com.dorlarel.dorlarel.presentation.category.landing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;
import com.dorlarel.dorlarel.Api.Network.SearchSpringRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.filter.FilterByActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryLandingActivityTest {
    private CategoryLandingActivity mActivity;
    /**
     * The grid of the screen opened last, which is the first child of the landing layout.
     */
    private RecyclerView mGrid;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // A new bus: screens of earlier tests, never paused, stay registered on the old one.
        Field bus = EventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private void open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryLandingActivity.class)
                .putExtra("extra_data", data)
                .putExtra("extra_image_url", "http://127.0.0.1:8765/img/all.png")
                .putExtra("extra_title", "ALL");
        mActivity = Robolectric.buildActivity(CategoryLandingActivity.class, intent).setup().visible().get();
        CategoryLandingLayout layout = (CategoryLandingLayout) mActivity.findViewById(R.id.category_landing_layout);
        // When the empty view shows, it is the layout's second child.
        mGrid = (RecyclerView) layout.getChildAt(0);
    }

    /** Lays the grid out, as a frame would, until it holds rows rows (marquee included); the search answers on its own thread. */
    private void waitForRows(int rows) throws InterruptedException {
        // The i == 0 term makes the first round run whatever the count is, so posted work and a
        // layout pass happen before the count is trusted.
        for (int i = 0; i < 250 && (i == 0 || mGrid.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Each layout pass can bring the grid's end into view, and that is what loads the next
            // page.
            lay(mGrid);
        }
        // After 250 rounds, about 5 s, a count that still differs fails the test.
        assertEquals(rows, mGrid.getAdapter().getItemCount());
    }

    /** A frame's measure and layout pass. */
    private static void lay(RecyclerView grid) {
        // requestLayout marks the grid dirty, so the layout call that follows actually lays it
        // out.
        grid.requestLayout();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** A row, scrolled into view. */
    private View row(int row) {
        mGrid.scrollToPosition(row);
        lay(mGrid);
        // A row that is not laid out has no view holder, so it is scrolled to and laid out first.
        return mGrid.findViewHolderForAdapterPosition(row).itemView;
    }

    private String title(int row) {
        return ((TextView) row(row).findViewById(R.id.single_product_title)).getText().toString();
    }

    @Test
    public void collectionGridPagesOnAndOpensProduct() throws Exception {
        open("filter.collection_id=105");
        // The marquee, six products, then the last two on the second page as the grid's end shows.
        waitForRows(1 + 8);
        assertEquals("ALL", ((TextView) row(0).findViewById(R.id.category_textView)).getText().toString());
        assertEquals("CLASSIC TEE", title(1));
        assertEquals("STRIPE SOCKS", title(8));
        // A later page that comes back empty leaves the rows shown.
        ((CategoryLandingLayout) mGrid.getParent()).updateViewLayout(new SearchSpringCollection());
        assertEquals(View.VISIBLE, mGrid.getVisibility());
        assertEquals(9, mGrid.getAdapter().getItemCount());

        // Row 2 is the second product, whose handle is classic-tank.
        row(2).performClick();
        Intent product = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("classic-tank", product.getStringExtra("extra_handle"));
    }

    @Test
    public void emptyCollectionShowsEmptyView() throws Exception {
        open("filter.collection_id=999");
        // Waits, for up to about 5 s, until the empty answer hides the grid.
        for (int i = 0; i < 250 && mGrid.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, mGrid.getVisibility());
        View empty = ((CategoryLandingLayout) mGrid.getParent()).getChildAt(1);
        assertEquals("No products found.", ((TextView) empty).getText().toString());

        // New results, as a filter search answers, take the empty view's place.
        CategoryLandingLayout layout = (CategoryLandingLayout) mGrid.getParent();
        // Resetting with results removes the empty view, which leaves the grid as the only child.
        layout.resetViewLayout(SearchSpringRequests.getSearchSpringCollectionByMap(Collections.singletonMap("filter.collection_id", "105")).toBlocking().first());
        assertEquals(View.VISIBLE, mGrid.getVisibility());
        assertEquals(1, layout.getChildCount());
        // The marquee row plus the six products of collection 105's first page.
        waitForRows(1 + 6);
    }

    /** Taps the filter button and runs the filter screen it starts, as far as its first frame. */
    private FilterByActivity openFilter() {
        MenuItemCompat.getActionView(((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.filter_by)).performClick();
        // Uses the intent recorded as started for a result, so the filter screen is built with
        // exactly what the landing screen sent.
        Intent started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(FilterByActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FilterByActivity.class, started).setup().visible().get();
    }

    private void returnResult(FilterByActivity filterBy) {
        assertTrue(filterBy.isFinishing());
        // The filter's own intent is the one that was started, which lets Robolectric match it to
        // the request.
        shadowOf(mActivity).receiveResult(filterBy.getIntent(), shadowOf(filterBy).getResultCode(), shadowOf(filterBy).getResultIntent());
    }

    @Test
    public void filterNarrowsTheGridAndClearRestoresIt() throws Exception {
        open("filter.collection_id=105");
        waitForRows(1 + 8);

        // The Type tab, its value "Hat".
        FilterByActivity filterBy = openFilter();
        ViewPager pager = (ViewPager) filterBy.findViewById(R.id.filter_by_pager);
        assertEquals("Type", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // After the page is selected and the looper idled, instantiateItem returns the fragment
        // that already exists for page 1.
        ListView values = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Each entry is the value followed by its product count.
        assertEquals("Hat (2)", values.getAdapter().getItem(1));
        // Clicks the entry at position 1 (Hat); no view is needed, and the id is 0.
        values.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(filterBy).getResultCode());
        returnResult(filterBy);
        // The marquee row plus the two hats.
        waitForRows(1 + 2);
        assertEquals("CLASSIC CAP", title(1));
        assertEquals("KNIT BEANIE", title(2));

        // The value filtered on is marked; "clear" goes back to the whole collection.
        filterBy = openFilter();
        pager = (ViewPager) filterBy.findViewById(R.id.filter_by_pager);
        values = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("\u2713 Hat (2)", values.getAdapter().getItem(1));
        // Clear finishes the filter screen, and returnResult checks that it did.
        filterBy.findViewById(R.id.filter_by_clear).performClick();
        returnResult(filterBy);
        waitForRows(1 + 8);
        assertEquals("CLASSIC TEE", title(1));
    }
}
