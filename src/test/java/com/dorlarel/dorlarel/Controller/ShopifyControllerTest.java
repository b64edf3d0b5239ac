/*
 * Drives ShopifyController through the steps of a purchase: product lookup, checkout creation,
 * address, shipping rate, card, codes and confirmation. Each call answers asynchronously on
 * EventBus. mListener queues each answer as one of three things: the action string of an Intent, a
 * Throwable, or a product list. next waits for the oldest entry and takes it. price chains
 * getProductList and createCheckout from (product id, variant id, quantity) triples. setUp clears
 * the library's static Store field and registers the listener, and tearDown unregisters it.
 */
package com.dorlarel.dorlarel.Controller;

import android.content.Intent;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressModel;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutCreditCard;
import com.dorlarel.dorlarel.Api.Model.shopifyError.ShopifyErrorMessage;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Address;
import com.shopify.buy.model.Cart;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.ProductVariant;
import com.shopify.buy.model.ShippingRate;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The store calls as the cart and checkout screens make them, answered on the bus. */
@RunWith(RobolectricTestRunner.class)
public class ShopifyControllerTest {
    /**
     * Answers are kept in arrival order, and next removes from the front. Each test must therefore
     * take the answers in the order its calls post them.
     */
    private final List<Object> mEvents = new ArrayList<>();
    private final Object mListener = new Object() {
        @Subscribe
        public void onIntent(Intent intent) {
            // Only the action extra is kept, so tests compare the answers against plain strings.
            mEvents.add(intent.getStringExtra(ShopifyController.INTENT_ACTION));
        }

        @Subscribe
        public void onError(Throwable error) {
            // Errors are queued as they are, and message turns them into their display text.
            mEvents.add(error);
        }

        @Subscribe
        public void onProducts(ArrayList<Product> products) {
            mEvents.add(products);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Store is reached by name with Class.forName, and its static sStore is set to null before
        // each test, because Robolectric keeps static fields from test to test.
        Field store = Class.forName("com.shopify.buy.dataprovider.Store").getDeclaredField("sStore");
        store.setAccessible(true);
        store.set(null, null);
        EventBus.getInstance().register(mListener);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(mListener);
    }

    private Object next() throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, which is about 5 s. If nothing has arrived by
        // then, remove(0) throws IndexOutOfBoundsException and the test fails.
        for (int i = 0; i < 500 && mEvents.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return mEvents.remove(0);
    }

    /** Prices a cart as the cart screen does; lines are (product id, variant id, quantity). */
    @SuppressWarnings("unchecked")
    private Object price(ShopifyController controller, long... lines) throws Exception {
        // The first next() must be the product list. If getProductList answers with an error
        // instead, the cast fails.
        List<Long> ids = new ArrayList<>();
        // Every third value from index 0 is a product id. So (1001, 5002, 2, 1006, 5026, 1) asks
        // for products 1001 and 1006.
        for (int i = 0; i < lines.length; i += 3) ids.add(lines[i]);
        controller.getProductList(ids);
        Cart cart = new Cart();
        for (Product product : (ArrayList<Product>) next()) {
            for (ProductVariant variant : product.getVariants()) {
                // i steps through the variant id of each triple, and lines[i + 1] is that
                // variant's quantity. Returned variants that no triple names stay out of the cart.
                for (int i = 1; i < lines.length; i += 3) {
                    if (variant.getId() == lines[i]) cart.setVariantQuantity(variant, lines[i + 1]);
                }
            }
        }
        // The second next() is createCheckout's outcome: either "create_checkout" or an error.
        // With no triples, the product id list and the Cart are both empty.
        controller.createCheckout(new Checkout(cart));
        return next();
    }

    private static String message(Object error) throws Exception {
        return ShopifyErrorMessage.fromBuyClientError((BuyClientError) error).getErrorMessage();
    }

    private static Address address() {
        CheckoutAddressModel model = new CheckoutAddressModel();
        model.setFirstName("Ann");
        model.setLastName("Lee");
        model.setAddress("1 Main St");
        model.setCity("Albany");
        model.setState("New York");
        model.setCountry("United States");
        model.setZipcode("12207");
        return CheckoutUtils.getAddressFromAddressModel(model);
    }

    private static CheckoutCreditCard card(String number) {
        CheckoutCreditCard card = new CheckoutCreditCard();
        card.setFirstName("Ann");
        card.setLastName("Lee");
        card.setCardNumber(number);
        card.setVerificationNumber("123");
        card.setMonth("1");
        // The expiry is one year after the current year, cut by substring(2) to its last two
        // digits, so the card is never expired when the test runs.
        card.setYear(("" + (Calendar.getInstance().get(Calendar.YEAR) + 1)).substring(2));
        return card;
    }

    @Test
    public void cardCheckoutPlacesAnOrder() throws Exception {
        // The empty braces make an anonymous subclass with no overrides.
        ShopifyController controller = new ShopifyController() {};
        assertEquals("create_checkout", price(controller, 1001, 5002, 2, 1006, 5026, 1));
        assertEquals("78.00", controller.getCheckout().getSubtotalPrice());
        assertEquals("Porch Flag", controller.getCheckout().getLineItems().get(1).getTitle());

        controller.updateAddress("ann@example.com", address(), address());
        assertEquals("update_checkout", next());
        // Tax appears only once the address has been sent, and the new checkout replaces the one
        // from pricing.
        assertEquals("6.24", controller.getCheckout().getTotalTax());

        List<ShippingRate> rates = controller.fetchShippingRates().toBlocking().first();
        assertEquals("Express", rates.get(1).getTitle());
        controller.setShippingRate(rates.get(1));
        assertEquals("update_checkout", next());
        // Payment due is read after choosing the second rate, so it includes that rate as well as
        // the tax.
        assertEquals("99.24", controller.getCheckout().getPaymentDue());

        controller.updateCreditCard(CheckoutUtils.getCreditCardFromCardModel(card("4242424242424241")));
        // A refused card comes back as an error, and the same controller can still send a second
        // card afterwards.
        assertEquals("Credit Card: Invalid Credit Card Number", message(next()));
        controller.updateCreditCard(CheckoutUtils.getCreditCardFromCardModel(card("4242424242424242")));
        assertEquals("credit_card", next());

        controller.confirmCheckout(null);
        assertEquals("complete_action", next());
        assertEquals("#1001", controller.getCheckout().getOrder().getName());
        String token = controller.getCheckout().getToken();
        // After complete_action the checkout holds the order. Fetching the checkout by its token
        // returns the same order name.
        assertEquals("#1001", controller.getCheckout(token).toBlocking().first().getOrder().getName());
    }

    @Test
    public void codesNotInTheStoreAreRefused() throws Exception {
        ShopifyController controller = new ShopifyController() {};
        controller.setDiscountCode("NOPE");
        // Codes take effect at createCheckout, so an unknown code makes the pricing call itself
        // return an error.
        assertEquals("Discount Code Not Found", message(price(controller, 1004, 5023, 1)));

        // Setting the discount to an empty string clears it, so the second failure comes from the
        // gift card alone.
        controller.setDiscountCode("");
        controller.setGiftCardCode("GIFT-CARD-9999");
        assertEquals("Gift Card Is Invalid", message(price(controller, 1004, 5023, 1)));
        // After both refusals the controller holds no checkout.
        assertNull(controller.getCheckout());
    }

    @Test
    public void discountAndGiftCardReduceWhatIsDue() throws Exception {
        ShopifyController controller = new ShopifyController() {};
        controller.setDiscountCode("save10");
        controller.setGiftCardCode("GIFT-CARD-0025");
        // The discount and the gift card are set before pricing, so both apply to the new
        // checkout.
        assertEquals("create_checkout", price(controller, 1009, 5032, 1));
        assertEquals("2.50", controller.getCheckout().getDiscount().getAmount());
        assertEquals("22.50", controller.getFirstGiftCard().getAmountUsed());
        // This product needs no shipping, so the test goes from the address straight to
        // confirming, with no rate step.
        assertFalse(controller.isShippingRequired());

        controller.updateAddress("ann@example.com", address(), address());
        assertEquals("update_checkout", next());
        // Once the address is set, the card's amount used rises from 22.50 to 24.30, an increase
        // of 1.80.
        assertEquals("24.30", controller.getFirstGiftCard().getAmountUsed());
        assertTrue(controller.isCoveredByGiftCard());
        controller.confirmCheckout(null);
        assertEquals("complete_action", next());

        // The card's balance was spent: 0.70 is left for the next order.
        controller.setDiscountCode("");
        // Only the discount was cleared, so the same gift card applies to the second pricing.
        assertEquals("create_checkout", price(controller, 1009, 5032, 1));
        assertEquals("0.70", controller.getFirstGiftCard().getAmountUsed());
        assertEquals("24.30", controller.getCheckout().getPaymentDue());
    }

    @Test
    public void stockIsHeldUntilTheCartLetsItGo() throws Exception {
        ShopifyController first = new ShopifyController() {};
        ShopifyController second = new ShopifyController() {};
        assertEquals("create_checkout", price(first, 1007, 5027, 10));
        // While the first controller's checkout holds ten units of 5027, the second controller's
        // request for one is refused.
        assertEquals("Not Enough Item In Stock", message(price(second, 1007, 5027, 1)));

        // An emptied cart is priced as an empty checkout, and the old one's stock is let go.
        assertEquals("create_checkout", price(first));
        assertEquals("0.00", first.getCheckout().getPaymentDue());
        // After the first controller's empty checkout, the same single unit is accepted for the
        // second controller.
        assertEquals("create_checkout", price(second, 1007, 5027, 1));
    }
}
