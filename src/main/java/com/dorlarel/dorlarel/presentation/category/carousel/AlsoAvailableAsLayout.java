/*
 * Shows a horizontal "also available as" carousel of products that share a tag with the current
 * product. The constructor inflates the layout, binds the views and builds an empty adapter. The
 * caller then calls init(tag, currentProductId), which queries SearchSpring with a tags filter on
 * an IO thread. On the main thread it fills the adapter with every result except the current
 * product.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;
import com.dorlarel.dorlarel.Api.Network.SearchSpringRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlsoAvailableAsLayout extends RelativeLayout {

    @BindView(R.id.single_category_recyclerView)
    RecyclerView mCategoryRecyclerView;
    @BindView(R.id.single_category_title)
    TextView mCategoryTitle;
    @BindView(R.id.single_category_see_all_button)
    RelativeLayout mSeeAllButton;

    CategoryCarouselAdapter mCategoryCarouselAdapter;

    /**
     * Read when the response arrives, not when the request starts, so a second init call before
     * the first reply changes which product the first reply excludes.
     */
    private long mCurrentProductId;

    public AlsoAvailableAsLayout(Context context) {
        super(context);
        init();
    }


    /**
     * Order matters: the layout must be inflated before binding, and the bound views must exist
     * before initAdapter touches the title and the RecyclerView.
     */
    private void init() {
        inflate(getContext(), R.layout.single_category_recyclerview_layout, this);
        ButterKnife.bind(this);
        initAdapter();
        mSeeAllButton.setVisibility(INVISIBLE);
    }

    public void init(String tag, long currentProductId) {

        mCurrentProductId = currentProductId;
        Map<String, String> filter = new HashMap<>();
        // The tag becomes the single value of the filter.tags key sent to SearchSpring.
        filter.put("filter.tags", tag);
        // subscribeOn moves the network call to the IO scheduler, while observeOn delivers results
        // on the main thread, where the adapter may be updated.
        SearchSpringRequests.getSearchSpringCollectionByMap(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SearchSpringCollection>() {
                    // Completion and error callbacks do nothing; all the work happens in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SearchSpringCollection searchSpringCollection) {
                        if (mCategoryCarouselAdapter != null) {
                            mCategoryCarouselAdapter.updateExceptProductId(searchSpringCollection.getResults(), mCurrentProductId);
                        }
                    }
                });

        // The 10dp bottom padding is applied as soon as init runs, whether or not the request
        // later succeeds.
        int padding = Utils.dpToPx(getContext(), 10);
        setPadding(0, 0,0, padding);
    }

    private void initAdapter() {
        mCategoryCarouselAdapter = new CategoryCarouselAdapter(new ArrayList<>());

        mCategoryTitle.setText(getResources().getText(R.string.also_available_as));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mCategoryRecyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that changes to the adapter's contents don't change
        // its own size, so updates need not resize it.
        mCategoryRecyclerView.setHasFixedSize(true);
        mCategoryRecyclerView.setAdapter(mCategoryCarouselAdapter);
        // With nested scrolling off, this carousel's scrolling is not passed on to an enclosing
        // scrolling parent.
        mCategoryRecyclerView.setNestedScrollingEnabled(false);

        LinearSpacerItemDecoration spacer = new LinearSpacerItemDecoration(Utils.dpToPx(getContext(), 2), 0);
        mCategoryRecyclerView.addItemDecoration(spacer);
    }
}
