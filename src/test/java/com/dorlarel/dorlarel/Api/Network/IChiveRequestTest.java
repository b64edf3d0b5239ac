/*
 * Robolectric test of the account calls against the StandInServer: password and Facebook login,
 * sign-up rules, password reset, avatar upload, and loyalty points. Successes are read through
 * user(), which blocks for the first response. Refusals go through refusal(), which turns the
 * error into a value and reads the message from the error body.
 */
package com.dorlarel.dorlarel.Api.Network;

import android.graphics.Bitmap;

import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Api.Model.loyaltylion.LoyaltyCustomer;
import com.dorlarel.standin.StandInServer;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics, so the avatar test's Bitmap is really encoded to PNG bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IChiveRequestTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    private static User user(Observable<MyChiveModel> request) {
        return request.toBlocking().first().getData().getUser();
    }

    /** The refusal as the app gets it: an HTTP error whose body holds the message. */
    private static String refusal(Observable<MyChiveModel> request, int status) throws Exception {
        // materialize turns the error into a Notification, so first() returns it instead of
        // throwing; the cast fails if the error is not an HttpException.
        HttpException e = (HttpException) request.materialize().toBlocking().first().getThrowable();
        assertEquals(status, e.code());
        // The error body is MyChiveModel JSON whose error holds the message; string() consumes the
        // body, which can be read only once.
        return new Gson().fromJson(e.response().errorBody().string(), MyChiveModel.class).getError().getMessage();
    }

    @Test
    public void logInChecksThePassword() throws Exception {
        // The response for jdoe carries the email, the creation time as stored, and two Shopify
        // addresses.
        User user = user(IChiveRequest.login("jdoe", "hunter22"));
        assertEquals("jdoe@example.com", user.getEmail());
        assertEquals("2016-03-01 12:00:00", user.getCreatedAt());
        assertEquals(2, user.getShopify().getAddresses().size());
        // A password one letter short gives 401 with this message.
        assertEquals("Invalid username or password.", refusal(IChiveRequest.login("jdoe", "hunter2"), 401));
    }

    @Test
    public void facebookLogInUsesTheCurrentToken() {
        // facebookLogin takes no arguments, so the token is made current first: token fb-token,
        // the app's id, user id 10153, and two permissions.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "10153",
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null));
        User user = user(IChiveRequest.facebookLogin());
        assertEquals("jdoe", user.getUsername());
        // The returned user is jdoe, with the same token listed under its Facebook connection.
        assertEquals("fb-token", user.getConnections().getFacebook().getToken());
    }

    @Test
    public void createAccountRefusesATakenName() throws Exception {
        // A name such as new4821, fresh on most runs so sign-up doesn't hit a name taken earlier;
        // nanoTime mod 100000 keeps it to at most eight characters.
        String name = "new" + System.nanoTime() % 100000;
        User user = user(IChiveRequest.createAccount(name, name + "@example.com", "secret1", "Ann", "Lee", "02/03/1995"));
        assertEquals(name, user.getUsername());
        // A new account starts with no Shopify addresses.
        assertTrue(user.getShopify().getAddresses().isEmpty());
        // Login also accepts the email where a username goes.
        assertEquals(name, user(IChiveRequest.login(name + "@example.com", "secret1")).getUsername());
        assertEquals("That username is already taken.",
                refusal(IChiveRequest.createAccount("JDoe", "other@example.com", "secret1", "J", "D", ""), 409));
        assertEquals("You must be 18 or older.",
                refusal(IChiveRequest.createAccount("kid1", "kid1@example.com", "secret1", "K", "D", "01/01/2020"), 400));
    }

    @Test
    public void forgotPasswordAcceptsTheEmail() throws Exception {
        assertEquals("Password reset instructions were sent to jdoe@example.com.",
                IChiveRequest.forgetPassword("jdoe@example.com").toBlocking().first().getData().getMessage());
        // An unknown email or username gives 404.
        assertEquals("No account found for that email or username.", refusal(IChiveRequest.forgetPassword("nobody"), 404));
    }

    @Test
    public void uploadedAvatarIsServedAtTheUsersAvatarUrl() throws Exception {
        // Written to the app's cache dir; its path is what the upload call is given.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 400 by 300 image saved as PNG, which ignores the quality of 100.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = user(IChiveRequest.uploadIChiveAvatar(file.getPath(), "jdoe")).getAvatar().getUrl();
        // The uploaded avatar gets a URL other than the account's stored one.
        assertNotEquals("http://127.0.0.1:8765/img/avatar-jdoe.png", url);
        // Fetched with a plain OkHttp client to check what is actually served.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, image.code());
            byte[] jpeg = image.body().bytes();
            // Bytes are signed, so & 0xff turns the first byte, -1, into 255 before comparing; FF
            // D8 opens a JPEG, so the PNG sent is served re-encoded.
            assertEquals(0xff, jpeg[0] & 0xff);
            assertEquals(0xd8, jpeg[1] & 0xff);
        }
    }

    @Test
    public void loyaltyPointsOfTheFirstCustomerWithTheEmail() {
        // first() takes the first customer returned for that email, with 1250 approved and 75
        // pending points.
        LoyaltyCustomer customer = IChiveRequest.getLoyaltyPoint("jdoe@example.com").toBlocking().first();
        assertEquals(1250, customer.getPointsApproved());
        assertEquals(75, customer.getPointsPending());
        // No customer means no item at all; firstOrDefault(null) turns that into null where
        // first() would throw NoSuchElementException.
        assertNull(IChiveRequest.getLoyaltyPoint("nobody@example.com").toBlocking().firstOrDefault(null));
    }
}
