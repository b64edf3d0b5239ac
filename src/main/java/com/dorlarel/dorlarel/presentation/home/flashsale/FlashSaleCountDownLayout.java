/*
 * Shows a flash-sale countdown as separate day, hour, minute and second fields, plus a launch-day
 * label and a notify-me control, all inflated as one child view. update() stores the sale, binds
 * the child views and starts a one-second FlashSaleLayoutCountdownTimer. That timer reports back
 * through updateUI on each tick and onBuyLayoutUpdate at the end. Window attach and detach restart
 * and stop the timer, so the countdown is recomputed from the sale each time the view returns to
 * the screen.
 */
package com.dorlarel.dorlarel.presentation.home.flashsale;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Payload.ActiveSale;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.pdp.layout.NotifyMeLayout;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FlashSaleCountDownLayout extends RelativeLayout implements FlashSaleLayoutCountdownTimer.OnTimerListener{

    @BindView(R.id.flash_sale_day_number)
    TextView mDayNumberTV;
    @BindView(R.id.flash_sale_day_string)
    TextView mDayStringTV;
    @BindView(R.id.flash_sale_hour_number)
    TextView mHrNumberTV;
    @BindView(R.id.flash_sale_hour_string)
    TextView mHrStringTV;
    @BindView(R.id.flash_sale_min_number)
    TextView mMinNumberTV;
    @BindView(R.id.flash_sale_min_string)
    TextView mMinStringTV;
    @BindView(R.id.flash_sale_sec_number)
    TextView mSecNumberTV;
    @BindView(R.id.flash_sale_sec_string)
    TextView mSecStringTV;
    @BindView(R.id.flash_sale_launch_day)
    TextView mLaunchDayTV;
    @BindView(R.id.flash_sale_notify_me_layout) NotifyMeLayout mNotifyMeLayout;


    /**
     * Holds the single running timer; createNewCountDownTimer replaces it and detaching clears it.
     */
    FlashSaleLayoutCountdownTimer countdownTimer;
    View mView;

    private ActiveSale mActiveSale;

    public FlashSaleCountDownLayout(Context context) {
        super(context);
        init();
    }

    public FlashSaleCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlashSaleCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlashSaleCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here. The layout is inflated with attachToRoot false so that
     * MATCH_PARENT width and WRAP_CONTENT height params can be set before it is added as the only
     * child.
     */
    public void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.flash_sale_layout, this, false);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mView.setLayoutParams(params);

        addView(mView);
    }

    public void update(ActiveSale activeSale, String productId, String variantId) {
        mActiveSale = activeSale;

        // Binding happens here rather than in init, so the @BindView fields stay null until the
        // first update. The timer only starts after mActiveSale is set, which keeps ticks from
        // reaching unbound views.
        ButterKnife.bind(this, mView);
        mLaunchDayTV.setText(activeSale.getCurrentTimeZoneSaleDay());

        int padding = Utils.dpToPx(getContext(), 10);
        setPadding(0, 0, 0, padding);
        createNewCountDownTimer();

        mNotifyMeLayout.initWithProduct(productId, variantId, 123);
    }

    /**
     * Cancels any previous timer first so two timers never write the same fields. With no sale
     * yet, for example when attached before update, nothing starts.
     */
    public void createNewCountDownTimer() {
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }

        if(mActiveSale != null) {
            long saleTime = mActiveSale.getMillisecondUntilSale();
            // One second or less left counts as already on sale: 800 ms skips the timer and
            // switches the buy layout at once.
            if(saleTime > 1000) {
                countdownTimer = new FlashSaleLayoutCountdownTimer(saleTime);
                countdownTimer.setOnTimerListener(this);
                countdownTimer.start();
            } else {
                onBuyLayoutUpdate();
            }
        }
    }

    /**
     * Requires the view's context to be a ProductActivity; any other host makes this cast fail.
     */
    @Override
    public void onBuyLayoutUpdate() {
        ((ProductActivity)getContext()).onBuyLayoutUpdate();
    }

    /**
     * Uses the same day/hour/minute/second split as the banner timer, but numbers are zero-padded
     * to two digits in US locale. For example, 5 hr shows "05", and days above 99 print more
     * digits.
     */
    @Override
    public void updateUI(long millisecond) {
        long day = TimeUnit.MILLISECONDS.toDays(millisecond);
        long hr = TimeUnit.MILLISECONDS.toHours(millisecond) - TimeUnit.DAYS.toHours(day);
        long min = TimeUnit.MILLISECONDS.toMinutes(millisecond) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisecond));
        long sec = (millisecond / 1000) % 60;

        mDayNumberTV.setText(String.format(Locale.US, "%02d", day));
        mHrNumberTV.setText(String.format(Locale.US, "%02d", hr));
        mMinNumberTV.setText(String.format(Locale.US, "%02d", min));
        mSecNumberTV.setText(String.format(Locale.US, "%02d", sec));

        String dayStr = day == 1 ? "DAY" : "DAYS";
        String hrStr = hr == 1 ? "HR" : "HRS";
        String minStr = min == 1 ? "MIN" : "MINS";
        String secStr = sec == 1 ? "SEC" : "SECS";

        mDayStringTV.setText(dayStr);
        mHrStringTV.setText(hrStr);
        mMinStringTV.setText(minStr);
        mSecStringTV.setText(secStr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        createNewCountDownTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            countdownTimer.stopCountDown();
            countdownTimer = null;
        }
    }
}
