/*
 * Binds the fragment's mRecyclerView from the given root view using the fragment_recyclerView id,
 * and unbind clears it. Unlike the form's binding, there is no one-argument constructor, so the
 * root view must always be passed.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ZendeskContactUsFragment_ViewBinding implements Unbinder {
  private ZendeskContactUsFragment target;

  @UiThread
  public ZendeskContactUsFragment_ViewBinding(ZendeskContactUsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZendeskContactUsFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
