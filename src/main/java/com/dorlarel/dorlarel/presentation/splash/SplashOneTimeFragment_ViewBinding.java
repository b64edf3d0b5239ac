/*
 * Binds SplashOneTimeFragment's slider and two button fields to views found by id in the
 * fragment's inflated layout, and clears them on unbind. Because a fragment is not itself a view,
 * the layout's root must be passed in.
 */
package com.dorlarel.dorlarel.presentation.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.SplashSliderLayout;

public class SplashOneTimeFragment_ViewBinding implements Unbinder {
  private SplashOneTimeFragment target;

  @UiThread
  public SplashOneTimeFragment_ViewBinding(SplashOneTimeFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with an error naming the field.
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_new_splash_screen_slider, "field 'mSliderLayout'", SplashSliderLayout.class);
    target.mShopTextView = Utils.findRequiredViewAsType(source, R.id.fragment_new_splash_screen_shop, "field 'mShopTextView'", TextView.class);
    target.mLoginTextView = Utils.findRequiredViewAsType(source, R.id.fragment_new_splash_screen_login, "field 'mLoginTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashOneTimeFragment target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSliderLayout = null;
    target.mShopTextView = null;
    target.mLoginTextView = null;
  }
}
