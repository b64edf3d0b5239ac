/*
 * Butter Knife binding for ZendeskHelpCenterActivity. It finds the toolbar and the search bar by
 * id and assigns both to the activity's fields, and unbind nulls them and forgets the activity; a
 * second unbind throws.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

/**
 * Assigns the help center's toolbar and search bar from the layout and clears them on unbind.
 */
public class ZendeskHelpCenterActivity_ViewBinding implements Unbinder {
    private ZendeskHelpCenterActivity target;

    @UiThread
    public ZendeskHelpCenterActivity_ViewBinding(ZendeskHelpCenterActivity target) {
        // Searches the activity's decor view, so the content layout must be in place before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZendeskHelpCenterActivity_ViewBinding(ZendeskHelpCenterActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Looked up as a Toolbar, so the searchBar view must be a Toolbar or a subclass of one, or
        // this throws.
        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'mSearchBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZendeskHelpCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes the check above reject any later unbind.
        this.target = null;

        target.mToolbar = null;
        target.mSearchBar = null;
    }
}
