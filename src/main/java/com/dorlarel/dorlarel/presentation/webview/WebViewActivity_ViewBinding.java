/*
 * Butter Knife binding for WebViewActivity. A constructor looks up the web view and toolbar by id
 * and writes them into the activity's fields, and unbind sets both fields to null and forgets the
 * activity, so each binding can be cleared once.
 */
package com.dorlarel.dorlarel.presentation.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

/**
 * Assigns the activity's view fields from the layout and clears them again on unbind.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The decor view holds the whole window, so the content layout must already be set when
        // this runs or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind throw above.
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
    }
}
