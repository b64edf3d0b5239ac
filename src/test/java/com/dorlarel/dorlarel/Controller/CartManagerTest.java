/*
 * Tests CartManager's cart as it is kept in carts.json. setUp deletes that file and fetches two
 * products by handle through ChiveryRequests. newManager clears the static sCartManager, so
 * CartManager.get builds a manager from the file alone. Tests add CartItemModel lines built from a
 * product and a variant index, then check merging, the stock limit, the one-donation rule, the
 * subtotal and the saved state. The last test prices the cart: getProductList posts its answer on
 * EventBus, and CartMethodHelper.getCart turns that answer into a store cart.
 */
package com.dorlarel.dorlarel.Controller;

import android.content.Context;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartMethodHelper;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.standin.StandInServer;
import com.shopify.buy.model.Cart;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {
    private Context mContext;
    private Product mTee;
    private Product mCharity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        mContext = RuntimeEnvironment.getApplication();
        // Deleting the file means no test starts with lines saved by an earlier test.
        mContext.deleteFile("carts.json");
        mTee = product("classic-tee");
        // The donation product is the one whose handle Config gives, so the donation rules apply
        // to it and not to the tee.
        mCharity = product(Config.getChiveDonationHandle());
    }

    private static Product product(String handle) {
        return ChiveryRequests.getProductObservableByHandle(handle).toBlocking().first().getProduct();
    }

    /** The cart as a new process finds it: only what carts.json holds. */
    private CartManager newManager() throws ReflectiveOperationException {
        // The field is private, hence setAccessible. Passing null as the target works because the
        // field is static.
        Field field = CartManager.class.getDeclaredField("sCartManager");
        field.setAccessible(true);
        field.set(null, null);
        return CartManager.get(mContext);
    }

    @Test
    public void sameVariantMergesAndTheCartIsKept() throws Exception {
        CartManager cart = newManager();
        assertTrue(cart.addCartVariant(null, new CartItemModel(mTee, 0)));
        assertTrue(cart.addCartVariant(null, new CartItemModel(mTee, 0)));
        // Two adds of variant 0 merge into one line of quantity 2, and variant 1 starts a second
        // line. So there are 2 lines, and size counts units across them: 2 + 1 = 3.
        assertTrue(cart.addCartVariant(null, new CartItemModel(mTee, 1)));
        assertEquals(2, cart.getCartItemModels().size());
        assertEquals(3, cart.size());
        assertEquals(72f, cart.getSubtotal(), 0.001f);

        // A second manager read from carts.json keeps the line order, the merged quantity, the
        // variant id and the image URL.
        List<CartItemModel> kept = newManager().getCartItemModels();
        assertEquals(2, kept.get(0).getQuantity());
        assertEquals(5002, kept.get(1).getId());
        assertEquals("http://127.0.0.1:8765/img/classic-tee.png", kept.get(1).getImageUrl());

        // The store holds ten of the first tee: without a screen to warn on, the eleventh is refused quietly.
        for (int i = 2; i < 10; i++) assertTrue(cart.addCartVariant(null, new CartItemModel(mTee, 0)));
        assertFalse(cart.addCartVariant(null, new CartItemModel(mTee, 0)));
        // The refused add leaves the line at ten rather than eleven.
        assertEquals(10, cart.getCartItemModels().get(0).getQuantity());
    }

    @Test
    public void oneDonationAtATimeAndReAddingItRemovesIt() throws Exception {
        CartManager cart = newManager();
        cart.addCartVariant(null, new CartItemModel(mTee, 0));
        cart.addCartVariant(null, new CartItemModel(mCharity, 0));
        // Adding variant 1 of the donation after variant 0 replaces the donation line instead of
        // adding one, so the cart holds the tee and one donation.
        cart.addCartVariant(null, new CartItemModel(mCharity, 1));
        assertEquals(2, cart.getCartItemModels().size());
        assertTrue(cart.hasVariant(mCharity.getVariants().get(1)));
        assertFalse(cart.hasVariant(mCharity.getVariants().get(0)));
        assertEquals(34f, cart.getSubtotal(), 0.001f);

        // Adding the donation variant already in the cart takes it out, leaving only the tee line.
        cart.addCartVariant(null, new CartItemModel(mCharity, 1));
        assertEquals(1, cart.getCartItemModels().size());
        assertFalse(cart.hasVariant(mCharity.getVariants().get(1)));
    }

    /** The cart screen's pricing: the store's products for the lines, then a store cart of them. */
    @Test
    public void storeCartLeavesOutSoldOutLines() throws Exception {
        CartManager cart = newManager();
        cart.addCartVariant(null, new CartItemModel(mTee, 0));
        cart.addCartVariant(null, new CartItemModel(mTee, 0));
        // The beanie is the line expected to come back unavailable below.
        cart.addCartVariant(null, new CartItemModel(product("knit-beanie"), 0));
        final List<List<com.shopify.buy.model.Product>> answers = new ArrayList<>();
        // The subscriber's parameter type decides which bus posts reach it: here, product lists.
        Object listener = new Object() {
            @Subscribe
            public void onProducts(ArrayList<com.shopify.buy.model.Product> products) {
                answers.add(products);
            }
        };
        EventBus.getInstance().register(listener);
        // The request answers asynchronously, and its result reaches the listener only when the
        // main looper is idled.
        cart.getProductList(CartMethodHelper.getProductIdsFromCartVariantList(cart.getCartItemModels()));
        // Polls at most 500 times, 10 ms apart, which is about 5 s. Each round idles the main
        // looper so a delivery queued from another thread can run, and the loop stops once an
        // answer is in.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        EventBus.getInstance().unregister(listener);

        List<String> unavailable = new ArrayList<>();
        // getCart adds the titles of the lines it leaves out to unavailable. The two merged tees
        // become a single line of quantity 2.
        Cart storeCart = CartMethodHelper.getCart(answers.get(0), cart.getCartItemModels(), unavailable);
        assertEquals(Arrays.asList("Knit Beanie"), unavailable);
        assertEquals(1, storeCart.getLineItems().size());
        assertEquals(2, storeCart.getLineItems().get(0).getQuantity());
    }
}
