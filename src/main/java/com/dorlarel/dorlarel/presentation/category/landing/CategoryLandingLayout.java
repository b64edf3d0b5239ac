/*
 * Builds a two-column grid of result rows inside this RelativeLayout and keeps it in step with
 * pages of results. init must run once before updateViewLayout or resetViewLayout, because it
 * creates the RecyclerView, adapter and scroll listener that those methods use. When stringUrl and
 * title are both null, the grid uses search spacing. Otherwise the first position spans the whole
 * row. Scrolling near the end posts an Intent on the EventBus. Later pages are appended through
 * updateViewLayout, and resetViewLayout replaces the contents and restarts the listener's count.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.Result;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.misc.decorator.CategoryGridSpacingItemDecoration;
import com.dorlarel.dorlarel.misc.decorator.SearchCategorySpacingItemDecoration;
import com.dorlarel.dorlarel.misc.listener.EndlessGridRecyclerOnScrollListener;

import java.util.List;

public class CategoryLandingLayout extends RelativeLayout {
    private RecyclerView mCategoryRecyclerView;
    private CategoryLandingAdapter mCategoryAdapter;
    /**
     * Created in init; resetViewLayout calls resetTotal on it whenever the results are replaced.
     */
    private EndlessGridRecyclerOnScrollListener mEndlessGridRecyclerOnScrollListener;

    // BEGIN: CONSTRUCTORS
    public CategoryLandingLayout(Context context) {
        super(context);
    }

    public CategoryLandingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryLandingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CategoryLandingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    // END: CONSTRUCTORS


    /**
     * Initiates CategoryLayout View and creates RecyclerView
     */
    public void init(SearchSpringCollection collection, String stringUrl, String title) {
        Context context = getContext();
        mCategoryRecyclerView = new RecyclerView(context);
        // The adapter receives the same stringUrl and title that the branch below tests, so both
        // see the same search or category case.
        mCategoryAdapter = new CategoryLandingAdapter(collection.getResults(), stringUrl, title);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        // Sets Spacing between GridLayout Items if this is a Search result
        if (stringUrl == null && title == null) {
            // Both values being null marks a search result, which gets uniform spacing and equal
            // one-column spans for every item.
            mCategoryRecyclerView.addItemDecoration(
                    new SearchCategorySpacingItemDecoration(
                            2,
                            Utils.dpToPx(getContext(), 10),
                            true));
        } else {
            // Position 0 takes the full span count, and every later position takes one column. For
            // example, position 0 returns 2 and position 5 returns 1, so the first item fills a
            // row on its own and the rest pair up.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == 0) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            mCategoryRecyclerView.addItemDecoration(
                    new CategoryGridSpacingItemDecoration(
                            2,
                            Utils.dpToPx(getContext(), 10),
                            true));
        }

        // Initiate Endless Scroller
        mEndlessGridRecyclerOnScrollListener = new EndlessGridRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Intent i = new Intent();
                // A new, empty Intent is posted on the EventBus singleton each time the listener
                // calls onLoadMore.
                EventBus.getInstance().post(i);
            }
        };

        // Sets GridLayout to 2, adds Endless Scroller and ThumbData.
        mCategoryRecyclerView.setLayoutManager(gridLayoutManager);
        mCategoryRecyclerView.setHasFixedSize(true); // impacts performance by sizing view's bounds
        mCategoryRecyclerView.setAdapter(mCategoryAdapter);
        mCategoryRecyclerView.addOnScrollListener(mEndlessGridRecyclerOnScrollListener);
        // The grid is the first child of this layout, at index 0, and resetViewLayout relies on
        // that when it removes every later child.
        addView(mCategoryRecyclerView);
    }

    /**
     * Update in real time the layout UI.
     */
    public void updateViewLayout(SearchSpringCollection collection) {
        // Requires init to have run, since mCategoryAdapter and mCategoryRecyclerView are only set
        // there.
        List<Result> results = collection.getResults();
        // A non-empty page is appended. An empty page with nothing shown yet hides the grid and
        // shows the empty-search layout instead; an empty later page leaves the rows shown.
        if (!results.isEmpty()) {
            mCategoryAdapter.addAll(results);
        } else if (mCategoryAdapter.getItemCount() == mCategoryAdapter.getItemOffset()) {
            mCategoryRecyclerView.setVisibility(GONE);
            // The view is inflated without attaching and then added, so it becomes a child after
            // the grid, where resetViewLayout will remove it.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.empty_search_result, this,false);
            addView(v);
        }
    }

    public void resetViewLayout(SearchSpringCollection collection) {
        // New results show in the grid, in place of any empty-search layout.
        mCategoryRecyclerView.setVisibility(VISIBLE);
        // Keeps child 0, the grid, and drops everything added after it. For example, with one
        // empty-search view there are 2 children, so this call is removeViews(1, 1). With only the
        // grid, it is removeViews(1, 0).
        removeViews(1, getChildCount() - 1);
        mCategoryAdapter.resetAll(collection.getResults());
        // Restarting the listener's count lets paging begin again from the new first page.
        mEndlessGridRecyclerOnScrollListener.resetTotal();
    }
}
