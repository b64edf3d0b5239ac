/*
 * Fills and clears the two view fields that ZendeskHelpCenterFragment marks with @BindView. The
 * constructor finds each id in the inflated view and assigns it to the fragment, failing if a view
 * is missing or of the wrong type. unbind sets both fields back to null.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ZendeskHelpCenterFragment_ViewBinding implements Unbinder {
  private ZendeskHelpCenterFragment target;

  @UiThread
  public ZendeskHelpCenterFragment_ViewBinding(ZendeskHelpCenterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerView_empty, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZendeskHelpCenterFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
