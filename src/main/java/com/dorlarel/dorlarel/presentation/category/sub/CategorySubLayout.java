/*
 * Two-column grid of the child categories of the taxonomy at a given position, with taxonomies
 * taken from PayloadManager. Construction builds the grid and adapter at once. It binds data
 * immediately only if the payload is already available, and otherwise bindData has to be called
 * later. Starting a drag on the grid hides the soft keyboard.
 */
package com.dorlarel.dorlarel.presentation.category.sub;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.dorlarel.dorlarel.Api.Model.Payload.Child;
import com.dorlarel.dorlarel.Api.Model.Payload.Taxonomy;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.misc.decorator.SearchCategorySpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * CategorySubLayout is a class that sets the Category Layout.
 * Requires Children
 */
public class CategorySubLayout extends RelativeLayout {
    /**
     * Starts as an empty list so the adapter has data before bindData runs. bindData then replaces
     * the reference with the taxonomy's own list.
     */
    private List<Child> mChildren = new ArrayList<>();
    private CategorySubAdapter mAdapter;

    private int mPosition;
    private PayloadManager mPayloadManager;

    public CategorySubLayout(Context context, int position) {
        super(context);

        mPosition = position;
        init();
    }

    public static CategorySubLayout getCategoryLayout(Context context, int position) {
        return new CategorySubLayout(context, position);
    }

    private void init() {
        Context context = getContext();
        mAdapter = new CategorySubAdapter(mChildren);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        RecyclerView childGrid = new RecyclerView(context);
        SearchCategorySpacingItemDecoration decoration = new SearchCategorySpacingItemDecoration(2, 2, false, false);
        childGrid.addItemDecoration(decoration);
        childGrid.setLayoutManager(layoutManager);
        childGrid.setAdapter(mAdapter);
        childGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag hides the keyboard. Settling and flinging states
                // do nothing here.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }
        });
        addView(childGrid);

        mPayloadManager = PayloadManager.get(context);
        // Without a payload the grid stays empty until bindData is called.
        if (mPayloadManager.isPayloadAvailable()) {
            bindData();
        }
    }

    public void updateUI() {
        // The adapter keeps this reference, so it shows whatever list mChildren points to at this
        // moment.
        mAdapter.update(mChildren);
    }

    public void bindData() {
        List<Taxonomy> taxonomies = mPayloadManager.getTaxonomies();
        // A position past the end leaves the grid unchanged. For example, position 5 with 3
        // taxonomies binds nothing.
        if (mPosition < taxonomies.size()) {
            Taxonomy taxonomy = taxonomies.get(mPosition);
            // A null entry at the position is skipped, and the current children are kept.
            if (taxonomy != null) {
                mChildren = taxonomy.getChildren();
                updateUI();
            }
        }
    }
}
