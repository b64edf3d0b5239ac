/*
 * Adds fixed pixel gaps to RecyclerView items: right and bottom offsets on every item, and an
 * extra top offset on the item at adapter position 0.
 */
package com.dorlarel.dorlarel.misc.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces list items: horizontal after each item, vertical below each item, and top above the
 * first one.
 */
public class LinearSpacerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;
    private final int mTop;

    public LinearSpacerItemDecoration(int horizontal, int vertical) {
        this(horizontal, vertical, 0);
    }

    public LinearSpacerItemDecoration(int horizontal, int vertical, int top) {
        mHorizontal = horizontal;
        mVertical = vertical;
        mTop = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gaps go only on the right and bottom, so the left edge stays flush. The first item gets
        // mTop above it, which is 0 with the two-argument constructor.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? mTop : 0, mHorizontal, mVertical);
    }
}
