/*
 * ButterKnife binding that fills Tab's two view fields from a source view and clears them again on
 * unbind. Construction looks up each required id and throws if a view is missing or has the wrong
 * type. unbind can succeed only once.
 */
package com.dorlarel.dorlarel.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class Tab_ViewBinding implements Unbinder {
  private Tab target;

  @UiThread
  public Tab_ViewBinding(Tab target) {
    // With no separate source, the lookups search the Tab's own children.
    this(target, target);
  }

  @UiThread
  public Tab_ViewBinding(Tab target, View source) {
    this.target = target;

    target.tabImageView = Utils.findRequiredViewAsType(source, R.id.tabImage, "field 'tabImageView'", TintableImageView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tab target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabImageView = null;
    target.tabTitle = null;
  }
}
