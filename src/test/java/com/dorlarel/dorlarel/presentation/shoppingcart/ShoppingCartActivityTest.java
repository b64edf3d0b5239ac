/*
 * Robolectric tests of ShoppingCartActivity cover pricing and editing cart lines, discount and
 * gift card codes, a cart emptied while the screen is stopped, the donation picker, which checkout
 * buttons show, and a checkout that waits for a log in. setUp clears three static singletons by
 * reflection and deletes the saved carts.json and user.json, so each test begins with a new
 * CartManager in mCart. Tests fill that cart with add before building the activity. They then use
 * await until the store's checkout exists and the summary shows the expected totals. list lays the
 * whole list out on a 1080×5000 area so that views in the summary row, below the cart lines, can
 * be found by id.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.checkout.CheckoutActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    /**
     * Created anew in setUp after the singleton is cleared; tests add to it and check its size,
     * lines and codes against what the activity did.
     */
    private CartManager mCart;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        reset(CartManager.class, "sCartManager");
        reset(EventBus.class, "bus");
        // Store is loaded by name with Class.forName, and its static sStore is cleared like the
        // other two.
        reset(Class.forName("com.shopify.buy.dataprovider.Store"), "sStore");
        RuntimeEnvironment.getApplication().deleteFile("carts.json");
        RuntimeEnvironment.getApplication().deleteFile("user.json");
        mCart = CartManager.get(RuntimeEnvironment.getApplication());
    }

    /**
     * Works only on static fields: set(null, null) is given no instance and writes null.
     */
    private static void reset(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private void add(String handle, int variant) {
        // The product is fetched synchronously by its handle, then wrapped with the given variant
        // value in a CartItemModel and added to the cart.
        mCart.addCartVariant(null, new CartItemModel(ChiveryRequests.getProductObservableByHandle(handle).toBlocking().first().getProduct(), variant));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 250 times, 20 ms apart, draining the main looper each time; the final
        // check is asserted here, so a timeout fails the test at this call.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static RecyclerView list(ShoppingCartActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_shopping_cart_recyclerView);
        // An exact 5000-pixel-tall layout fits every cart row and the summary row beneath them, so
        // findViewById reaches views in that summary; measure and layout run again on each call,
        // so views read afterwards reflect the latest binding.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** A tap; ButterKnife takes one tap per frame, so the frame is run after it. */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartLinesArePricedByTheStoreAndEdited() throws Exception {
        add("classic-tee", 0);
        add("camp-mug", 0);
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // A tee and a mug total $38.00; the later steps show a tee is $24.00 and a mug $14.00, so
        // one extra tee gives 2 × 24 + 14 = $62.00, and taking it away brings back $38.00.
        await(() -> mCart.getCheckout() != null && text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$38.00"));

        View tee = list(activity).getChildAt(0);
        assertEquals("CLASSIC TEE", text(tee, R.id.single_shopping_cart_title_textView));
        click(tee, R.id.single_shopping_cart_quantity_textView);
        click(tee, R.id.single_shopping_cart_add);
        // The quantity text changes at once, but the subtotal changes only after the store
        // reprices, which is why it is awaited.
        assertEquals("2", text(tee, R.id.single_shopping_cart_quantity_textView));
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$62.00"));
        click(tee, R.id.single_shopping_cart_minus);
        assertEquals("1", text(tee, R.id.single_shopping_cart_quantity_textView));
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$38.00"));

        click(tee, R.id.single_shopping_cart_title_textView);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("classic-tee", product.getStringExtra("extra_handle"));

        // Taps that reach the mug's row while it is being taken away find no position and do nothing.
        View mug = list(activity).getChildAt(1);
        // The holder is kept so that its handlers can still be called after the delete tap has
        // started removing the row.
        ShoppingCartAdapter.CartViewHolder leaving = (ShoppingCartAdapter.CartViewHolder) list(activity).getChildViewHolder(mug);
        click(mug, R.id.single_shopping_cart_delete_textView);
        leaving.onDeleteButtonClicked();
        leaving.onDeleteIconClicked();
        leaving.onTitleClicked();
        // None of the late taps opened a product page or removed the tee, which stays as the one
        // line at $24.00.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, mCart.size());
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$24.00"));
        click(list(activity).getChildAt(0), R.id.single_shopping_cart_delete_textView);
        // The wait ends only when the empty view shows and a dialog has been shown and closed
        // again.
        await(() -> activity.findViewById(R.id.fragment_shopping_cart_empty).getVisibility() == View.VISIBLE
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, mCart.size());
    }

    @Test
    public void codesArePricedAndARefusedOneIsCleared() throws Exception {
        add("classic-tee", 0);
        add("classic-tee", 0);
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        await(() -> mCart.getCheckout() != null);
        EditText discount = (EditText) list(activity).findViewById(R.id.single_shopping_cart_summary_discount_edit_text);
        discount.requestFocus();
        ShadowLooper.idleMainLooper();
        // Focusing the discount field shows the done bar, which submits both codes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_shopping_cart_done_layout).getVisibility());
        discount.setText("SAVE10");
        ((EditText) list(activity).findViewById(R.id.single_shopping_cart_summary_gift_card_edit_text)).setText("GIFT-CARD-0025");
        click(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_done_button);
        // Two tees make $48.00; SAVE10 takes $4.80, which is 10%, and the gift card takes $25.00,
        // leaving 48.00 − 4.80 − 25.00 = $18.20.
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$18.20"));
        assertEquals("-$4.80", text(list(activity), R.id.single_shopping_cart_summary_discount_textView));
        assertEquals("-$25.00", text(list(activity), R.id.single_shopping_cart_summary_gift_card_text_view));
        // The gift card field shows four bullets followed by only the last four characters of the
        // code.
        assertEquals("\u2022\u2022\u2022\u20220025", text(list(activity), R.id.single_shopping_cart_summary_gift_card_edit_text));

        // The field is found again in the newly laid out list rather than reusing the earlier
        // reference.
        discount = (EditText) list(activity).findViewById(R.id.single_shopping_cart_summary_discount_edit_text);
        discount.setText("NOPE");
        click(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_done_button);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Discount Code Not Found".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // A refused discount clears the code in both the cart and its field, but keeps the gift
        // card code.
        assertEquals("", mCart.getDiscountCode());
        assertEquals("", text(list(activity), R.id.single_shopping_cart_summary_discount_edit_text));
        assertEquals("GIFT-CARD-0025", mCart.getGiftCardCode());
    }

    @Test
    public void aCartEmptiedWhileInTheBackShowsEmptyWhenItReturns() throws Exception {
        add("classic-tee", 0);
        add("camp-mug", 0);
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        final ShoppingCartActivity activity = controller.get();
        await(() -> mCart.getCheckout() != null);
        // The cart is emptied while the activity is stopped, then the activity comes back through
        // restart, start and resume.
        controller.pause().stop();
        mCart.removeAll();
        controller.restart().start().resume();
        click(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_normal_button1);
        // list lays the screen out again before the visibilities are read.
        list(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_shopping_cart_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_shopping_cart_recyclerViewHolder).getVisibility());
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.quantity_textView));
    }

    /** The donation amount cell at i, as now laid out. */
    private static View amount(ShoppingCartActivity activity, int i) {
        return ((RecyclerView) list(activity).findViewById(R.id.single_shopping_cart_summary_donationRecyclerView)).getChildAt(i);
    }

    @Test
    public void oneDonationAtATimeTappedAgainIsRemoved() throws Exception {
        add("camp-mug", 0);
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The donation cells are checked only after the charity product has also loaded.
        await(() -> mCart.getCheckout() != null && mCart.getCharityProduct() != null);
        assertEquals("$10", text(amount(activity, 1), R.id.single_donation_text_view));
        // There is no cell at index 3, so three amounts are laid out, at indices 0 to 2.
        assertNull(amount(activity, 3));

        click(amount(activity, 1), R.id.single_donation_text_view);
        // The $10 donation joins the $14.00 mug for $24.00, and the donation line, child 1, shows
        // no quantity.
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$24.00"));
        assertTrue(amount(activity, 1).isSelected());
        assertEquals(View.GONE, list(activity).getChildAt(1).findViewById(R.id.single_shopping_cart_quantity_textView).getVisibility());
        click(amount(activity, 2), R.id.single_donation_text_view);
        // Tapping the third amount replaces the first instead of adding to it: $39.00 − $14.00
        // leaves $25.00 for it, and the cart still holds two lines.
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$39.00"));
        assertEquals(2, mCart.getCartItemModels().size());
        assertTrue(amount(activity, 2).isSelected() && !amount(activity, 1).isSelected());

        click(amount(activity, 2), R.id.single_donation_text_view);
        // Tapping the selected amount again takes the donation out, back to $14.00 and one line.
        await(() -> text(list(activity), R.id.single_shopping_cart_summary_subtotal_text_view).equals("$14.00"));
        assertEquals(1, mCart.getCartItemModels().size());

        click(list(activity), R.id.single_shopping_cart_summary_donate_info);
        Fragment cart = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The info screen is a child fragment of the cart fragment, found by its tag.
        InfoFragment info = (InfoFragment) cart.getChildFragmentManager().findFragmentByTag("InfoFragment");
        click(info.getView(), R.id.fragment_charity_info_learn_more);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Learn more opens a web page and also removes the info fragment.
        assertNull(cart.getChildFragmentManager().findFragmentByTag("InfoFragment"));
    }

    @Test
    public void withoutAWalletOnlyCardCheckoutShows() throws Exception {
        add("camp-mug", 0);
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        await(() -> mCart.getCheckout() != null);
        // Only the first normal checkout button shows; the second button and the pay container are
        // gone, and no fragment is attached in that container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_shopping_cart_normal_button1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_shopping_cart_normal_button2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_shopping_cart_android_pay).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_shopping_cart_android_pay));
    }

    @Test
    public void checkoutWaitsForALogIn() throws Exception {
        add("camp-mug", 0);
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        await(() -> mCart.getCheckout() != null);
        click(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_normal_button1);
        // The login screen is started only after the tap's work finishes, so the
        // started-for-result queue is peeked until the request appears.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Cancelling the login shows the message below instead of going on to checkout.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Standard checkout requires login.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // LoginActivity is built from the same intent, and its form is the first row of its
        // RecyclerView.
        final LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().visible().get();
        View form = ((RecyclerView) loginActivity.findViewById(R.id.fragment_recyclerView)).getChildAt(0);
        ((EditText) form.findViewById(R.id.single_login_login_userName)).setText("jdoe");
        ((EditText) form.findViewById(R.id.single_login_login_password)).setText("hunter22");
        click(form, R.id.single_login_login_button);
        await(() -> shadowOf(loginActivity).getResultCode() == Activity.RESULT_OK);
        // Handing RESULT_OK back for the same request lets checkout go ahead and start
        // CheckoutActivity.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(CheckoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
