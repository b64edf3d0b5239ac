/*
 * Shows one titled, horizontal carousel of search results for a HomeLayout entry, plus a see-all
 * button that opens CategoryLandingActivity. The constructor inflates the layout, binds the views
 * and installs an empty adapter. loadData then fills the adapter from results already cached on
 * the HomeLayout, or requests the collection, with this view receiving the answer as its Observer.
 * onNext accepts a response only if its position matches the row, and it writes the results back
 * onto the HomeLayout. A later loadData with the same HomeLayout therefore skips the request.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Payload.HomeLayout;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.CollectionWrapper;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.Result;
import com.dorlarel.dorlarel.Api.Network.SearchSpringRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductCategoryLayout extends RelativeLayout implements Observer<CollectionWrapper> {

  /**
   * ButterKnife.bind in init fills these three fields, and
   * ProductCategoryLayout_ViewBinding.unbind sets them back to null.
   */
  @BindView(R.id.single_category_title) TextView mCategoryTitle;
  @BindView(R.id.single_category_recyclerView) RecyclerView mCategoryRecyclerView;
  @BindView(R.id.single_category_see_all_button) RelativeLayout mSeeAllButton;
  CategoryCarouselAdapter mCategoryCarouselAdapter;
  /**
   * Holds the position from the latest loadData. onNext compares each response against it, so a
   * reply to an earlier request made for another position cannot overwrite this row.
   */
  private int mPosition;
  private HomeLayout mHomeLayout;

  public ProductCategoryLayout(Context context) {
    super(context);
    init();
  }

  /**
   * Must finish before loadData, which writes to the bound views and to the adapter created here.
   */
  private void init() {
    inflate(getContext(), R.layout.single_category_recyclerview_layout, this);
    ButterKnife.bind(this);
    LinearSpacerItemDecoration spacer = new LinearSpacerItemDecoration(Utils.dpToPx(getContext(), 2), 0);
    mCategoryCarouselAdapter = new CategoryCarouselAdapter(new ArrayList<Result>());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    mCategoryRecyclerView.setLayoutManager(layoutManager);
    // This tells the RecyclerView that adapter changes never change its own size, so an update
    // does not force a relayout of the list's bounds.
    mCategoryRecyclerView.setHasFixedSize(true);
    mCategoryRecyclerView.setAdapter(mCategoryCarouselAdapter);
    // The horizontal list does not take part in nested scrolling, so it does not pass scroll
    // events on to a scrolling parent.
    mCategoryRecyclerView.setNestedScrollingEnabled(false);
    mCategoryRecyclerView.addItemDecoration(spacer);
  }

  /**
   * Sets up the row for the given HomeLayout. position is stored so that onNext can tell which
   * request a reply belongs to.
   */
  public void loadData(final HomeLayout homeLayout, int position) {
    mPosition = position;
    mHomeLayout = homeLayout;
    final String categoryData = homeLayout.getCategoryData();
    String collectionId = Utils.getCollectionId(categoryData);

    List<Result> resultList = homeLayout.getSearchSpringResults();
    // Cached results are shown at once. A null or empty list leads to a request filtered on the
    // collection id taken from categoryData.
    if (resultList != null && !resultList.isEmpty()) {
      mCategoryCarouselAdapter.update(resultList);
    } else {
      HashMap<String, String> filter = new HashMap<>();
      filter.put("filter.collection_id", collectionId);
      // The request runs on the io scheduler and delivers to onNext on the main thread, which is
      // where the adapter and views may be changed.
      SearchSpringRequests.getSearchSpringCollectionByMap(filter, position).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(this);
    }

    // toUpperCase here uses the device's default locale.
    mCategoryTitle.setText(homeLayout.getTitle().toUpperCase());
    final String categoryImage = homeLayout.getCategoryImage();
    // The listener captures categoryData, the image and the HomeLayout from this call, so each new
    // loadData installs one that carries the current row's values.
    mSeeAllButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        Intent i = new Intent(v.getContext(), CategoryLandingActivity.class);
        i.putExtra("extra_data", categoryData);
        i.putExtra("extra_image_url", categoryImage);
        i.putExtra("extra_title", homeLayout.getTitle().toUpperCase());
        v.getContext().startActivity(i);
      }
    });
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
  }

  @Override
  public void onNext(CollectionWrapper collectionWrapper) {
    // Example: a view last loaded for position 3 that receives a wrapper tagged 1 ignores it. A
    // wrapper tagged 3 caches its results on mHomeLayout first and then shows them.
    if (collectionWrapper.getPosition() == mPosition) {
      List<Result> results = collectionWrapper.getSearchSpringCollection().getResults();
      mHomeLayout.setSearchSpringResults(results);
      mCategoryCarouselAdapter.update(results);
    }
  }

}
