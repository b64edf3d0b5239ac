package com.dorlarel.dorlarel.misc.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the grid is scrolled to within a few items of its end. A page is
 * asked for once; the next one only after the list has grown.
 */
public abstract class EndlessGridRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;

    private final GridLayoutManager mGridLayoutManager;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private int mCurrentPage = 1;

    public EndlessGridRecyclerOnScrollListener(GridLayoutManager gridLayoutManager) {
        mGridLayoutManager = gridLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mGridLayoutManager.getItemCount();
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        int lastVisible = mGridLayoutManager.findLastVisibleItemPosition();
        if (!mLoading && totalItemCount <= lastVisible + VISIBLE_THRESHOLD) {
            mCurrentPage++;
            onLoadMore(mCurrentPage);
            mLoading = true;
        }
    }

    /**
     * Starts again from the first page, for a new list.
     */
    public void resetTotal() {
        mPreviousTotal = 0;
        mLoading = true;
        mCurrentPage = 1;
    }

    public abstract void onLoadMore(int currentPage);
}
