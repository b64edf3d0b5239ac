/*
 * Binds ChiveOnGalleryActivity's pager and its position and text labels to views in the layout,
 * and sets all three back to null on unbind. The binding keeps the activity until unbind, which
 * can run only once.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

/**
 * Assigns the gallery's pager and labels from the layout and clears them again on unbind.
 */
public class ChiveOnGalleryActivity_ViewBinding implements Unbinder {
    private ChiveOnGalleryActivity target;

    @UiThread
    public ChiveOnGalleryActivity_ViewBinding(ChiveOnGalleryActivity target) {
        // The decor view covers the whole window, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChiveOnGalleryActivity_ViewBinding(ChiveOnGalleryActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or names a view of another type, so a layout
        // without the pager or either label fails when bound.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mPositionTV = Utils.findRequiredViewAsType(source, R.id.fragment_chive_on_gallery_position, "field 'mPositionTV'", TextView.class);
        target.mTextTV = Utils.findRequiredViewAsType(source, R.id.fragment_chive_on_gallery_text, "field 'mTextTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChiveOnGalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw, instead of nulling the fields again.
        this.target = null;

        target.mPager = null;
        target.mPositionTV = null;
        target.mTextTV = null;
    }
}
