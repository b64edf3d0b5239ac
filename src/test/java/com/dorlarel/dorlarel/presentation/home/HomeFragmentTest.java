/*
 * Checks the home screen of MainActivity: the rows it builds from a stored payload, what each row,
 * slide and carousel item opens when tapped, the flash sale banner, and pull-to-refresh picking up
 * a newer payload. Rows exist only once the list is measured and laid out, so every lookup goes
 * through row(). That method lays the list out at 720 by 8000. Carousel contents arrive
 * asynchronously, so carousel() waits with await(). opens() turns a tap into the started screen's
 * simple class name plus its one string extra.
 */
package com.dorlarel.dorlarel.presentation.home;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.SliderLayout;
import com.dorlarel.dorlarel.presentation.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import static com.dorlarel.dorlarel.ShellScreens.await;
import static com.dorlarel.dorlarel.ShellScreens.freshApp;
import static com.dorlarel.dorlarel.ShellScreens.storePayload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Context mApp;
    private MainActivity mMain;
    private RecyclerView mRows;

    @Before
    public void setUp() throws Exception {
        mApp = freshApp(true);
    }

    private void openHome() {
        // Built visible so the list is attached and can be laid out.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        mRows = (RecyclerView) mMain.findViewById(R.id.home_screen_recyclerview);
    }

    /** The row at position, every row laid out. */
    private View row(int position) {
        // An exact 8000 px height lets all five rows bind at once. Without it,
        // findViewHolderForAdapterPosition would return null for rows below a phone-sized screen.
        mRows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        mRows.layout(0, 0, 720, 8000);
        return mRows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen a tap on the view opens: its class and the handle, data or URL it is given. */
    private String opens(View view) {
        view.performClick();
        Intent i = shadowOf(mMain).getNextStartedActivity();
        // The extras are tried in order: handle, then data, then URL. A product screen given
        // handle classic-tee, for example, yields "ProductActivity classic-tee".
        String extra = i.getStringExtra(i.hasExtra("extra_handle") ? "extra_handle"
                : i.hasExtra("extra_data") ? "extra_data" : "extra_url_string");
        // The regex strips everything up to the last dot, leaving the simple class name.
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + extra;
    }

    /** The products of a carousel row, once the search has answered. */
    private RecyclerView carousel(int position) throws Exception {
        final RecyclerView products = (RecyclerView) row(position).findViewById(R.id.single_category_recyclerView);
        // The carousel's adapter fills once its search answers. The outer list is laid out again
        // afterwards so the carousel's item holders exist for the caller.
        await(() -> products.getAdapter().getItemCount() > 0);
        row(position);
        return products;
    }

    @Test
    public void homeRowsOpenProductListingAndPage() throws Exception {
        storePayload(mApp);
        openHome();
        // Five rows, used below in this order: the marquee slider, a collection row, two carousels
        // and a row that opens a web page.
        assertEquals(5, mRows.getAdapter().getItemCount());

        // The marquee: its shown slides (by position), each opening its product or collection.
        Map<String, String> slides = new TreeMap<>();
        // A TreeMap keyed by image URL makes the expected string independent of which slide the
        // slider starts on. Three moves over two slides visit both; the repeat visit just
        // overwrites its entry.
        SliderLayout slider = (SliderLayout) ((ViewGroup) row(0)).getChildAt(0);
        for (int i = 0; i < 3; i++, slider.moveNextPosition(false)) {
            slides.put(slider.getCurrentSlider().getUrl(), opens(slider.getCurrentSlider().getView()));
        }
        assertEquals("{http://127.0.0.1:8765/img/marquee-cap.png=ProductActivity classic-cap, "
                + "http://127.0.0.1:8765/img/marquee-shirts.png=CategoryLandingActivity filter.collection_id=102}", slides.toString());

        assertEquals("CategoryLandingActivity filter.collection_id=104", opens(row(1)));
        RecyclerView newArrivals = carousel(2);
        assertEquals(4, newArrivals.getAdapter().getItemCount());
        assertEquals("ProductActivity classic-tee", opens(newArrivals.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("CategoryLandingActivity filter.collection_id=103", opens(row(2).findViewById(R.id.single_category_see_all_button)));
        // An item in the second carousel opens a collection listing, not a product page.
        assertEquals("CategoryLandingActivity filter.collection_id=104", opens(carousel(3).findViewHolderForAdapterPosition(1).itemView));
        assertEquals("WebViewActivity https://www.storefront.example/pages/about-us", opens(row(4)));
    }

    @Test
    public void flashSaleBannerCountsDownAndOpensTheSaleProduct() throws Exception {
        storePayload(mApp);
        openHome();
        TextView banner = (TextView) mMain.findViewById(R.id.home_screen_sale_banner);
        String before = banner.getText().toString();
        assertTrue(before, before.matches("FLASH SALE starts in \\d+DAYS, \\d+HRS, \\d+MINS, \\d+SECS"));
        // Two seconds of looper time must change the text, which shows that the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, banner.getText().toString());
        assertEquals("ProductActivity classic-cap", opens(banner));
    }

    @Test
    public void pullToRefreshShowsTheServersNewerPayload() throws Exception {
        // Takes the server's payload, keeps only its first row (subList(1, 5).clear() drops rows 1
        // to 4) and saves that, so the screen opens with one row.
        PayloadModel old = PayloadRequests.getPayload().toBlocking().first();
        old.getHomeLayout().subList(1, 5).clear();
        PayloadManager.get(mApp).savePayload(old);
        openHome();
        assertEquals(1, mRows.getAdapter().getItemCount());

        // The list's grandparent is the HomeRecyclerLayout that handles the refresh.
        HomeRecyclerLayout home = (HomeRecyclerLayout) mRows.getParent().getParent();
        // Waits until the manager holds a payload other than the one saved above. Only then does
        // onRefresh have the full five rows to show.
        await(() -> PayloadManager.get(mApp).getPayloadModel() != old);
        home.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, mRows.getAdapter().getItemCount());
    }
}
