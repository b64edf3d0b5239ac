/*
 * Shows the home screen as a pull-to-refresh list. It inflates its own layout, binds the
 * RecyclerView and sale banner, and fills a HomeAdapter from the PayloadModel held by
 * PayloadManager. The same model drives the top banner, which shows either a flash-sale countdown
 * with a tap target or a plain flash message. A swipe re-reads the model after a short delay.
 * Detaching cancels the countdown and drops the adapter and list, which the delayed refresh checks
 * before touching the views.
 */
package com.dorlarel.dorlarel.presentation.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorlarel.dorlarel.Api.Model.Payload.ActiveSale;
import com.dorlarel.dorlarel.Api.Model.Payload.FlashSale;
import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;
import com.dorlarel.dorlarel.presentation.home.flashsale.FlashSaleBannerCountdownTimer;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

import java.util.ArrayList;

public class HomeRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.home_screen_recyclerview)
    RecyclerView mHomeRecyclerView;

    @BindView(R.id.home_screen_sale_banner)
    TextView mSaleBanner;
    private PayloadManager mPayloadManager;
    private HomeAdapter mAdapter;
    /**
     * updateHomeUI cancels any existing timer before creating a new one, so at most one countdown
     * writes to the banner.
     */
    FlashSaleBannerCountdownTimer countdownTimer;

    public HomeRecyclerLayout(Context context) {
        super(context);
        init();
    }

    public void init() {
        Context context = getContext();
        // Order matters: the views must be inflated before binding finds them, binding must set
        // mHomeRecyclerView before initRecyclerView uses it, and the adapter must exist before
        // populateLayout refreshes it.
        inflate(context, R.layout.home_recyclerview_layout, this);
        ButterKnife.bind(this, this);
        mPayloadManager = PayloadManager.get(context);
        setOnRefreshListener(this);
        initRecyclerView();
        populateLayout();
    }

    private void initRecyclerView() {
        // Starts empty; populateLayout swaps in the payload's list through refresh.
        mAdapter = new HomeAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mHomeRecyclerView.setLayoutManager(layoutManager);
        mHomeRecyclerView.setAdapter(mAdapter);
        mHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            recyclerView.getWindowToken(), 0);
                }
            }
        });
    }

    private void populateLayout() {
        PayloadModel payloadModel = mPayloadManager.getPayloadModel();

        // With no model the list and banner are left as they were, but the refresh spinner still
        // stops below.
        if (payloadModel != null) {
            mAdapter.refresh(payloadModel.getHomeLayout());
            updateHomeUI(payloadModel);
        }
        setRefreshing(false);
    }

    public static HomeRecyclerLayout getHomeLayout(Context context) {
        return new HomeRecyclerLayout(context);
    }

    public void updateHomeUI(PayloadModel payloadModel) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        FlashSale flashSale = payloadModel.getFlashSale();
        String flashMessage = payloadModel.getFlashMessage();

        // The status must equal "true" exactly, with case counting, and a first active sale must
        // exist; otherwise the flash message path runs.
        if (flashSale != null && flashSale.getStatus().equals("true") && flashSale.getFirstActiveSale() != null) {
            final ActiveSale activeSale = flashSale.getFirstActiveSale();
            long timeUntilSale = activeSale.getMillisecondUntilSale();

            mSaleBanner.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(mSaleBanner);
            mSaleBanner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sale types are compared ignoring case; any type other than collection or
                    // product leaves the tap with no action.
                    if (activeSale.getType().equalsIgnoreCase("collection")) {
                        Intent i = new Intent(v.getContext(), CategoryLandingActivity.class);
                        i.putExtra("extra_image_url", activeSale.getCategoryImage());
                        i.putExtra("extra_data", activeSale.getCategoryData());
                        i.putExtra("extra_title", activeSale.getCategoryName());
                        v.getContext().startActivity(i);

                    } else if (activeSale.getType().equalsIgnoreCase("product")) {
                        Intent i = new Intent(v.getContext(), ProductActivity.class);
                        i.putExtra("extra_handle", activeSale.getHandle());
                        v.getContext().startActivity(i);
                    }
                }
            });
            // The timer receives the time until the sale, the banner it writes into and the sale
            // title.
            countdownTimer = new FlashSaleBannerCountdownTimer(timeUntilSale, mSaleBanner, flashSale.getTitle());
            countdownTimer.start();
        } else {
            // With neither an active sale nor a message, the banner's visibility is not changed
            // here, so it stays as it was.
            if (flashMessage != null && !flashMessage.isEmpty()) {
                mSaleBanner.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(mSaleBanner);
                mSaleBanner.setText(flashMessage);
            }
        }
    }

    /**
     * Cancels the timer but keeps the reference; onDetachedFromWindow clears it afterwards.
     */
    public void stopCountDown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
        countdownTimer = null;
        // Unless init runs again, mAdapter stays null after a reattach, so later swipes reload
        // nothing.
        mAdapter = null;
        mHomeRecyclerView = null;
    }

    @Override
    public void onRefresh() {
        // Reloads from PayloadManager after 500 ms, posted to the looper of the thread that called
        // onRefresh; not once the layout is detached (its adapter is gone).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) populateLayout();
            }
        }, 500);
    }
}
