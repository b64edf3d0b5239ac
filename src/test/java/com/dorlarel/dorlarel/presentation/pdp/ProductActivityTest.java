/*
 * Exercises the product detail screen under Robolectric: its rows, prices, related carousels,
 * description links, flash sale countdown, full-screen image, sharing, sticky buy bar and the
 * add-to-cart flow through the options screen. setUp starts StandInServer and stores the payload
 * from stubs/data/payload.json. It also clears the static singletons of CartManager and EventBus
 * (and PayloadManager, through usePayload) by reflection, so state does not carry between tests.
 * open() builds the activity for a product handle. until() then pumps the main looper and lays the
 * list out until a condition holds, because rows appear only through layout and data arrives
 * asynchronously.
 */
package com.dorlarel.dorlarel.presentation.pdp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedVariant;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.buynow.CustomizeActivity;
import com.dorlarel.dorlarel.presentation.buynow.CustomizeFragment;
import com.dorlarel.dorlarel.presentation.home.flashsale.FlashSaleCountDownLayout;
import com.dorlarel.dorlarel.presentation.pdp.fragment.ProductFragment;
import com.dorlarel.dorlarel.presentation.pdp.fullscreen.FullScreenImageFragment;
import com.dorlarel.dorlarel.presentation.pdp.image.ProductImageLayout;
import com.dorlarel.dorlarel.presentation.pdp.layout.BuynowLayout;
import com.dorlarel.dorlarel.presentation.shoppingcart.ShoppingCartActivity;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;
import com.dorlarel.dorlarel.presentation.zendesk.ZendeskContactUsActivity;
import com.dorlarel.dorlarel.presentation.zendesk.ZendeskHelpCenterActivity;
import com.dorlarel.standin.StandInServer;
import com.facebook.drawee.view.DraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import io.branch.referral.Branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    /**
     * Set by start() and torn down in tearDown. A test that destroys the activity itself sets this
     * to null so tearDown skips it.
     */
    private ActivityController<ProductActivity> mController;
    private ProductActivity mActivity;
    private RecyclerView mList;
    /**
     * The list height until() lays out at. 8000 lets every row bind; one test lowers it so the
     * list can scroll.
     */
    private int mHeight = 8000;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        usePayload(new String(Files.readAllBytes(Paths.get("stubs/data/payload.json")), StandardCharsets.UTF_8));
        // The static instances would otherwise keep the cart and bus of the previous test.
        reset(CartManager.class, "sCartManager");
        reset(EventBus.class, "bus");
    }

    @After
    public void tearDown() {
        if (mController != null) mController.pause().stop().destroy();
    }

    /**
     * Sets a private static field to null, so the next get() on that class builds a fresh
     * instance.
     */
    private static void reset(Class<?> singleton, String field) throws ReflectiveOperationException {
        Field f = singleton.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The payload as the splash screen stores it. */
    private void usePayload(String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the JSON to the app's private files, then resets the manager so loadPayload reads
        // this file instead of a copy already in memory. The assertion fails setup if loading
        // returns false.
        try (FileOutputStream out = context.openFileOutput("payload.json", Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        reset(PayloadManager.class, "sPayloadManager");
        assertTrue(PayloadManager.get(context).loadPayload());
    }

    private void open(String handle) throws Exception {
        start(handle);
        // The adapter is set once the product request answers; until then the list has no rows.
        until(() -> mList.getAdapter() != null);
    }

    private void start(String handle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra(ProductActivity.HANDLE_EXTRA, handle);
        mController = Robolectric.buildActivity(ProductActivity.class, intent).setup().visible();
        mActivity = mController.get();
        mList = (RecyclerView) mActivity.findViewById(R.id.product_detail_recyclerView);
    }

    /** Runs the main looper, laying the list out, until the condition holds. */
    private void until(Callable<Boolean> condition) throws Exception {
        // Runs at most 250 rounds of 100 ms looper time plus a 20 ms real sleep, so about five
        // seconds of wall time before timing out. The sleep lets background threads progress, and
        // the idle delivers their results to the main thread.
        for (int i = 0; i < 250; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (mList != null) {
                // Measured and laid out every round at 1080 by mHeight, because a RecyclerView
                // creates and binds children only during layout.
                mList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
                mList.layout(0, 0, 1080, mHeight);
            }
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewGroup carousel(View row) {
        return (ViewGroup) row.findViewById(R.id.single_category_recyclerView);
    }

    @Test
    public void productPageShowsTheProduct() throws Exception {
        open("classic-tee");
        assertEquals("CLASSIC TEE", mActivity.getSupportActionBar().getTitle().toString());
        assertEquals("CLASSIC TEE", text(mList, R.id.single_product_title_title));
        assertEquals("$24.00", text(mList.findViewById(R.id.single_product_title_price), R.id.single_product_price));
        // Child positions used by these tests: 0 is the images, 2 is buy now, 3 and 4 are the two
        // carousels, and 5 is the description web view.
        assertEquals(1, ((ProductImageLayout) mList.getChildAt(0)).getAdapter().getCount());
        assertTrue(mList.getChildAt(2) instanceof BuynowLayout);
        // Also available as (the same aaa- tag, without this product), then hand picked for you.
        until(() -> carousel(mList.getChildAt(3)).getChildCount() > 0 && carousel(mList.getChildAt(4)).getChildCount() > 0);
        assertEquals(1, carousel(mList.getChildAt(3)).getChildCount());
        assertEquals("CLASSIC TANK", text(mList.getChildAt(3), R.id.single_product_title));
        View related = carousel(mList.getChildAt(4)).getChildAt(0);
        String relatedTitle = text(related, R.id.single_product_title);
        // The description is loaded into the web view as HTML data; the shadow keeps the last data
        // it was given.
        String html = Shadows.shadowOf((WebView) mList.getChildAt(5).findViewById(R.id.weblayout_webView)).getLastLoadData().data;
        assertTrue(html, html.contains("<p>Classic Tee by DorlaRel.</p>") && html.contains("Returns are accepted within 30 days."));

        related.findViewById(R.id.single_product_layout_host).performClick();
        Intent opened = Shadows.shadowOf(mActivity).getNextStartedActivity();
        // The related product's handle must be its title lowercased with spaces turned into
        // hyphens, for example CLASSIC TANK becomes classic-tank.
        assertEquals(relatedTitle.toLowerCase(Locale.US).replace(' ', '-'), opened.getStringExtra(ProductActivity.HANDLE_EXTRA));
        // singleTop: the page shows the related product in place.
        mController.newIntent(opened);
        // Waits for the action bar title to switch to the related product's title.
        until(() -> relatedTitle.equals(mActivity.getSupportActionBar().getTitle().toString()));
    }

    @Test
    public void productWithoutGroupHasNoAlsoAvailableRow() throws Exception {
        open("knit-beanie");
        // Five rows, one fewer than classic-tee, because the also-available row is left out and
        // hand picked moves up to position 3.
        assertEquals(5, mList.getAdapter().getItemCount());
        assertEquals(mActivity.getString(R.string.hand_picked_for_you), text(mList.getChildAt(3), R.id.single_category_title));
    }

    @Test
    public void salePriceShowsTheStruckCompareAtPrice() throws Exception {
        open("harbor-hoodie");
        View price = mList.findViewById(R.id.single_product_title_price);
        assertEquals("$39.00", text(price, R.id.single_product_price));
        assertEquals(View.VISIBLE, price.findViewById(R.id.single_product_compare_at_price_holder).getVisibility());
        TextView compareAt = (TextView) price.findViewById(R.id.single_product_compare_at_price);
        assertEquals("$55.00", compareAt.getText().toString());
        // The compare-at price is struck through by a paint flag, not by markup in the text.
        assertTrue((compareAt.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void unknownProductShowsTheError() throws Exception {
        start("no-such-product");
        // A failed lookup shows a dialog whose message carries the 404 status, with the
        // empty-state view visible behind it.
        until(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("404"));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.empty_product_detail).getVisibility());
    }

    private static boolean click(WebView web, final String url) {
        // Calls the page's WebViewClient directly with a main-frame GET request, as a tapped link
        // would, and returns whether the client took over the load.
        return Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void descriptionLinksOpenContactUsHelpCenterOrWebPage() throws Exception {
        open("classic-tee");
        WebView web = (WebView) mList.getChildAt(5).findViewById(R.id.weblayout_webView);
        ShadowActivity shadow = Shadows.shadowOf(mActivity);

        // Only this first call checks the return value; true means the web view does not load the
        // link itself.
        assertTrue(click(web, "https://www.shop.example/pages/contact-us"));
        assertEquals(ZendeskContactUsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A help-center link opens the help center screen, which receives the full URL.
        click(web, "https://help.shop.example/hc/en-us/articles/1");
        Intent help = shadow.getNextStartedActivity();
        assertEquals(ZendeskHelpCenterActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://help.shop.example/hc/en-us/articles/1", help.getStringExtra(ZendeskHelpCenterActivity.HELP_URL_EXTRA));

        // A shop page that is neither the contact page nor a help link opens in the in-app web
        // view with its URL.
        click(web, "https://www.shop.example/pages/size-chart");
        Intent page = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/pages/size-chart", page.getStringExtra(WebViewActivity.URL_STRING_EXTRA));
    }

    @Test
    public void flashSaleProductCountsDownInsteadOfBuyNow() throws Exception {
        open("classic-cap");
        final FlashSaleCountDownLayout sale = (FlashSaleCountDownLayout) mList.getChildAt(2);
        until(() -> !text(sale, R.id.flash_sale_day_number).isEmpty());
        // The expected day count is the whole days from now to the sale start in the payload,
        // truncated by integer division by 86,400,000 ms per day. For example, 3.6 days left shows
        // 3.
        long days = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse("2030-01-04T09:00:00-0500").getTime() - System.currentTimeMillis()) / 86400000L;
        assertEquals("" + days, text(sale, R.id.flash_sale_day_number));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.flash_sale_notify_me_layout).getVisibility());
    }

    @Test
    public void flashSaleThatStartsTurnsIntoBuyNow() throws Exception {
        // Moves the sale start ten seconds into the future by rewriting that timestamp in the
        // payload text before it is stored.
        String soon = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(System.currentTimeMillis() + 10000));
        usePayload(new String(Files.readAllBytes(Paths.get("stubs/data/payload.json")), StandardCharsets.UTF_8).replace("2030-01-04T09:00:00-0500", soon));
        open("classic-cap");
        assertTrue(mList.getChildAt(2) instanceof FlashSaleCountDownLayout);
        // until() can run up to 25 seconds of looper time (250 × 100 ms), enough to pass the
        // start, after which position 2 must become a buy now row.
        until(() -> mList.getChildAt(2) instanceof BuynowLayout);
    }

    @Test
    public void imageTapShowsItFullScreen() throws Exception {
        open("classic-tee");
        ((ViewGroup) mList.getChildAt(0)).getChildAt(0).performClick();
        until(() -> mActivity.getSupportFragmentManager().findFragmentByTag("full_screen_image") != null);
        FullScreenImageFragment image = (FullScreenImageFragment) mActivity.getSupportFragmentManager().findFragmentByTag("full_screen_image");
        assertTrue(image.getDialog().isShowing());
        // The tapped image, asked of the image pipeline at the screen's size.
        String request = ((DraweeView) image.getView().findViewById(R.id.full_screen_product_image)).getController().toString();
        assertTrue(request, request.contains("uri=http://127.0.0.1:8765/img/classic-tee.png"));
    }

    @Test
    public void shareSendsTheLinkBranchAnswers() throws Exception {
        open("classic-tee");
        // Branch's server can't be reached here: its answer to the link request is given as it
        // would come.
        ((Branch.BranchLinkCreateListener) mList.getAdapter()).onLinkCreate("https://dorlarel.app.link/tee", null);
        // The page's adapter is the link listener. The answered link must go out as plain text in
        // a send intent.
        Intent send = Shadows.shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://dorlarel.app.link/tee", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void stickyBuyBarShowsWhenTheRowScrollsAway() throws Exception {
        open("classic-tee");
        View bar = mActivity.findViewById(R.id.activity_product_buynow);
        assertEquals(View.GONE, bar.getVisibility());
        // Shrinks the list to 400 px and lays it out once, with an always-true condition, so the
        // content is taller than the list and can scroll.
        mHeight = 400;
        until(() -> true);
        // Scrolling 1500 px moves the buy now row off screen, and the screen's own buy bar must
        // then appear.
        mList.scrollBy(0, 1500);
        until(() -> bar.getVisibility() == View.VISIBLE);
        bar.findViewById(R.id.buynow_button).performClick();
        ShadowActivity.IntentForResult customize = Shadows.shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(ProductActivity.CUSTOMIZE_ACTIVITY_REQUEST_CODE, customize.requestCode);
    }

    @Test
    public void chosenOptionsAreAddedToCartAndConfirmed() throws Exception {
        open("classic-tee");
        mList.getChildAt(2).findViewById(R.id.buynow_button).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(ProductActivity.CUSTOMIZE_ACTIVITY_REQUEST_CODE, started.requestCode);
        assertEquals(CustomizeActivity.class.getName(), started.intent.getComponent().getClassName());

        // The product page is paused while the options screen runs, as it would be beneath it, and
        // is resumed only after the result is delivered by hand.
        mController.pause();
        ActivityController<CustomizeActivity> customizeController = Robolectric.buildActivity(CustomizeActivity.class, started.intent).setup().visible();
        Activity customize = customizeController.get();
        pick(customize, R.id.fragment_buynow_gender_recyclerView, 1); // Womens
        pick(customize, R.id.fragment_buynow_color_recyclerView, 1); // Heather Grey
        pick(customize, R.id.fragment_buynow_size_recyclerView, 1); // M
        customize.findViewById(R.id.fragment_buynow_addtocart_button).performClick();
        ShadowActivity shadowCustomize = Shadows.shadowOf(customize);
        assertTrue(customize.isFinishing());
        customizeController.pause();

        // Hands the options screen's result code and data to the product page. The checks below
        // expect the chosen variant in the cart and a confirmation dialog in the fragment's child
        // manager.
        Shadows.shadowOf(mActivity).receiveResult(started.intent, shadowCustomize.getResultCode(), shadowCustomize.getResultIntent());
        mController.resume();
        customizeController.stop().destroy();
        ProductFragment fragment = (ProductFragment) mActivity.getFragment();
        until(() -> fragment.getChildFragmentManager().findFragmentByTag("ProductConfirmationDialogFragment") != null);

        // The variant title joins the three choices with " / ".
        assertEquals("Womens / Heather Grey / M", CartManager.get(mActivity).getCartItemModels().get(0).getVariant().getTitle());
        Dialog dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("ProductConfirmationDialogFragment")).getDialog();
        assertEquals("Classic Tee", text(dialog.getWindow().getDecorView(), R.id.fragment_product_confirmation_title));
        assertEquals("$24.00", text(dialog.getWindow().getDecorView(), R.id.fragment_product_confirmation_price));
        assertEquals("Womens / Heather Grey / M", text(dialog.getWindow().getDecorView(), R.id.fragment_product_confirmation_options));
        dialog.findViewById(R.id.fragment_product_confirmation_checkout).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), Shadows.shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingRightAfterChoosingOptionsClosesCleanly() throws Exception {
        open("classic-tee");
        mList.getChildAt(2).findViewById(R.id.buynow_button).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(mActivity).getNextStartedActivityForResult();
        mController.pause();
        // Builds the first variant directly instead of choosing it on the options screen.
        CustomizedVariant chosen = new CustomizedProduct(ChiveryRequests.getProductObservableByHandle("classic-tee").toBlocking().first().getProduct()).getCustomizedVariants().get(0);
        Shadows.shadowOf(mActivity).receiveResult(started.intent, CustomizeFragment.RESULT_ADD_TO_CART, new Intent().putExtra(CustomizeFragment.VARIANT_EXTRA, chosen));
        // The page is resumed and torn down at once, and the controller is cleared so tearDown
        // does not destroy it again. After a second of looper time the cart must still be empty: a
        // result that arrives just before leaving adds nothing.
        mController.resume().pause().stop().destroy();
        mController = null;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, CartManager.get(RuntimeEnvironment.getApplication()).size());
    }

    /** Taps one choice of an option list of the options screen. */
    static void pick(Activity screen, int listId, int position) {
        // Lays the list out at 1080 by 200 so its children exist, then taps the child at that
        // visible index, not an adapter position.
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.getChildAt(position).performClick();
    }
}
