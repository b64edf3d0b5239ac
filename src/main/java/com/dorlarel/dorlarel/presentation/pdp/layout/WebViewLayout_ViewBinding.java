/*
 * ButterKnife binding that fills WebViewLayout's single WebView field by id and nulls it on
 * unbind. A second unbind throws.
 */
package com.dorlarel.dorlarel.presentation.pdp.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class WebViewLayout_ViewBinding implements Unbinder {
  private WebViewLayout target;

  @UiThread
  public WebViewLayout_ViewBinding(WebViewLayout target) {
    this(target, target);
  }

  @UiThread
  public WebViewLayout_ViewBinding(WebViewLayout target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found there is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.weblayout_webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
