/*
 * Runs the product search behind the category landing screen and shows the results in a
 * CategoryLandingLayout. Default filters from the fragment arguments are copied into
 * mCurrentOptions, the live query that paging and the filter screen edit. searchByMap runs on the
 * first resume and on each load-more event and yields a SearchSpringCollection for
 * updateViewLayout. searchByFilter runs after FilterByActivity returns and yields a
 * SearchSpringFilterModel for resetViewLayout. Both run on the io scheduler and report back on the
 * main thread to this fragment as Observer, and mSearchSpringCollection keeps the latest response
 * for paging and facets.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.Pagination;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringFilterModel;
import com.dorlarel.dorlarel.Api.Network.SearchSpringRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;
import com.dorlarel.dorlarel.presentation.filter.FacetsManager;
import com.dorlarel.dorlarel.presentation.filter.FilterByActivity;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryLandingFragment extends BaseFragment implements Observer<Object> {
    private static final String FILTER_MAP_ARGUMENT = "argument_filter_map";
    private static final String IMAGE_URL_ARGUMENT = "argument_image_url";
    private static final String TITLE_ARGUMENT = "argument_title";
    public static final String FILTER_LABEL_EXTRA = "extra_filter_label";
    public static final String FILTER_VALUE_EXTRA = "extra_filter_value";

    /**
     * Request code for FilterByActivity; onActivityResult acts only on this code.
     */
    private static final int FILTER_BY_REQUEST_CODE = 100;

    private SearchSpringCollection mSearchSpringCollection;
    /**
     * Query sent with every search; it starts as a copy of mDefaultOptions and gains page and
     * filter.* keys.
     */
    private HashMap<String, String> mCurrentOptions;
    private HashMap<String, String> mDefaultOptions;
    private Subscription mSubscription;
    private String mMarqueeUrl;
    private String mTitle;

    @BindView(R.id.category_landing_layout) CategoryLandingLayout mCategoryLandingLayout;

    /**
     * The filter map is stored as a Serializable, so onCreate reads it back as a HashMap of
     * strings; a null map leaves the defaults empty.
     */
    public static CategoryLandingFragment newInstance(HashMap<String, String> filterMap, String imageUrl, String title) {
        Bundle args = new Bundle();
        CategoryLandingFragment fragment = new CategoryLandingFragment();
        args.putSerializable(FILTER_MAP_ARGUMENT, filterMap);
        args.putString(IMAGE_URL_ARGUMENT, imageUrl);
        args.putString(TITLE_ARGUMENT, title);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryLandingFragment() {
        mCurrentOptions = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        mMarqueeUrl = getArguments().getString(IMAGE_URL_ARGUMENT);
        mTitle = getArguments().getString(TITLE_ARGUMENT);

        mDefaultOptions = new HashMap<>();

        if (getArguments().getSerializable(FILTER_MAP_ARGUMENT) != null) {
            mDefaultOptions = (HashMap<String, String>) getArguments().getSerializable(FILTER_MAP_ARGUMENT);

            if(mDefaultOptions != null) {
                mCurrentOptions.putAll(mDefaultOptions);
            }
        }
        ((BaseActivity) getActivity()).setActionBarTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);

        // Only the first resume loads. Returning from FilterByActivity does not reload here, since
        // onActivityResult starts its own search.
        if(mSearchSpringCollection == null) {
            this.showProgressDialogWithMessage("", getString(R.string.loading));
            searchByMap();
        }

        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because of this unregister, load-more and Throwable events posted while paused are not
        // received.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still running is dropped with the screen.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_landing, container, false);
        ButterKnife.bind(this, view);
        // The layout starts with an empty collection and is filled once the first response reaches
        // onNext.
        mCategoryLandingLayout.init(new SearchSpringCollection(), mMarqueeUrl, mTitle);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_category_landing, menu);

        MenuItem menuItem = menu.findItem(R.id.filter_by);

        MenuItemCompat.setActionView(menuItem, R.layout.bt_filter_by);
        View view = MenuItemCompat.getActionView(menuItem);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any response arrives the button does nothing. The facets of the last
                // response are handed to FacetsManager so FilterByActivity can offer them.
                if(mSearchSpringCollection != null) {
                    //  Set facets
                    FacetsManager facetsManager = FacetsManager.get(getActivity());
                    facetsManager.setFacets(mSearchSpringCollection.getFacets());

                    Intent intent = new Intent(getActivity(), FilterByActivity.class);
                    // Started from the activity, so the result reaches CategoryLandingActivity,
                    // which forwards it here.
                    getActivity().startActivityForResult(intent, FILTER_BY_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_BY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String filterLabel = data.getStringExtra(FILTER_LABEL_EXTRA);
            String filterValue = data.getStringExtra(FILTER_VALUE_EXTRA);
            // Dropping page restarts the results from the first page. Filters accumulate under
            // filter.<label>, and choosing the same label again overwrites its value.
            mCurrentOptions.remove("page");

            mCurrentOptions.put("filter." + filterLabel, filterValue);

            this.showProgressDialogWithMessage("", getString(R.string.loading));
            searchByFilter();
        }
        //  Clear filters
        else if(requestCode == FILTER_BY_REQUEST_CODE && resultCode == FilterByActivity.CLEAR_RESULT_CODE) {
            // Clearing restores the launch filters, such as the collection id, instead of leaving
            // an empty query.
            mCurrentOptions.clear();
            mCurrentOptions.putAll(mDefaultOptions);

            this.showProgressDialogWithMessage("", getString(R.string.loading));
            searchByFilter();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onLoadMoreMessageReceived(Intent intent) {
        if(mSearchSpringCollection != null) {
            Pagination pagination = mSearchSpringCollection.getPagination();

            int currentPage = pagination.getCurrentPage();
            int totalPage = pagination.getTotalPages();

            // On page 2 of 5 this asks for page 3, and on the last page nothing happens. The page
            // key stays in mCurrentOptions for later searches until a filter result removes or
            // clears it.
            if(currentPage < totalPage) {
                mCurrentOptions.put("page", Integer.toString(currentPage + 1));
                this.showProgressDialogWithMessage("", getString(R.string.loading));
                searchByMap();
            }
        }
    }

    @Subscribe
    @Override
    public void onError(Throwable e) {
        this.dismissProgressDialog();
    }

    @Override
    public void onNext(Object o) {
        // A filter response replaces the list through resetViewLayout, while a plain collection
        // goes to updateViewLayout. Either way it becomes the basis for the next page number and
        // the facets.
        if (o instanceof SearchSpringFilterModel) {
            this.dismissProgressDialog();
            mSearchSpringCollection = ((SearchSpringFilterModel) o).getSearchSpringCollection();
            mCategoryLandingLayout.resetViewLayout(mSearchSpringCollection);

        } else if (o instanceof SearchSpringCollection) {
            this.dismissProgressDialog();
            SearchSpringCollection searchSpringCollection = (SearchSpringCollection) o;
            mSearchSpringCollection = searchSpringCollection;
            mCategoryLandingLayout.updateViewLayout(searchSpringCollection);
        }
    }

    @Override
    public void onCompleted() {}

    private void searchByFilter() {
        Observable<SearchSpringFilterModel> productObservable = SearchSpringRequests.getSearchSpringCollectionByFilter(mCurrentOptions);
        // Each search overwrites mSubscription, so onDestroy unsubscribes only the most recent
        // one.
        mSubscription = productObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this);
    }

    private void searchByMap() {
        Observable<SearchSpringCollection> productObservable = SearchSpringRequests.getSearchSpringCollectionByMap(mCurrentOptions);
        mSubscription = productObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this);
    }
}
