/*
 * Butter Knife binding for ZendeskArticleActivity. The web view and toolbar are looked up by id
 * and stored in the activity's fields, and unbind nulls them and drops the activity reference so
 * the views are not kept alive.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

/**
 * Assigns the article's web view and toolbar from the layout and clears them on unbind.
 */
public class ZendeskArticleActivity_ViewBinding implements Unbinder {
    private ZendeskArticleActivity target;

    @UiThread
    public ZendeskArticleActivity_ViewBinding(ZendeskArticleActivity target) {
        // With only the activity given, its decor view is searched, so setContentView must have
        // run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZendeskArticleActivity_ViewBinding(ZendeskArticleActivity target, View source) {
        this.target = target;

        // A missing webView or toolbar id, or a view of another type, throws here instead of
        // leaving a null field.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZendeskArticleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, any further unbind hits the IllegalStateException above.
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
    }
}
