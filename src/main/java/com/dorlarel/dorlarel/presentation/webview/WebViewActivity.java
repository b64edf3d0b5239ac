/*
 * Shows a web page in a WebView under a toolbar, picking the page from the launching intent. If
 * the intent's data string contains "privacy_policy" or "term_of_service", the URL comes from
 * Config and the title is fixed text. Otherwise both the URL and the title are read from the two
 * string extras below. JavaScript is enabled before the load, the screen view is recorded for
 * analytics, and the WebView is torn down in onDestroy.
 */
package com.dorlarel.dorlarel.presentation.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;

/**
 * This activity loads a URL with a webview
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Extra keys that are read only when the data string matches neither the privacy nor the terms
     * case.
     */
    public static final String URL_STRING_EXTRA = "extra_url_string";
    public static final String TITLE_EXTRA = "extra_title";

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestFeature has to run before super.onCreate and setContentView, because Android
        // throws if a window feature is requested after content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        // Binding has to follow setContentView so that the webView and toolbar ids resolve to
        // views in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String dataString = intent.getDataString();
        String url;
        String title;
        // Privacy is checked first, so a data string that contains both substrings opens the
        // privacy policy. For example, a data string ending in "/privacy_policy" loads
        // Config.getPrivacyUrl() under the title "PRIVACY POLICY".
        if (dataString != null && !dataString.isEmpty() && dataString.contains("privacy_policy")) {
            url = Config.getPrivacyUrl();
            title = "PRIVACY POLICY";
        } else if (dataString != null && !dataString.isEmpty() && dataString.contains("term_of_service")) {
            url = Config.getTermsUrl();
            title = "TERMS OF USE";
        } else {
            // This branch handles every other intent, including one that has no data at all.
            url = intent.getStringExtra(URL_STRING_EXTRA);
            title = intent.getStringExtra(TITLE_EXTRA);
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);

        // Record analytics
        ChiveGoogleAnalytics.trackScreenName(this.getClass().getSimpleName());

        // Setup action bar
        setSupportActionBar(mToolbar);
        // The title comes from whichever branch chose the URL.
        setActionBarTitle(title);
        setActionBarUpButton(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Children are removed and the WebView is destroyed after super.onDestroy; the view must
        // not be used after destroy().
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
