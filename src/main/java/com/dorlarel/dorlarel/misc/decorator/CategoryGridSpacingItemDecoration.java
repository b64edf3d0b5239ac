package com.dorlarel.dorlarel.misc.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid gaps for a category page, whose first item is its full-width marquee.
 */
public class CategoryGridSpacingItemDecoration extends SearchCategorySpacingItemDecoration {

    public CategoryGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge, true);
    }
}
