/*
 * Robolectric test of product lookups by handle against the StandInServer. It checks the fields
 * parsed from a product and the charity flag on the donation product. It also checks how a product
 * matches the flash-sale list from the payload, and that an unknown handle surfaces as an HTTP
 * 404.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.Payload.ActiveSale;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ChiveryRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /**
     * Blocks on the first response; an HTTP failure comes out of toBlocking as a RuntimeException
     * wrapping the HttpException.
     */
    private static Product product(String handle) {
        return ChiveryRequests.getProductObservableByHandle(handle).toBlocking().first().getProduct();
    }

    @Test
    public void productComesByHandle() {
        Product tee = product("classic-tee");
        assertEquals(1001, tee.getId());
        assertEquals("Classic Tee", tee.getTitle());
        // Twelve variants; the first variant's options read as its three option values joined by a
        // slash with spaces.
        assertEquals(12, tee.getVariants().size());
        assertEquals("24.00", tee.getVariants().get(0).getPrice());
        assertEquals("Mens / Black / S", tee.getVariants().get(0).getOptions());
        // The third option is Size, matching the last part of that options string.
        assertEquals("Size", tee.getOptions().get(2).getName());
        // Image links come back as absolute URLs, host included.
        assertEquals("http://127.0.0.1:8765/img/classic-tee.png", tee.getImage().getSrc());
        assertEquals("aaa-classic", tee.getAAATag());
        assertFalse(tee.isCharity());

        // The donation product's handle comes from Config, so this follows whatever handle is
        // configured.
        Product charity = product(Config.getChiveDonationHandle());
        assertTrue(charity.isCharity());
        assertEquals("$10", charity.getVariants().get(1).getTitle());
        // A product without the tag gives an empty string, not null.
        assertEquals("", charity.getAAATag());
    }

    @Test
    public void flashSaleIsTheSaleOfTheProductsHandle() {
        // Active sales come from the payload's flash sale, a separate request.
        List<ActiveSale> sales = PayloadRequests.getPayload().toBlocking().first().getFlashSale().getActiveSales();
        // The cap has a sale whose handle is its own; the tee has none, so its lookup gives null
        // rather than throwing.
        assertEquals("classic-cap", product("classic-cap").getActiveSaleFromList(sales).getHandle());
        assertNull(product("classic-tee").getActiveSaleFromList(sales));
    }

    @Test
    public void unknownHandleIsNotFound() {
        try {
            product("no-such-product");
            // Reached only if no error came; otherwise the catch checks the status.
            fail();
        } catch (RuntimeException e) {
            // The cast fails the test if the error is of any other kind.
            HttpException error = (HttpException) e.getCause();
            assertEquals(404, error.code());
        }
    }
}
