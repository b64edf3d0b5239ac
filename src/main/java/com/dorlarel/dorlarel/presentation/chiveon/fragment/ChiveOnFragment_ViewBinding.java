/*
 * Links ChiveOnFragment's RecyclerView field to the view with the matching id in the inflated
 * layout, and clears that field again on unbind.
 */
package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ChiveOnFragment_ViewBinding implements Unbinder {
  private ChiveOnFragment target;

  @UiThread
  public ChiveOnFragment_ViewBinding(ChiveOnFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chive_on_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChiveOnFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the fragment's reference to the old view hierarchy.
    target.mRecyclerView = null;
  }
}
