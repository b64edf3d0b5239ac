/*
 * Connects the layout's annotated fields to views found by id and later releases them. The
 * constructors look up each id in the source view, check its type and assign it to the target.
 * unbind() drops the target and nulls every field, and may be called only once.
 */
package com.dorlarel.dorlarel.presentation.home.flashsale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.pdp.layout.NotifyMeLayout;

public class FlashSaleCountDownLayout_ViewBinding implements Unbinder {
  private FlashSaleCountDownLayout target;

  @UiThread
  public FlashSaleCountDownLayout_ViewBinding(FlashSaleCountDownLayout target) {
    // Uses the target itself as the search root when no separate source view is given.
    this(target, target);
  }

  @UiThread
  public FlashSaleCountDownLayout_ViewBinding(FlashSaleCountDownLayout target, View source) {
    this.target = target;

    // This Utils is butterknife.internal.Utils, not the app's Utils. findRequiredViewAsType throws
    // if the id is missing or the view has another type; the quoted field name only feeds that
    // error message.
    target.mLaunchDayTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_launch_day, "field 'mLaunchDayTV'", TextView.class);
    target.mDayNumberTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_day_number, "field 'mDayNumberTV'", TextView.class);
    target.mDayStringTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_day_string, "field 'mDayStringTV'", TextView.class);
    target.mHrNumberTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_hour_number, "field 'mHrNumberTV'", TextView.class);
    target.mHrStringTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_hour_string, "field 'mHrStringTV'", TextView.class);
    target.mMinNumberTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_min_number, "field 'mMinNumberTV'", TextView.class);
    target.mMinStringTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_min_string, "field 'mMinStringTV'", TextView.class);
    target.mSecNumberTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_sec_number, "field 'mSecNumberTV'", TextView.class);
    target.mSecStringTV = Utils.findRequiredViewAsType(source, R.id.flash_sale_sec_string, "field 'mSecStringTV'", TextView.class);
    target.mNotifyMeLayout = Utils.findRequiredViewAsType(source, R.id.flash_sale_notify_me_layout, "field 'mNotifyMeLayout'", NotifyMeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleCountDownLayout target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaunchDayTV = null;
    target.mDayNumberTV = null;
    target.mDayStringTV = null;
    target.mHrNumberTV = null;
    target.mHrStringTV = null;
    target.mMinNumberTV = null;
    target.mMinStringTV = null;
    target.mSecNumberTV = null;
    target.mSecStringTV = null;
    target.mNotifyMeLayout = null;
  }
}
