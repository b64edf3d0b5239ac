/*
 * Shows a titled horizontal row of collection tiles, with the see-all button hidden. Every
 * constructor funnels into init, so the view works whether it is created in code or inflated from
 * XML. init inflates the layout, binds the views and attaches an empty CollectionsAdapter.
 * loadData comes after construction and fills both the title and the tiles from one HomeLayout.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Payload.HomeLayout;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;

import java.util.ArrayList;

public class CollectionsLayout extends RelativeLayout {

    @BindView(R.id.single_category_recyclerView)
    RecyclerView mCategoryRecyclerView;
    @BindView(R.id.single_category_title)
    TextView mCategoryTitle;
    @BindView(R.id.single_category_see_all_button)
    RelativeLayout mSeeAllButton;

    CollectionsAdapter mAdapter;

    public CollectionsLayout(Context context) {
        super(context);
        init();
    }

    public CollectionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollectionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public CollectionsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.single_collections_recyclerview_layout, this);
        // Binding must follow inflation, because the views it looks up are added by inflate.
        ButterKnife.bind(this);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mSeeAllButton.setVisibility(INVISIBLE);

        LinearSpacerItemDecoration spacer = new LinearSpacerItemDecoration(Utils.dpToPx(getContext(), 2), 0);
        mAdapter = new CollectionsAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mCategoryRecyclerView.addItemDecoration(spacer);
        mCategoryRecyclerView.setAdapter(mAdapter);
        mCategoryRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The title is shown uppercased, and the layout's children list is handed to the adapter as
     * is, replacing the previous tiles.
     */
    public void loadData(HomeLayout layout) {
        mCategoryTitle.setText(layout.getTitle().toUpperCase());
        mAdapter.update(layout.getChildren());
    }
}
