/*
 * Wires the click handlers of an InfoFragment to two views found under source: the charity info
 * holder calls onLayoutClicked and the learn-more view calls onLearnMoreClicked. No fields of the
 * fragment are assigned. Both views are held here only so unbind can remove their listeners, and
 * unbind may run only once.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View view2131689852;

  private View view2131689853;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the holder id is absent from source, because the lookup is required.
    view = Utils.findRequiredView(source, R.id.fragment_charity_info_holder, "method 'onLayoutClicked'");
    view2131689852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_charity_info_learn_more, "method 'onLearnMoreClicked'");
    view2131689853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed so the views no longer call into the fragment after unbinding.
    view2131689852.setOnClickListener(null);
    view2131689852 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
  }
}
