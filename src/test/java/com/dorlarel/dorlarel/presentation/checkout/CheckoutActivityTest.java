/*
 * Robolectric tests that drive checkout from a logged-in user's one-tee cart against
 * StandInServer: address, shipping rate, card, summary, then the confirmation screen. setUp nulls
 * several static singletons and deletes the saved cart, user and address files, so no state
 * carries over from an earlier test. It then saves a payload before any screen opens. Each test
 * begins with open(), which goes through the real cart screen, and then taps through the steps
 * with click, pick and next. Each wait goes through await, which keeps running the main looper so
 * that server results and posted work reach the screens.
 */
package com.dorlarel.dorlarel.presentation.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Api.Network.IChiveRequest;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.presentation.checkout.checkout_card.CheckoutCardFragment;
import com.dorlarel.dorlarel.presentation.checkout.checkout_confirmation.ConfirmationActivity;
import com.dorlarel.dorlarel.presentation.checkout.checkout_shipping.CheckoutShippingFragment;
import com.dorlarel.dorlarel.presentation.checkout.checkout_summary.CheckoutSummaryFragment;
import com.dorlarel.dorlarel.presentation.shoppingcart.ShoppingCartActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
    /**
     * The application context is shared by setUp, which deletes files through it, and by the
     * tests, which fetch the CartManager through it.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the payload request below and before any screen
        // calls it.
        StandInServer.start();
        // Nulling a static instance field makes the next lookup build a fresh object, so cart
        // items, bus subscribers, store and addresses from an earlier test cannot leak in.
        reset(CartManager.class, "sCartManager");
        reset(EventBus.class, "bus");
        reset(Class.forName("com.shopify.buy.dataprovider.Store"), "sStore");
        reset(CheckoutAddressManager.class, "sCheckoutAddressManager");
        // The singletons are reset, but their saved files would reload the old cart, user and
        // addresses, so the files are deleted too.
        for (String file : new String[]{"carts.json", "user.json", "shipping_address.json", "billing_address.json"}) {
            mContext.deleteFile(file);
        }
        // The payload is fetched synchronously with toBlocking().first() and stored before any
        // activity exists, so every screen finds it already saved.
        PayloadManager.get(mContext).savePayload(PayloadRequests.getPayload().toBlocking().first());
    }

    /**
     * Only works for static fields, because set(null, ...) on an instance field throws
     * NullPointerException; a renamed field fails at getDeclaredField with NoSuchFieldException.
     */
    private static void reset(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Checks before each sleep, so a condition that is already true returns at once. Otherwise it
     * polls up to 250 times at 20 ms, about five seconds, and idles the main looper each round so
     * callbacks delivered to the main thread run. The final assert fails the test if the condition
     * never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** The screen laid out as on a phone, then the view of that id. */
    private static View view(android.app.Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 5000 spec gives even the lower form fields a size. RecyclerView only
        // creates its row views during layout, so the child-count waits depend on this being
        // redone on every call.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root.findViewById(id);
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // not in the laid-out tree.
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** A tap; ButterKnife takes one tap per frame, so the frame is run after it. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a picker field and picks the entry at index. */
    private static void pick(View field, int index) {
        // The tap on the field must open an AlertDialog, because the dialog is found only as the
        // latest one shown. The index is written straight into the NumberPicker and then confirmed
        // with the positive button.
        click(field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(index);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void next(CheckoutActivity activity) {
        // The next action is an action view inside the toolbar menu, so its view is clicked rather
        // than the menu item.
        Toolbar toolbar = (Toolbar) view(activity, R.id.toolbar);
        click(MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.next)));
    }

    private static boolean step(CheckoutActivity activity, Class<?> fragment) {
        // False while the container is empty, since isInstance(null) is false.
        return fragment.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** A logged-in user's cart of one tee (and the gift card code given), through the cart's checkout button. */
    private CheckoutActivity open(String giftCard) throws Exception {
        // Login, product and payload requests are all made blocking, so the user and the cart item
        // exist before the cart screen is built.
        new UserManager().logIn(IChiveRequest.login("jdoe", "hunter22").toBlocking().first().getData().getUser());
        final CartManager cart = CartManager.get(mContext);
        cart.addCartVariant(null, new CartItemModel(ChiveryRequests.getProductObservableByHandle("classic-tee").toBlocking().first().getProduct(), 0));
        cart.setGiftCardCode(giftCard);
        ActivityController<ShoppingCartActivity> cartScreen = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        final ShoppingCartActivity cartActivity = cartScreen.get();
        // The checkout button is tapped only after the cart has a checkout object.
        await(() -> cart.getCheckout() != null);
        click(view(cartActivity, R.id.fragment_shopping_cart_normal_button1));
        // The tap starts the next screen later, so the test waits for the intent before reading
        // it.
        await(() -> shadowOf(cartActivity).peekNextStartedActivity() != null);
        Intent started = shadowOf(cartActivity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), started.getComponent().getClassName());
        // Pausing and stopping the cart screen leaves the checkout screen as the only resumed
        // activity.
        cartScreen.pause().stop();
        // The intent the cart started is handed over as it is, so the checkout gets the same
        // extras as in the app.
        return Robolectric.buildActivity(CheckoutActivity.class, started).setup().visible().get();
    }

    /** The address as it stands, then the first shipping rate. */
    private static void addressAndShipping(final CheckoutActivity activity) throws Exception {
        next(activity);
        await(() -> step(activity, CheckoutShippingFragment.class)
                && ((RecyclerView) view(activity, R.id.fragment_checkout_common_recyclerView)).getChildCount() > 0);
        click(view(activity, R.id.fragment_checkout_common_continue_textView));
        await(() -> step(activity, CheckoutCardFragment.class) && view(activity, R.id.single_credit_card_cardNumber) != null);
    }

    private static void placeOrder(final CheckoutActivity activity) throws Exception {
        click(view(activity, R.id.fragment_checkout_summary_placeOrder_textView));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardCheckoutEndsWithTheOrderNumberAndAnEmptyCart() throws Exception {
        final CheckoutActivity activity = open("");
        // Address: the saved default, then another saved one moved to Canada, Quebec.
        assertEquals("Chicago", text(activity, R.id.single_address_city_editText));
        assertEquals("Illinois", text(activity, R.id.single_address_state_editText));
        // Picking index 1 of the stored addresses replaces the form, so Chicago becomes Austin.
        pick(view(activity, R.id.single_address_stored_address_editText), 1);
        assertEquals("Austin", text(activity, R.id.single_address_city_editText));
        // The country is picked before the state, because the state picker's index 1 is read from
        // the list for the chosen country.
        pick(view(activity, R.id.single_address_country_editText), 1);
        pick(view(activity, R.id.single_address_state_editText), 1);
        assertEquals("Canada", text(activity, R.id.single_address_country_editText));
        assertEquals("Quebec", text(activity, R.id.single_address_state_editText));
        addressAndShipping(activity);

        // The card step comes with the first name already filled in.
        assertEquals("John", text(activity, R.id.single_credit_card_firstName));
        ((EditText) view(activity, R.id.single_credit_card_cardNumber)).setText("4242424242424242");
        ((EditText) view(activity, R.id.single_credit_card_ccv)).setText("123");
        // Only the year is picked. The month is left as the form shows it.
        pick(view(activity, R.id.single_credit_card_year), 1);
        next(activity);

        // $24.00, 13% tax and Canada's $12.00 shipping.
        await(() -> step(activity, CheckoutSummaryFragment.class));
        // Worked: 13% of $24.00 is $3.12, and 24.00 + 3.12 + 12.00 gives $39.12.
        assertEquals("$39.12", text(activity, R.id.fragment_checkout_summary_paymentDue_textView));
        assertEquals("$12.00", text(activity, R.id.fragment_checkout_summary_shipping_textView));
        placeOrder(activity);
        // Placing the order leaves the stored cart with no items.
        assertEquals(0, CartManager.get(mContext).size());

        // The confirmation screen is built from the intent the checkout started, and its
        // order-number text arrives later, hence the wait.
        final ConfirmationActivity done = Robolectric.buildActivity(ConfirmationActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> text(done, R.id.activity_order_complete_order_number).equals("Your order number is #1001. A confirmation email is on its way."));
    }

    /** A saved pick of a stored address that the account no longer has: the blank form is filled in and kept. */
    @Test
    public void aStaleStoredAddressPickGivesAFormThatIsKept() throws Exception {
        // Stored position 3 is saved before the screen opens, so the address step reads it on
        // creation.
        CheckoutUtils.setShippingPosition(mContext, 3);
        final CheckoutActivity activity = open("");
        assertEquals("New address", text(activity, R.id.single_address_stored_address_editText));
        assertEquals("", text(activity, R.id.single_address_city_editText));
        String[] typed = {"jdoe@example.com", "Jane", "Roe", "5 Elm St", "Boston", "02108"};
        int[] fields = {R.id.single_address_email_editText, R.id.single_address_firstName_editText, R.id.single_address_lastName_editText,
                R.id.single_address_address_editText, R.id.single_address_city_editText, R.id.single_address_zip_editText};
        // The two arrays run in parallel, so each typed value goes to the field at the same index;
        // they must stay the same length and order.
        for (int i = 0; i < fields.length; i++) ((EditText) view(activity, fields[i])).setText(typed[i]);
        pick(view(activity, R.id.single_address_country_editText), 0);
        pick(view(activity, R.id.single_address_state_editText), 0);
        next(activity);
        await(() -> step(activity, CheckoutShippingFragment.class));
        // The typed city is now in the address manager, so the filled form was saved rather than
        // thrown away.
        assertEquals("Boston", CheckoutAddressManager.get(mContext).getShippingAddress().getCity());
    }

    @Test
    public void aRefusedCardStaysOnThePaymentStep() throws Exception {
        final CheckoutActivity activity = open("");
        addressAndShipping(activity);
        ((EditText) view(activity, R.id.single_credit_card_cardNumber)).setText("4242424242424241");
        ((EditText) view(activity, R.id.single_credit_card_ccv)).setText("123");
        pick(view(activity, R.id.single_credit_card_year), 1);
        next(activity);
        // The refusal arrives as a dialog with the server's message, and the step does not
        // advance.
        await(() -> "Credit Card: Invalid Credit Card Number".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertTrue(step(activity, CheckoutCardFragment.class));
    }

    @Test
    public void aGiftCardCoveringTheOrderNeedsNoCard() throws Exception {
        final CheckoutActivity activity = open("GIFT-CARD-0500");
        addressAndShipping(activity);
        // No card fields are filled, yet next still moves on.
        next(activity);
        await(() -> step(activity, CheckoutSummaryFragment.class));
        // The gift card line takes the whole $30.92, leaving $0.00 to pay.
        assertEquals("$0.00", text(activity, R.id.fragment_checkout_summary_paymentDue_textView));
        assertEquals("-$30.92", text(activity, R.id.fragment_checkout_summary_gift_card_textView));
        placeOrder(activity);
    }
}
