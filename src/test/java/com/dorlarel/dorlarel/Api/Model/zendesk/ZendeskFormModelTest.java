/*
 * Robolectric test of ZendeskFormModel.submitTicket. A complete form goes to the Zendesk SDK and
 * its callback gets the created request, while a form with a bad or missing field returns false
 * and never calls back. Answers are gathered in mAnswers, which each test reads after running the
 * main looper.
 */
package com.dorlarel.dorlarel.Api.Model.zendesk;

import com.dorlarel.dorlarel.Config.Config;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZendeskFormModelTest {
    /**
     * Each callback adds one entry, the CreateRequest on success or the error's reason on failure,
     * so the size counts answers.
     */
    private final List<Object> mAnswers = new ArrayList<>();
    private final ZendeskCallback<CreateRequest> mCallback = new ZendeskCallback<CreateRequest>() {
        @Override
        public void onSuccess(CreateRequest request) {
            mAnswers.add(request);
        }

        @Override
        public void onError(ErrorResponse error) {
            mAnswers.add(error.getReason());
        }
    };

    @Before
    public void setUp() {
        // As the contact form does when the help center was not opened first.
        ZendeskConfig.INSTANCE.init(RuntimeEnvironment.getApplication(), Config.getZendeskUrl(),
                Config.getZendeskAppId(), Config.getZendeskClientId());
    }

    /**
     * Builds a form where only the email, last name and description vary; issue index 15 needs
     * ISSUE_CODE_ARRAY to have at least 16 entries.
     */
    private ZendeskFormModel form(String email, String lastName, String description) {
        ZendeskFormModel form = new ZendeskFormModel();
        form.setEmail(email);
        form.setFirstName("Ann");
        form.setLastName(lastName);
        form.setIssue(ZendeskFormModel.ISSUE_CODE_ARRAY[15]);
        form.setSubject("Return");
        form.setDescription(description);
        return form;
    }

    @Test
    public void validFormWithoutOrderNumberFilesARequest() {
        // true means the form passed its checks and was handed to the SDK.
        assertTrue(form("ann@example.com", "Lee", "Too small").submitTicket(mCallback));
        // Runs what was posted to the main looper, where the callback is delivered; asserting
        // before this could see an empty list.
        ShadowLooper.idleMainLooper();

        // Exactly one answer, and a CreateRequest: a failure would have put a reason string here
        // and failed the cast below.
        assertEquals(1, mAnswers.size());
        CreateRequest request = (CreateRequest) mAnswers.get(0);
        // The created request comes back with an id.
        assertNotNull(request.getId());
        assertEquals("Too small", request.getDescription());
    }

    @Test
    public void invalidFormIsNotSent() {
        // Four rejections: an empty email, an email with no top-level domain, a null last name,
        // and an empty description.
        assertFalse(form("", "Lee", "Too small").submitTicket(mCallback));
        assertFalse(form("ann@example", "Lee", "Too small").submitTicket(mCallback));
        assertFalse(form("ann@example.com", null, "Too small").submitTicket(mCallback));
        assertFalse(form("ann@example.com", "Lee", "").submitTicket(mCallback));
        ShadowLooper.idleMainLooper();

        // Even after the looper runs, no callback came, so a rejected form never reaches the
        // callback.
        assertTrue(mAnswers.isEmpty());
    }
}
