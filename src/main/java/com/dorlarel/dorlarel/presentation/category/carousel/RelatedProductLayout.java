/*
 * Shows a horizontal carousel of related products under a fixed title. It uses the same
 * single_category_recyclerview_layout as ProductCategoryLayout, hides the see-all button and adds
 * bottom padding. The constructor runs init, which binds the views and installs an empty
 * RelatedProductAdapter. updateRelatedProducts then passes each new list to that adapter.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RelatedProductLayout extends RelativeLayout {

  @BindView(R.id.single_category_see_all_button) RelativeLayout mSeeAllButton;
  @BindView(R.id.single_category_recyclerView) RecyclerView mCategoryRecyclerView;
  @BindView(R.id.single_category_title) TextView mCategoryTitle;
  RelatedProductAdapter mAdapter;

  public RelatedProductLayout(Context context) {
    super(context);
    init();
  }

  /**
   * Must run before updateRelatedProducts, which uses the adapter created here.
   */
  public void init() {
    inflate(getContext(), R.layout.single_category_recyclerview_layout, this);
    ButterKnife.bind(this);
    LinearSpacerItemDecoration spacer = new LinearSpacerItemDecoration(Utils.dpToPx(getContext(), 2), 0);
    mAdapter = new RelatedProductAdapter(new ArrayList<RelatedProductModel>());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    mCategoryRecyclerView.setLayoutManager(layoutManager);
    mCategoryRecyclerView.setAdapter(mAdapter);
    mCategoryRecyclerView.addItemDecoration(spacer);
    mCategoryTitle.setText(getResources().getString(R.string.hand_picked_for_you));
    // INVISIBLE, not GONE, so the hidden button still takes up its space in the layout.
    mSeeAllButton.setVisibility(View.INVISIBLE);
    int padding = Utils.dpToPx(getContext(), 10);
    // Adds 10 dp, in pixels, below the carousel. This call sets the left, top and right padding to
    // 0, replacing any earlier values.
    setPadding(0, 0, 0, padding);
  }

  /**
   * The adapter keeps this list by reference and redraws every row.
   */
  public void updateRelatedProducts(List<RelatedProductModel> relatedProductList) {
    mAdapter.update(relatedProductList);
  }
}
