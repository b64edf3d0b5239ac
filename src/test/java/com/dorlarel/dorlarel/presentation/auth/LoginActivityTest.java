package com.dorlarel.dorlarel.presentation.auth;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.checkout.CheckoutActivity;
import com.dorlarel.dorlarel.presentation.shoppingcart.ShoppingCartActivity;
import com.dorlarel.standin.StandInServer;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The screen under test; it is rebuilt before each test.
     */
    private LoginActivity mActivity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The static field is set to null by reflection, so that a manager left by an earlier test
        // in the same process is not reused.
        Field manager = CheckoutAddressManager.class.getDeclaredField("sCheckoutAddressManager");
        manager.setAccessible(true);
        manager.set(null, null);
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drains the tasks the screen posted while starting, so each test begins from a settled
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly; the cast works for any TextView subclass, such as the form's edit
     * fields.
     */
    private void type(int id, String text) {
        ((TextView) mActivity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Idling runs the work the click posted before the test reads any state.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the app's one-button dialog (after the server's answer); returns its message. */
    private static String awaitDialog(String title) throws InterruptedException {
        // 250 rounds with 20 ms sleeps give the server's reply about 5 s to reach the main thread.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The date picker is a platform AlertDialog, not the support AlertDialog checked for
            // here, so an open picker is never mistaken for the message dialog.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
                // The message is passed as the assertion's text, so a wrong title reports what the
                // dialog said.
                assertEquals(message, title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
                return message;
            }
            Thread.sleep(20);
        }
        // If no alert shows within the 250 rounds, the test fails.
        throw new AssertionError("no dialog");
    }

    /**
     * Clicks the positive button of the latest dialog, which must be a support AlertDialog or the
     * cast fails, then idles so the click handler runs.
     */
    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logInSavesTheUserAndLetsTheCartCheckOut() throws Exception {
        type(R.id.single_login_login_userName, "jdoe");
        type(R.id.single_login_login_password, "hunter22");
        click(R.id.single_login_login_button);
        assertEquals("You have been successfully logged in.", awaitDialog("Success"));
        assertEquals("jdoe", new UserManager().getUserName());
        pressOk();
        // Acknowledging the success dialog finishes the login screen.
        assertTrue(mActivity.isFinishing());

        // The cart asked for this login (request 123): the result lets its checkout go on.
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        // Only the login screen's result code is handed to the cart, under request code 123; the
        // data is passed as null.
        shadowOf(cart.get()).callOnActivityResult(123, shadowOf(mActivity).getResultCode(), null);
        assertEquals(CheckoutActivity.class.getName(), shadowOf(cart.get()).getNextStartedActivity().getComponent().getClassName());
        // Off the app-wide event bus again.
        cart.pause().stop().destroy();
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        type(R.id.single_login_login_userName, "jdoe");
        // One character short of the password used in the successful login test.
        type(R.id.single_login_login_password, "hunter2");
        click(R.id.single_login_login_button);
        assertEquals("Invalid username or password.", awaitDialog("Error"));
        assertFalse(new UserManager().isLoggedIn());
        // With no success, the result keeps Activity's default of RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mActivity).getResultCode());
        pressOk();
        // Acknowledging the error leaves the form open for another attempt.
        assertFalse(mActivity.isFinishing());
    }

    /** Taps the Facebook button and answers as the sign-in service would, granting these permissions. */
    private void signInWithFacebook(String... permissions) throws Exception {
        click(R.id.facebook_login_button);
        // Reading the recorded start removes it, so a later read sees only newer starts.
        ShadowActivity.IntentForResult signIn = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // The arguments are token, app id, user id, granted permissions, declined permissions,
        // source, expiry and last refresh; the last two are left null.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "10153",
                Arrays.asList(permissions), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
        AccessToken.setCurrentAccessToken(token);
        // Reuses the request the SDK packed into the intent, so the result answers the login that
        // is actually waiting.
        Parcelable request = signIn.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // createTokenResult is not public, so it is looked up by reflection and made accessible.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        // Delivers the result to the screen's onActivityResult as if FacebookActivity had
        // returned, so the SDK's callback receives the token.
        shadowOf(mActivity).receiveResult(signIn.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void facebookLogInFinishesAgainstTheAccountServer() throws Exception {
        signInWithFacebook("public_profile", "email");
        assertEquals("You have been successfully logged in.", awaitDialog("Success"));
        assertEquals("jdoe", new UserManager().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
    }

    @Test
    public void facebookLogInWithoutTheEmailIsRefused() throws Exception {
        signInWithFacebook("public_profile");
        // Only public_profile was granted, and the app refuses before the user is saved.
        assertEquals("Email permission is required to login with Facebook", awaitDialog("Error"));
        assertFalse(new UserManager().isLoggedIn());
    }

    private void openCreateAccount() {
        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        // The register item uses an action view, so the click has to go to that view rather than
        // through the options menu.
        MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.register)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void fillAccount(String userName, String email, String password, String verify) {
        type(R.id.single_login_create_account_firstname, "Ann");
        type(R.id.single_login_create_account_lastName, "Lee");
        type(R.id.single_login_create_account_userName, userName);
        type(R.id.single_login_create_account_email, email);
        type(R.id.single_login_create_account_password, password);
        type(R.id.single_login_create_account_verify_password, verify);
    }

    /**
     * Sets 1 January of the current year minus yearsAgo; month 0 is January. For example, 30 gives
     * an age of exactly 30 on any day of the current year.
     */
    private void pickBirthday(int yearsAgo) {
        click(R.id.single_login_create_account_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean marked(int id) {
        // A field counts as flagged when its view's grandparent is in the selected state.
        return ((View) mActivity.findViewById(id).getParent().getParent()).isSelected();
    }

    @Test
    public void createAccountLogsTheNewUserIn() throws Exception {
        openCreateAccount();
        // The suffix is nanoTime modulo 100000, so names differ between runs against a server that
        // keeps accounts.
        String name = "ann" + System.nanoTime() % 100000;
        fillAccount(name, name + "@example.com", "secret1", "secret1");
        pickBirthday(30);
        click(R.id.single_login_create_account_createAccount);
        assertEquals("Your account was created successfully.", awaitDialog("Success"));
        assertEquals(name, new UserManager().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        int shown = 0;
        // Exactly one showing alert means the success dialog appeared and no error dialog showed
        // beside it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void createAccountChecksTheFormBeforeSending() throws Exception {
        openCreateAccount();
        // The email and password here are ones the form rejects, while the username passes.
        fillAccount("ann", "ann@example", "12345", "12345");
        click(R.id.single_login_create_account_createAccount);
        assertTrue(marked(R.id.single_login_create_account_email));
        assertTrue(marked(R.id.single_login_create_account_password));
        assertFalse(marked(R.id.single_login_create_account_userName));
        // Field errors are only marked on the form: no dialog opens and nothing is sent.
        assertNull(ShadowDialog.getLatestDialog());

        // Every field is now valid except that the two passwords differ.
        fillAccount("ann", "ann@example.com", "secret1", "secret2");
        click(R.id.single_login_create_account_createAccount);
        assertEquals("Passwords must match.", awaitDialog("Error"));
        pressOk();

        // An under-age date is refused as soon as it is picked, and the date field is cleared
        // again.
        pickBirthday(17);
        assertEquals(mActivity.getString(R.string.invalid_age_error), awaitDialog("Error"));
        assertEquals("", ((TextView) mActivity.findViewById(R.id.single_login_create_account_dob)).getText().toString());
    }

    @Test
    public void createAccountWithATakenNameIsRefused() throws Exception {
        openCreateAccount();
        // This name differs only in case from the existing jdoe, and the test expects the server
        // to treat it as taken.
        fillAccount("JDoe", "other@example.com", "secret1", "secret1");
        click(R.id.single_login_create_account_createAccount);
        assertEquals("That username is already taken.", awaitDialog("Error"));
        assertFalse(new UserManager().isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheResetAndReturnsToLogIn() throws Exception {
        // The reset form opens inside the same activity.
        click(R.id.single_login_login_forgot_password);
        type(R.id.single_login_forget_password_email, "jdoe@example.com");
        click(R.id.single_login_forget_password_button);
        assertEquals("Password reset instructions were sent to jdoe@example.com.", awaitDialog("Success"));
        pressOk();
        // The login button being found again shows that the screen is back on the login form.
        assertNotNull(mActivity.findViewById(R.id.single_login_login_button));
    }
}
