/*
 * Pages through the sites of one map model, fetched by the parent id in the intent, showing a
 * position-of-total label and the site's text for the current page. The pager starts empty. The
 * request runs on an IO thread and delivers on the main thread, where the model's sites replace
 * mSites, go to the adapter and reset the labels to the first page. Page changes then refresh the
 * labels, and destroying the screen ends the request.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.MapModel;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.dorlarel.Api.Network.MapRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.chiveon.adapter.ChiveOnGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChiveOnGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public final static String EXTRA_PARENT_ID = "parent_id_extra";

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.fragment_chive_on_gallery_position)
    TextView mPositionTV;
    @BindView(R.id.fragment_chive_on_gallery_text)
    TextView mTextTV;

    /**
     * Read by updateUI; replaced wholesale by each model's list rather than added to.
     */
    private List<Site> mSites = new ArrayList<>();
    private ChiveOnGalleryAdapter mAdapter;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chive_on_gallery);

        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }

        ButterKnife.bind(this);

        // The adapter starts with its own empty list and is filled later through updateSites.
        mAdapter = new ChiveOnGalleryAdapter(getSupportFragmentManager(), new ArrayList<Site>());
        // A missing extra asks for id 0.
        int parentId = getIntent().getIntExtra(EXTRA_PARENT_ID, 0);

        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);

        // Work runs on an IO thread and results come back on the main thread, where views may be
        // touched.
        mSubscriptions.add(MapRequests.getMapModelWithId(parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MapModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MapModel mapModel) {
                        if (mapModel != null) {
                            // getSites never yields null: a reply without sites gives an empty list.
                            mSites = mapModel.getSites();
                            mAdapter.updateSites(mSites);
                            // Otherwise the labels change only through onPageSelected, so the
                            // first page's labels are set here.
                            updateUI(0);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still running is dropped with the screen.
        mSubscriptions.unsubscribe();
    }

    /**
     * Positions are shown one-based: position 0 of 5 sites fills the template with 1 and 5. A
     * position at or past the end, as with an empty list, leaves the labels unchanged.
     */
    private void updateUI(int position) {
        if (mSites != null) {
            int totalSize = mSites.size();
            if (position < totalSize) {
                mPositionTV.setText(getResources().getString(R.string.image_template, position + 1, totalSize));
                mTextTV.setText(mSites.get(position).getText());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        updateUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //nothing to do
    }
}
