/*
 * Works out RecyclerView item offsets for an evenly spaced grid. getItemOffsets can skip a leading
 * header, then passes the cell's position to setGridOffsets. setGridOffsets splits the spacing
 * between neighbouring columns so every column loses the same width.
 */
package com.dorlarel.dorlarel.misc.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns; with includeEdge, along its edges
 * too. With hasHeader, the first item is a full-width header with no gaps.
 */
public class SearchCategorySpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;
    private final boolean mHasHeader;

    public SearchCategorySpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, false);
    }

    public SearchCategorySpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mHasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mHasHeader) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Shifts the positions so the first cell after the header counts as column 0 of the
            // first row.
            position--;
        }
        setGridOffsets(outRect, position, mSpanCount, mSpacing, mIncludeEdge);
    }

    static void setGridOffsets(Rect outRect, int position, int spanCount, int spacing, boolean includeEdge) {
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and spacing 30 give left/right offsets of 30/10, 20/20 and
            // 10/30. Each inner gap and each outer edge is then 30, and every column loses 40.
            // Only the first row gets a top gap, and every row gets a bottom gap.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0, so inner gaps are 30 and
            // the outer edges 0. Rows after the first get a top gap, and nothing is added below.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
