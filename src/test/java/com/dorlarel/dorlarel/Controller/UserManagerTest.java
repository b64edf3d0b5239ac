/*
 * Logs in with the user that IChiveRequest.login returns from StandInServer. It checks the user
 * name and the address strings UserManager builds for a picker, then logs out and checks that both
 * are reset. setUp clears the static sCheckoutAddressManager, so addresses from an earlier test
 * are not carried in.
 */
package com.dorlarel.dorlarel.Controller;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Network.IChiveRequest;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Field manager = CheckoutAddressManager.class.getDeclaredField("sCheckoutAddressManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void logInKeepsTheServersUserUntilLogOut() {
        UserManager manager = new UserManager();
        manager.logIn(IChiveRequest.login("jdoe", "hunter22").toBlocking().first().getData().getUser());
        assertTrue(manager.isLoggedIn());
        assertEquals("jdoe", manager.getUserName());
        // The array starts with a "New address" entry, followed by one formatted string per stored
        // address.
        assertArrayEquals(new String[]{"New address", "1 Main St, Austin, Texas, 78701, United States",
                "200 Lake Shore Dr, Apt 4, Chicago, Illinois, 60611, United States"}, manager.getAddressString());
        // The default position counts the leading "New address" entry, so 2 points to the second
        // stored address.
        assertEquals(2, manager.getDefaultAddressPositionFromStringArray());

        // logOut returns true. Afterwards only the "New address" entry remains and the user name
        // is empty.
        assertTrue(manager.logOut());
        assertFalse(manager.isLoggedIn());
        assertEquals("", manager.getUserName());
        assertArrayEquals(new String[]{"New address"}, manager.getAddressString());
    }
}
