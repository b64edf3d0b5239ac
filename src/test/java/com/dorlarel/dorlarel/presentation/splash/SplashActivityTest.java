/*
 * Robolectric tests of the launcher splash, which fetches the payload and opens MainActivity. They
 * cover the fallback to a stored payload when the server is unreachable, and deep-link data passed
 * to onInitFinished that MainActivity turns into a product or category landing screen. splash()
 * builds the activity from the real launcher intent. mainOpens() follows the chain one step
 * further: it builds MainActivity from the intent the splash started and returns whatever
 * MainActivity starts next.
 */
package com.dorlarel.dorlarel.presentation.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.SharedPreferencesUtils;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;
import com.dorlarel.dorlarel.presentation.main.MainActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Properties;

import static com.dorlarel.dorlarel.ShellScreens.await;
import static com.dorlarel.dorlarel.ShellScreens.freshApp;
import static com.dorlarel.dorlarel.ShellScreens.nextStarted;
import static com.dorlarel.dorlarel.ShellScreens.storePayload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Context mApp;

    @Before
    public void setUp() throws Exception {
        mApp = freshApp(true);
    }

    /**
     * Asserting the launcher intent's component makes a manifest change that moves the launcher
     * off SplashActivity fail here. setup() then drives the activity through create, start and
     * resume.
     */
    private SplashActivity splash() {
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** MainActivity as the splash opens it; the screen it opens first, if any. */
    private Intent mainOpens(SplashActivity splash) throws Exception {
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The splash must have finished itself by the time MainActivity is started.
        assertTrue(splash.isFinishing());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // This is null when MainActivity starts nothing, which is what
        // collectionLinkWithoutTitleOpensNothing asserts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherFetchesPayloadThenOpensMainWithFiveTabs() throws Exception {
        Intent main = nextStarted(splash());
        // Once the splash has fetched, PayloadManager can load the payload from its store, and the
        // test payload has three taxonomies.
        assertTrue(PayloadManager.get(mApp).loadPayload());
        assertEquals(3, PayloadManager.get(mApp).getTaxonomies().size());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        // A comma follows every title, so five tabs give a string that ends in a comma.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(',');
        assertEquals("HOME,CATEGORIES,BRANDS,CHIVE ON,PROFILE,", titles.toString());
    }

    @Test
    public void serverDownGivesStoredPayloadElseDialog() throws Exception {
        // Calling a Config method first makes the class initialize, so its static state is in
        // place before reflection reads sSettings.
        Config.getServerUrl();
        Field field = Config.class.getDeclaredField("sSettings");
        field.setAccessible(true);
        Properties settings = (Properties) field.get(null);
        String url = settings.getProperty("payload.url");
        // Port 1 on loopback refuses connections, so the payload fetch fails.
        settings.setProperty("payload.url", "http://127.0.0.1:1/payload/");
        try {
            final SplashActivity first = splash();
            // The error dialog shows up asynchronously, so await polls until it exists.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Cannot connect to server. Please try again later.", shadowOf(dialog).getMessage());
            assertNull(shadowOf(first).getNextStartedActivity());
            assertFalse(first.isFinishing());

            // The real URL is back only while storePayload saves a payload, then broken again, so
            // the second splash can only open MainActivity from the stored copy.
            settings.setProperty("payload.url", url);
            storePayload(mApp);
            settings.setProperty("payload.url", "http://127.0.0.1:1/payload/");
            mainOpens(splash());
        } finally {
            settings.setProperty("payload.url", url);
        }
    }

    @Test
    public void productDeepLinkOpensProductOnce() throws Exception {
        SplashActivity splash = splash();
        // The deep-link callback is called directly with link data and a null second argument.
        splash.onInitFinished(new JSONObject()
                .put("handle", "/products/classic-cap").put("utmUrl", "https://x.example/?utm_source=mail"), null);
        Intent product = mainOpens(splash);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("classic-cap", product.getStringExtra("extra_handle"));
        // The saved handle is cleared to an empty string once used, so the same product is not
        // opened again.
        assertEquals("", SharedPreferencesUtils.getHandlePreference(mApp));
    }

    @Test
    public void collectionDeepLinkOpensCategoryLanding() throws Exception {
        SplashActivity splash = splash();
        splash.onInitFinished(new JSONObject().put("handle", "/collections/shirts")
                .put("title", "Shirts").put("categoryImage", "http://127.0.0.1:8765/img/shirts.png"), null);
        Intent landing = mainOpens(splash);
        assertEquals(CategoryLandingActivity.class.getName(), landing.getComponent().getClassName());
        // The handle "/collections/shirts" reaches the landing screen as just "shirts".
        assertEquals("shirts", landing.getStringExtra("extra_data"));
        assertEquals("Shirts", landing.getStringExtra("extra_title"));
        assertEquals("http://127.0.0.1:8765/img/shirts.png", landing.getStringExtra("extra_image_url"));
    }

    @Test
    public void collectionLinkWithoutTitleOpensNothing() throws Exception {
        SplashActivity splash = splash();
        // Without a title, the collection link is dropped and MainActivity starts no screen.
        splash.onInitFinished(new JSONObject().put("handle", "/collections/shirts"), null);
        assertNull(mainOpens(splash));
    }
}
