/*
 * Shows the taxonomy list as a vertical, spaced RecyclerView inside a RelativeLayout, built
 * entirely in code rather than from a layout file. Construction wires the list to a
 * CategoryAdapter. If PayloadManager already holds a payload, it then takes the payload's
 * taxonomies and pushes them to the adapter; otherwise the adapter keeps the empty starting list.
 */
package com.dorlarel.dorlarel.presentation.category;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.dorlarel.dorlarel.Api.Model.Payload.Taxonomy;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryLayout extends RelativeLayout {
    private CategoryAdapter mAdapter;
    /**
     * Starts as an empty list so the adapter has something to show before any payload exists; init
     * may replace this reference with the payload's list.
     */
    private List<Taxonomy> mTaxonomyList = new ArrayList<>();

    public CategoryLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Static factory that does the same as calling the constructor.
     */
    public static CategoryLayout getCategoryLayout(Context context) {
        return new CategoryLayout(context);
    }

    private void init() {
        Context context = getContext();

        mAdapter = new CategoryAdapter(mTaxonomyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        RecyclerView taxonomyList = new RecyclerView(context);
        LinearSpacerItemDecoration decoration = new LinearSpacerItemDecoration(2, 0, 3);

        taxonomyList.addItemDecoration(decoration);
        taxonomyList.setLayoutManager(layoutManager);
        taxonomyList.setAdapter(mAdapter);
        taxonomyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hide the keyboard as soon as the user starts dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager inputMethodManager = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }
        });
        // The RecyclerView is added with default layout params as the only child this class adds.
        addView(taxonomyList);

        PayloadManager payloadManager = PayloadManager.get(context);

        // Checked first so that getTaxonomies is read only once a payload exists; with none, the
        // adapter keeps the empty list it was given at construction.
        if (payloadManager.isPayloadAvailable()) {
            mTaxonomyList = payloadManager.getTaxonomies();
            updateUI();
        }
    }

    /**
     * Hands the current mTaxonomyList to the adapter. The class offers no way to change that list,
     * so a later call re-sends whatever init stored.
     */
    public void updateUI() {
        mAdapter.update(mTaxonomyList);
    }
}
