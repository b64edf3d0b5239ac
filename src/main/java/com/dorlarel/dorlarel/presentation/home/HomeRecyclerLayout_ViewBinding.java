/*
 * Fills the layout's RecyclerView and sale-banner fields by looking up their ids, and clears them
 * on unbind. Each lookup throws if the id is missing or the view has the wrong type, and a second
 * unbind throws.
 */
package com.dorlarel.dorlarel.presentation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class HomeRecyclerLayout_ViewBinding implements Unbinder {
  private HomeRecyclerLayout target;

  @UiThread
  public HomeRecyclerLayout_ViewBinding(HomeRecyclerLayout target) {
    // The layout serves as its own source view, since it holds its inflated children.
    this(target, target);
  }

  @UiThread
  public HomeRecyclerLayout_ViewBinding(HomeRecyclerLayout target, View source) {
    this.target = target;

    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_screen_recyclerview, "field 'mHomeRecyclerView'", RecyclerView.class);
    target.mSaleBanner = Utils.findRequiredViewAsType(source, R.id.home_screen_sale_banner, "field 'mSaleBanner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeRecyclerView = null;
    target.mSaleBanner = null;
  }
}
