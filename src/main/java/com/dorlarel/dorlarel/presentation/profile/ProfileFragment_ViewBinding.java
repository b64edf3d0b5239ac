/*
 * Butter Knife binding for ProfileFragment. The constructor fills the fragment's mRecyclerView
 * from the inflated view, and unbind nulls it and drops the fragment so the view can be released.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

/**
 * Finds the profile list when the fragment's view is created and clears it on unbind.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Throws if the view has no fragment_recyclerView or that view is not a RecyclerView, so a bad
    // layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target below is what makes a second unbind land here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
