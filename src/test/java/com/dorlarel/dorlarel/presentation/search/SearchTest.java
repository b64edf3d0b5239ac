/*
 * Robolectric tests of product search cover the action-bar search box on MainActivity with its
 * suggestion list, and SearchResultActivity's result grid with a filter and a second search. The
 * grid gets no frames of its own here, so waitFor, row and title measure and lay it out by hand
 * through lay before reading counts or rows. Results come back from work on another thread, so
 * waits poll with short sleeps and drain the main looper between checks. setUp starts
 * StandInServer before each test and clears the static EventBus.
 */
package com.dorlarel.dorlarel.presentation.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingFragment;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingLayout;
import com.dorlarel.dorlarel.presentation.main.MainActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // A new bus: screens of earlier tests, never paused, stay registered on the old one.
        Field bus = EventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lays the grid out, as a frame would, until it holds rows rows; the search answers on its own thread. */
    private static void waitFor(int rows, RecyclerView grid) throws InterruptedException {
        // The i == 0 test forces one sleep, drain and layout even when the count already equals
        // rows, so the grid is laid out at least once; after 250 passes of 20 ms the loop gives up
        // and the assert below reports the count it found.
        for (int i = 0; i < 250 && (i == 0 || grid.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            lay(grid);
        }
        assertEquals(rows, grid.getAdapter().getItemCount());
    }

    private static RecyclerView grid(Activity activity) {
        ShadowLooper.idleMainLooper();
        // Idling first runs pending layout work; the grid is the first child of
        // CategoryLandingLayout, and the test looks it up again after a new intent rather than
        // keeping the old reference.
        return (RecyclerView) ((CategoryLandingLayout) activity.findViewById(R.id.category_landing_layout)).getChildAt(0);
    }

    /** A frame's measure and layout pass. */
    private static void lay(RecyclerView grid) {
        // requestLayout marks the grid as needing layout, so the exact 1080×1920 measure and
        // layout that follow are not skipped and the adapter's newest rows get bound.
        grid.requestLayout();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** A row, scrolled into view. */
    private static View row(RecyclerView grid, int row) {
        grid.scrollToPosition(row);
        lay(grid);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // the row is first scrolled to and laid out.
        return grid.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String title(RecyclerView grid, int row) {
        return ((TextView) row(grid, row).findViewById(R.id.single_product_title)).getText().toString();
    }

    @Test
    public void typedTextSuggestsTermsProductsAndMore() throws Exception {
        // The payload is fetched synchronously and saved before MainActivity is built, so the
        // screen starts with it already stored.
        PayloadManager.get(RuntimeEnvironment.getApplication()).savePayload(PayloadRequests.getPayload().toBlocking().first());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The first-run intro it opens.
        shadowOf(activity).clearNextStartedActivities();
        // The menu, with its search box, is built again after resume.
        ShadowLooper.idleMainLooper();
        // The search box is the action bar's custom view, and its text field is the support
        // SearchView's search_src_text.
        SearchView searchView = (SearchView) activity.getSupportActionBar().getCustomView();
        AutoCompleteTextView text = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        text.setText("hat");
        // Typing starts the suggestion search; the loop waits up to about five seconds for the
        // four rows and leaves the check to the assert below.
        for (int i = 0; i < 250 && searchView.getSuggestionsAdapter().getCount() != 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The term "hat", its two products, then "load more".
        SearchResultCursorAdapter suggestions = (SearchResultCursorAdapter) searchView.getSuggestionsAdapter();
        assertEquals(4, suggestions.getCount());
        // getView binds suggestion row 1 into a throwaway parent so its name and price can be
        // read.
        View product = suggestions.getView(1, null, new FrameLayout(activity));
        assertEquals("CLASSIC CAP", ((TextView) product.findViewById(R.id.single_search_result_name_textView)).getText().toString());
        assertEquals("$18.00", ((TextView) product.findViewById(R.id.single_search_result_price_textView)).getText().toString());

        // Position and id are both the row index: row 1, a product, opens ProductActivity by its
        // handle, while row 0, the term, and row 3, "load more", both open SearchResultActivity
        // with the typed term.
        text.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("classic-cap", started.getStringExtra("extra_handle"));

        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hat", started.getStringExtra("extra_term"));

        text.getOnItemClickListener().onItemClick(null, null, 3, 3);
        assertEquals("hat", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_term"));
    }

    @Test
    public void resultsPageOnFilterAndFollowANewSearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("extra_term", "s");
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible();
        SearchResultActivity activity = controller.get();
        RecyclerView grid = grid(activity);
        // No marquee: six hits of nine, then the other three on the second page as the grid's end shows.
        waitFor(9, grid);
        assertEquals("CLASSIC TEE", title(grid, 0));
        assertEquals("STRIPE SOCKS", title(grid, 6));

        // The filter screen answers Brand "Northside".
        MenuItemCompat.getActionView(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.filter_by)).performClick();
        Intent filter = new Intent().putExtra(CategoryLandingFragment.FILTER_LABEL_EXTRA, "brand")
                .putExtra(CategoryLandingFragment.FILTER_VALUE_EXTRA, "Northside");
        // The filter button started an activity for a result; answering it with RESULT_OK and a
        // brand label and value makes the grid reload with the three matching products.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, filter);
        waitFor(3, grid);
        assertEquals("HARBOR HOODIE", title(grid, 0));

        // A search from the results screen comes back to it (single top) and replaces the results.
        controller.newIntent(new Intent(activity, SearchResultActivity.class).putExtra("extra_term", "shirts"));
        // newIntent hands the new term to the same activity, so the grid is looked up again and
        // waited on until it holds the two results.
        grid = grid(activity);
        waitFor(2, grid);
        assertEquals("CLASSIC TANK", title(grid, 1));
    }
}
