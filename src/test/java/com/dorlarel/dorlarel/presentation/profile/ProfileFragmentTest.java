/*
 * Robolectric tests drive the profile tab of MainActivity through the logged-out sign-in prompt,
 * the logged-in card with loyalty points, avatar upload, a refused storage permission, log out and
 * the help and web links. Each test opens the screen with openProfile, sometimes after logIn, then
 * reaches the tab's fragment through profile() and the find, text and click helpers. Results that
 * come from background work are polled with await. The status helper requests a URL with OkHttp to
 * check that a page handed to WebViewActivity answers with HTTP 200.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Network.IChiveRequest;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.main.MainActivity;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;
import com.dorlarel.dorlarel.presentation.zendesk.ZendeskHelpCenterActivity;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFragmentTest {
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The static CheckoutAddressManager instance is set back to null by reflection, because
        // static fields outlive a single test in the shared JVM and one test's instance would
        // otherwise carry into the next.
        Field manager = CheckoutAddressManager.class.getDeclaredField("sCheckoutAddressManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    private static void logIn() {
        // toBlocking().first() waits for the login request's first answer, so the user is stored
        // in UserManager before the call returns; call it before openProfile so the tab is built
        // already logged in.
        new UserManager().logIn(IChiveRequest.login("jdoe", "hunter22").toBlocking().first().getData().getUser());
    }

    /** The main screen on its PROFILE tab. */
    private void openProfile() {
        // setup() takes the activity through create, start, resume and visible; tab index 4 is the
        // fifth tab, and idling the looper lets the pager switch to that page and attach it.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.TabLayout) mActivity.findViewById(R.id.tabs)).getTabAt(4).select();
        ShadowLooper.idleMainLooper();
    }

    private Fragment profile() {
        // The tag is the one FragmentPagerAdapter gives the page at a position, here 4 to match
        // the tab opened in openProfile; it is null until that page exists, and find would then
        // throw.
        return mActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
    }

    private View find(int id) {
        return profile().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private void click(int id) {
        find(id).performClick();
        // Idling runs the work the tap posted, such as showing a dialog or starting an activity,
        // before the test checks for it.
        ShadowLooper.idleMainLooper();
    }

    private static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 250 polls 20 ms apart, about five seconds; each poll drains the main looper so
        // callbacks posted by background work get to run.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more and returned even after a timeout, so the caller's
        // assertTrue reports the failure.
        return done.call();
    }

    private static int status(String url) throws Exception {
        // execute returns a response for any status, and try-with-resources closes it; only the
        // status code is kept.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void loginFromTheProfileShowsTheCard() throws Exception {
        openProfile();
        click(R.id.single_profile_not_logged_in_button);
        // The logged-out button starts LoginActivity for a result; the same intent is used below
        // both to build that activity and to hand its result back.
        Intent login = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.single_login_login_userName)).setText("jdoe");
        ((TextView) loginActivity.findViewById(R.id.single_login_login_password)).setText("hunter22");
        loginActivity.findViewById(R.id.single_login_login_button).performClick();
        // The result code is set only once the login request finishes off the main thread, hence
        // the polling.
        assertTrue(await(() -> shadowOf(loginActivity).getResultCode() == Activity.RESULT_OK));

        // receiveResult delivers RESULT_OK to MainActivity's onActivityResult, and the card then
        // shows the logged-in name.
        shadowOf(mActivity).receiveResult(login, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("jdoe", text(R.id.single_profile_name));
    }

    @Test
    public void cardShowsTheUserAndLoyaltyPoints() throws Exception {
        logIn();
        openProfile();
        assertEquals("jdoe", text(R.id.single_profile_name));
        assertEquals("Member since 2016", text(R.id.single_profile_member_date));
        // The points line fills in after the name, so it is polled; the earned and pending values
        // are checked once it has arrived.
        assertTrue(await(() -> text(R.id.single_profile_total_point).equals("1,250 POINTS")));
        assertEquals("1,250", text(R.id.single_profile_total_point_earned));
        assertEquals("75", text(R.id.single_profile_pending_points));
    }

    @Test
    public void pointsButtonOpensTheRedeemPage() throws Exception {
        logIn();
        openProfile();
        click(R.id.point_button);
        Intent page = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("REDEEM POINTS", page.getStringExtra(WebViewActivity.TITLE_EXTRA));
        assertEquals(200, status(page.getStringExtra(WebViewActivity.URL_STRING_EXTRA)));
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        logIn();
        openProfile();
        File photo = new File(mActivity.getCacheDir(), "picked.png");
        // A real 640×480 PNG in the cache directory gives the pick result a file that the upload
        // can read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With storage access granted up front, the album option goes straight to the gallery pick
        // rather than asking for permission, as it does in the denied case below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.single_profile_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_avatar_dialog_pick_from_photo_album).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo comes back as the file URI in the result data.
        shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the upload, the cached user's avatar URL changes to one containing "/avatar?v=";
        // that new URL must then load with status 200.
        assertTrue(await(() -> new UserManager().getCacheUser().getAvatar().getUrl().contains("/avatar?v=")));
        assertEquals(200, status(new UserManager().getCacheUser().getAvatar().getUrl()));
    }

    @Test
    public void deniedStorageShowsWhyNoPhotoCanBePicked() throws Exception {
        logIn();
        openProfile();
        click(R.id.single_profile_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_avatar_dialog_pick_from_photo_album).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // No permission was granted, so the album option asked for one; the request is answered as
        // denied by calling the activity's callback with the request's own code and permissions.
        mActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Storage permission is required.", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void logOutShowsTheSignInPrompt() throws Exception {
        logIn();
        openProfile();
        ((RecyclerView) find(R.id.fragment_recyclerView)).scrollToPosition(1);
        // Scrolling to position 1 and idling bring the row with the log out button into the
        // layout, so find can reach it.
        ShadowLooper.idleMainLooper();
        click(R.id.log_out);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have successfully logged out.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(new UserManager().isLoggedIn());
        // After logging out, the card goes back to the sign-in prompt and the log out row is
        // hidden.
        assertTrue(find(R.id.single_profile_not_logged_in_button).isShown());
        assertEquals(View.GONE, find(R.id.log_out).getVisibility());
    }

    @Test
    public void linksOpenHelpAndWebPages() throws Exception {
        openProfile();
        assertEquals("Version 2.7.3 (114)", text(R.id.version));
        click(R.id.help);
        assertEquals(ZendeskHelpCenterActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        int[] links = {R.id.about_us, R.id.terms_of_use, R.id.privacy_policy};
        String[] titles = {"ABOUT US", "TERMS OF USE", "PRIVACY POLICY"};
        String[] urls = {Config.getAboutUrl(), Config.getTermsUrl(), Config.getPrivacyUrl()};
        // links, titles and urls are parallel arrays, and entry i of each belongs to the same
        // link.
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // page its own tap opened.
            Intent page = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(titles[i], page.getStringExtra(WebViewActivity.TITLE_EXTRA));
            assertEquals(urls[i], page.getStringExtra(WebViewActivity.URL_STRING_EXTRA));
            assertEquals(200, status(urls[i]));
        }
    }
}
