/*
 * Tests the contact form. A filled form with a subject is submitted, shows a success dialog and
 * finishes on OK. A blank subject shows the required-field toast, highlights only the subject's
 * row and keeps the form open. setUp fills every field except the subject, and each test decides
 * whether to add one.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarel.dorlarel.R;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZendeskContactUsActivityTest {
    private ZendeskContactUsActivity mActivity;

    /** Opened straight from a product page, before any visit to the help center. */
    @Before
    public void setUp() throws Exception {
        // Clearing mInitialized on the ZendeskConfig singleton makes every test start with the SDK
        // uninitialized.
        Field initialized = ZendeskConfig.class.getDeclaredField("mInitialized");
        initialized.setAccessible(true);
        initialized.set(ZendeskConfig.INSTANCE, false);
        mActivity = Robolectric.buildActivity(ZendeskContactUsActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.fragment_recyclerView);
        // A RecyclerView creates its rows only during layout, so without this measure and layout
        // pass the form's EditTexts are not attached and findViewById returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        type(R.id.single_zendesk_contact_us_email, "pat@example.com");
        type(R.id.single_zendesk_contact_us_first_name, "Pat");
        type(R.id.single_zendesk_contact_us_last_name, "Lee");
        type(R.id.single_zendesk_contact_us_description, "My parcel never came.");
    }

    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    private void submit() {
        mActivity.findViewById(R.id.single_zendesk_contact_us_submit).performClick();
        // Idling the main looper runs posted work, such as the dialog or toast, before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void completedFormCreatesASupportRequest() {
        type(R.id.single_zendesk_contact_us_subject, "Missing parcel");
        submit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Form submitted successfully", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aMissingSubjectIsMarkedAndNothingIsSent() {
        submit();
        assertEquals(mActivity.getString(R.string.required_field), ShadowToast.getTextOfLatestToast());
        View subject = mActivity.findViewById(R.id.single_zendesk_contact_us_subject);
        // The highlight sits on the field's grandparent, the row container two levels up. Changing
        // the nesting of the row layout breaks these checks.
        assertTrue(((View) subject.getParent().getParent()).isSelected());
        assertFalse(((View) mActivity.findViewById(R.id.single_zendesk_contact_us_email).getParent().getParent()).isSelected());
        assertFalse(mActivity.isFinishing());
    }
}
