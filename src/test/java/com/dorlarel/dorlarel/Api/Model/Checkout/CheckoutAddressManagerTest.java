/*
 * Robolectric test of the checkout address manager against the StandInServer. It logs a user in,
 * checks the saved addresses and the default shipping choice, and changes the choice. It then
 * rebuilds the manager to see the choice kept, and checks that logging out empties the addresses.
 * The manager is a static singleton, so it is reset by reflection before each test and again
 * mid-test.
 */
package com.dorlarel.dorlarel.Api.Model.Checkout;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Network.IChiveRequest;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckoutAddressManagerTest {
    /**
     * Robolectric's application, used as the context for every get call.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The login in the test goes over the network to this server.
        StandInServer.start();
        reset();
    }

    /** A manager as a new process finds it. */
    private CheckoutAddressManager reset() throws ReflectiveOperationException {
        // Nulls the private static sCheckoutAddressManager so the get below builds a new instance;
        // renaming that field makes this fail with NoSuchFieldException.
        Field manager = CheckoutAddressManager.class.getDeclaredField("sCheckoutAddressManager");
        manager.setAccessible(true);
        manager.set(null, null);
        return CheckoutAddressManager.get(mContext);
    }

    @Test
    public void savedAddressesStartAtTheDefaultAndKeepTheChoice() throws Exception {
        // UserManager gets the user from a real login call; the blocking first() waits for the
        // response.
        new UserManager().logIn(IChiveRequest.login("jdoe", "hunter22").toBlocking().first().getData().getUser());
        CheckoutAddressManager manager = CheckoutAddressManager.get(mContext);
        assertEquals(3, manager.getAddressArray().length);
        // With no choice made, shipping sits at position 2 of the three entries, the Chicago
        // address.
        assertEquals(2, manager.getAddressPosition(CheckoutAddressManager.TYPE_SHIPPING));
        assertEquals("Chicago", manager.getShippingAddress().getCity());
        assertEquals("jdoe@example.com", manager.getShippingAddress().getEmail());

        // Choosing position 1 for shipping also moves billing, which now reads Austin.
        manager.loadAddressFromPosition(1, CheckoutAddressManager.TYPE_SHIPPING);
        assertEquals("Austin", manager.getBillingAddress().getCity());
        // reset() throws the manager away, so this string comes from the stored choice: street,
        // city, state, zip and country joined by a comma and a space.
        assertEquals("1 Main St, Austin, Texas, 78701, United States",
                reset().getAddressString(CheckoutAddressManager.TYPE_SHIPPING));

        new UserManager().logOut();
        // After logOut, a fresh get gives an empty city string, not null.
        assertEquals("", CheckoutAddressManager.get(mContext).getShippingAddress().getCity());
    }
}
