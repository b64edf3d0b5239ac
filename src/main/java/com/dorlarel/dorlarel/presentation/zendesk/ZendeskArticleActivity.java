/*
 * Renders a Zendesk help-center Article passed as a serializable intent extra. It fills an HTML
 * template with the article's title and body and loads the result into a WebView. Any link
 * navigation or resource load whose URL points at the new-request page or a contact-us page opens
 * ZendeskContactUsActivity instead. The toolbar shows the article title, and the contact-us menu
 * action comes from ZendeskBaseActivity.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.zendesk.sdk.model.helpcenter.Article;

public class ZendeskArticleActivity extends ZendeskBaseActivity {

    public static final String ARTICLE_EXTRA = "extra_article";

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The article is read from the ARTICLE_EXTRA entry before the base onCreate runs. It can
        // be null when the extra is absent, and the toolbar setup below checks for that.
        Article article = (Article)getIntent().getSerializableExtra(ARTICLE_EXTRA);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // When readFromFile returns null, the whole WebView setup is skipped, leaving an empty
        // WebView while the toolbar is still set up.
        String templateString = readFromFile("zendesk_article_template.html");

        if (templateString != null) {

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // The template's first %s receives the title and the second receives the body. Because
            // String.format parses the whole template, a literal percent sign in the template must
            // be written as %%.
            String html = String.format(templateString, article.getTitle(), article.getBody());
            mWebView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
            mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A contact-us URL is consumed by returning true. Any other URL falls through
                    // to the default WebViewClient answer.
                    boolean handle = false;

                    if (url.contains("file:///hc/en-us/requests/new") || url.contains("/pages/contact-us")) {
                        Intent contactUsIntent = new Intent(ZendeskArticleActivity.this, ZendeskContactUsActivity.class);
                        startActivity(contactUsIntent);

                        handle = true;
                    }

                    if (!handle) {
                        handle = super.shouldOverrideUrlLoading(view, url);
                    }

                    return handle;
                }



                @Override
                public void onLoadResource(WebView view, String url) {
                    // The same match is tested on every resource load, which catches contact-us
                    // URLs fetched without a navigation. This callback returns nothing, so it
                    // starts the activity but does not cancel the load.
                    if (url.contains("file:///hc/en-us/requests/new") || url.contains("/pages/contact-us")) {
                        Intent contactUsIntent = new Intent(ZendeskArticleActivity.this, ZendeskContactUsActivity.class);
                        startActivity(contactUsIntent);
                    } else {
                        super.onLoadResource(view, url);
                    }
                }
            });
        }

        // Setup action bar
        setSupportActionBar(mToolbar);
        // The title and up button are set only when an article was passed.
        if (article != null) {
            setActionBarTitle(article.getTitle());
            setActionBarUpButton(true);
        }
    }
}
