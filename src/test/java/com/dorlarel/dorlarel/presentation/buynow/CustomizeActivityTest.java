package com.dorlarel.dorlarel.presentation.buynow;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {
    /**
     * Each call of open replaces this controller, so any earlier screen has to be taken down
     * before the next open.
     */
    private ActivityController<CustomizeActivity> mController;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        PayloadManager.get(RuntimeEnvironment.getApplication()).savePayload(PayloadRequests.getPayload().toBlocking().first());
        Field bus = EventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        // Clearing the bus field gives this test a new bus, apart from the screens of earlier
        // tests.
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    /** The options screen as the product page's BUY NOW opens it. */
    private Activity open(String handle) {
        return open(product(handle));
    }

    private static Product product(String handle) {
        // Blocks until the server answers; each call fetches a new Product object.
        return ChiveryRequests.getProductObservableByHandle(handle).toBlocking().first().getProduct();
    }

    private Activity open(Product product) {
        // Wraps the product the way the product page's BUY NOW does before opening this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeActivity.class).putExtra(CustomizeActivity.PRODUCT_EXTRA,
                new CustomizedProduct(product));
        mController = Robolectric.buildActivity(CustomizeActivity.class, intent).setup().visible();
        return mController.get();
    }

    private static void pick(Activity screen, int listId, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // A 1080x200 layout creates the child views; without it the list has no children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // The child index equals the adapter position only because the list has not been scrolled.
        list.getChildAt(position).performClick();
    }

    /** Sends the email typed and waits for the service's answer. */
    private static String notifyMe(Activity screen, String email) throws InterruptedException {
        TextView message = (TextView) screen.findViewById(R.id.notify_me_message);
        // Clearing the text first lets the loop detect the new answer by the text being non-empty,
        // even when the answer repeats the old text.
        message.setText("");
        ((EditText) screen.findViewById(R.id.notify_me_email)).setText(email);
        screen.findViewById(R.id.notify_me_button).performClick();
        // Up to 200 rounds of 20 ms, about 4 s, for the service's reply.
        for (int i = 0; i < 200 && message.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return message.getText().toString();
    }

    @Test
    public void soldOutChoiceOffersNotifyMe() throws Exception {
        Activity screen = open("classic-tee");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_buynow_addtocart_button).getVisibility());
        pick(screen, R.id.fragment_buynow_gender_recyclerView, 1); // Womens / Black / S is sold out
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_buynow_addtocart_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_buynow_notifyme_layout).getVisibility());
        assertEquals("We will email fan@example.com when Classic Tee is back in stock.", notifyMe(screen, "fan@example.com"));
        // The service's refusal replaces the earlier confirmation in the same message view.
        assertEquals("email is invalid", notifyMe(screen, "fan@example"));
    }

    /** A "gender:mw" product is one gender of a pair: the other gender is the twin's page. */
    @Test
    public void genderSwitchOpensTheTwinProduct() throws Exception {
        Activity screen = open("raglan-tee");
        pick(screen, R.id.fragment_buynow_gender_recyclerView, 1); // Womens
        assertTrue(screen.isFinishing());
        // Choosing the other gender finishes the screen with RESULT_NEW_GENDER and the twin
        // product's handle.
        assertEquals(CustomizeFragment.RESULT_NEW_GENDER, Shadows.shadowOf(screen).getResultCode());
        assertEquals("raglan-tee-women", Shadows.shadowOf(screen).getResultIntent().getStringExtra(ProductActivity.HANDLE_EXTRA));
        // Taken down here because the second open replaces mController, and tearDown only reaches
        // the last controller.
        mController.pause().stop().destroy();

        screen = open("raglan-tee-women");
        pick(screen, R.id.fragment_buynow_gender_recyclerView, 0); // Mens
        assertEquals("raglan-tee", Shadows.shadowOf(screen).getResultIntent().getStringExtra(ProductActivity.HANDLE_EXTRA));
    }

    @Test
    public void singleChoiceSoldOutProductShowsNoListsAndNotifyMe() throws Exception {
        Activity screen = open("knit-beanie");
        // A product with a single choice shows no option lists.
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_buynow_color_recyclerView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_buynow_addtocart_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_buynow_notifyme_layout).getVisibility());
    }

    /** A first listed choice that no variant carries: no variant is selected, so notify-me shows. */
    @Test
    public void aFirstChoiceWithoutAVariantShowsNotifyMe() throws Exception {
        Product tee = product("classic-tee");
        // Adds a first value, Kids, to the first option; only this fetched object changes.
        tee.getOptions().get(0).getValues().add(0, "Kids");
        Activity screen = open(tee);
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_buynow_addtocart_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_buynow_notifyme_layout).getVisibility());
    }

    /** The cart's replies share the bus: one that arrives while the screen is open changes nothing. */
    @Test
    public void aCartReplyWhileOpenChangesNoChoice() throws Exception {
        Activity screen = open("classic-tee");
        // Posts an intent shaped like the cart's create_checkout reply.
        EventBus.getInstance().post(new Intent().putExtra("action_intent", "create_checkout"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_buynow_addtocart_button).getVisibility());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void tapOnTheDimmedAreaClosesWithoutAChoice() throws Exception {
        Activity screen = open("classic-tee");
        View empty = screen.findViewById(R.id.fragment_buynow_empty);
        long now = SystemClock.uptimeMillis();
        // A DOWN event followed by an UP event 50 ms later at the same point (10, 10) makes a tap.
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(screen.isFinishing());
        // Closing without a choice leaves the result as RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }
}
