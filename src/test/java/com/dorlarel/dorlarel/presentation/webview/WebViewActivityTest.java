package com.dorlarel.dorlarel.presentation.webview;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;

import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageOpensUnderItsTitleAndUpLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL_STRING_EXTRA, "http://127.0.0.1:8765/pages/about-us")
                .putExtra(WebViewActivity.TITLE_EXTRA, "ABOUT US");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8765/pages/about-us", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("ABOUT US", bar.getTitle());
        // The DISPLAY_HOME_AS_UP bit must be set among the bar's display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // android.R.id.home is the item id the Up button sends.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dorlarel://privacy_policy"));
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // activity's handling of the intent.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(WebViewActivity.class.getName(), target.activityInfo.name);

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(Config.getPrivacyUrl(), shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("PRIVACY POLICY", activity.getSupportActionBar().getTitle());
    }
}
