/*
 * Looks up the fragment's button and message TextViews by id in the given source view and stores
 * them in the fragment's fields. unbind clears both fields. Each lookup throws if the id is absent
 * or the view is not a TextView.
 */
package com.dorlarel.dorlarel.presentation.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ShakeDialogFragment_ViewBinding implements Unbinder {
  private ShakeDialogFragment target;

  @UiThread
  public ShakeDialogFragment_ViewBinding(ShakeDialogFragment target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_button, "field 'mButton'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_textView, "field 'mMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeDialogFragment target = this.target;
    // A second unbind call throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mMessage = null;
  }
}
