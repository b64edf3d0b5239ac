/*
 * Renders a product's description and shipping/returns text as HTML inside a WebView and turns
 * link taps into in-app screens. Each constructor runs the no-argument init, which reads an HTML
 * template from the hosting activity and binds the WebView. The caller must then call
 * init(description, shippingReturn) to fill the template, configure the WebView and load the page.
 * Tapped links are intercepted by a WebViewClient and routed by onUrlClicked to one of three
 * activities instead of navigating inside the page.
 */
package com.dorlarel.dorlarel.presentation.pdp.layout;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;
import com.dorlarel.dorlarel.presentation.zendesk.ZendeskContactUsActivity;
import com.dorlarel.dorlarel.presentation.zendesk.ZendeskHelpCenterActivity;

public class WebViewLayout extends LinearLayout {
    @BindView(R.id.weblayout_webView)
    WebView mWebView;
    private String mTemplate;

    public WebViewLayout(Context context) {
        super(context);
        init();
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // The cast requires the view's context to be a BaseActivity, and throws ClassCastException
        // otherwise. The template is read before inflation, so it is ready before the two-argument
        // init runs.
        mTemplate = ((BaseActivity)getContext()).readFromFile("style.html");
        inflate(getContext(), R.layout.single_webview_layout, this);
        ButterKnife.bind(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(String description, String shippingReturn) {
        // The template's format specifiers receive description first and shippingReturn second.
        String  htmlData = String.format(mTemplate, description, shippingReturn);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setBackgroundColor(Color.parseColor("#e3e3e0"));
        // API 24 and later call the WebResourceRequest overload of shouldOverrideUrlLoading, while
        // older versions call the String overload. Both paths hand the URL to onUrlClicked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setWebViewClientNougat();
        } else {
            setWebViewClient();
        }
        mWebView.loadData(htmlData, "text/html", "UTF-8");
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onUrlClicked(url);
                // Returning true keeps the WebView from loading the link itself, so only the
                // launched activity shows it.
                return  true;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void setWebViewClientNougat() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                onUrlClicked(request.getUrl().toString());
                return  true;
            }
        });
    }

    /**
     * Picks the target screen by substring match, in this order. The contact-us checks run first
     * because the new-request URL also contains the help-center path. Checked the other way round,
     * it would open the help center instead. Any other URL opens the generic WebViewActivity under
     * a fixed title.
     */
    private void onUrlClicked(String url) {
        Log.e("TAG", url);
        Intent intent;
        if (url.contains("https://www.shop.example/pages/contact-us")
                || url.contains("https://help.shop.example/hc/en-us/requests/new")) {
            intent = new Intent(getContext(), ZendeskContactUsActivity.class);
        } else if (url.contains("help.shop.example/hc/en-us")) {
            intent = new Intent(getContext(), ZendeskHelpCenterActivity.class);
            intent.putExtra("extra_url", url);
        } else {

            intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("extra_title", "Gear Store");
            intent.putExtra("extra_url_string", url);
        }
        // Starts the activity from this view's context, the same BaseActivity required by init.
        getContext().startActivity(intent);
    }


}
