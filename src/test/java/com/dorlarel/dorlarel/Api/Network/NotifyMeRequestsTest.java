/*
 * Robolectric test of back-in-stock email sign-up against the StandInServer. A valid email with a
 * variant of the product is accepted. A bad email together with a variant of another product is
 * refused with 422 and one error per field.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.NotifyMe.NotifyMeModel;
import com.dorlarel.standin.StandInServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NotifyMeRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void subscribesToAVariant() {
        // The arguments are the email, the product id and the variant id, all as strings.
        NotifyMeModel answer = NotifyMeRequests.getEmailNotification("ann@example.com", "1001", "5007").toBlocking().first();
        assertEquals("OK", answer.getStatus());
        // The confirmation message names the subscribed email.
        assertTrue(answer.getMessage().contains("ann@example.com"));
    }

    @Test
    public void refusesABadEmailAndAVariantOfAnotherProduct() throws Exception {
        try {
            // Both fields are wrong at once: ann is no email, and 5023 is not a variant of product
            // 1001.
            NotifyMeRequests.getEmailNotification("ann", "1001", "5023").toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            HttpException error = (HttpException) e.getCause();
            // A validation failure comes back as 422, not 400.
            assertEquals(422, error.code());
            // The 422 body still parses as a NotifyMeModel, with errors keyed by field.
            NotifyMeModel answer = new Gson().fromJson(error.response().errorBody().string(), NotifyMeModel.class);
            assertEquals("Error", answer.getStatus());
            // The string compare checks both names and their order, so it depends on the map
            // keeping the key order of the body.
            assertEquals("[email, variant_id]", answer.getErrors().keySet().toString());
        }
    }
}
