/*
 * Binds ConfirmationActivity's order number label and toolbar to views in its layout, and sets
 * both back to null on unbind. The binding keeps the activity until unbind, which can run only
 * once.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_confirmation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

/**
 * Assigns the activity's view fields from the layout and clears them again on unbind.
 */
public class ConfirmationActivity_ViewBinding implements Unbinder {
    private ConfirmationActivity target;

    @UiThread
    public ConfirmationActivity_ViewBinding(ConfirmationActivity target) {
        // The decor view covers the whole window, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmationActivity_ViewBinding(ConfirmationActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or has the wrong view type, so a broken layout
        // fails here and not later at first use.
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.activity_order_complete_order_number, "field 'mOrderNumber'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationActivity target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderNumber = null;
        target.mToolbar = null;
    }
}
