/*
 * Drives a one-line countdown banner. The base timer fires every second, and each tick rewrites
 * the TextView with the title and the remaining time as text. When the time runs out, the finish
 * callback replaces that text with the on-sale string. The view and title are fixed at
 * construction.
 */
package com.dorlarel.dorlarel.presentation.home.flashsale;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorlarel.dorlarel.R;

import java.util.concurrent.TimeUnit;

public class FlashSaleBannerCountdownTimer extends CountDownTimer {
    private TextView mTextView;
    private String mTitle;

    public FlashSaleBannerCountdownTimer(long millisInFuture, TextView textView, String title) {
        super(millisInFuture, 1000);
        this.mTextView = textView;
        this.mTitle = title;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setText(
                mTextView.getContext().getString(R.string.flash_sale_template,
                mTitle,
                millisecondToString(millisUntilFinished))
        );
    }

    @Override
    public void onFinish() {
        mTextView.setText(
                mTextView.getContext().getString(R.string.flash_sale_on_sale_template,
                mTitle)
        );

    }

    /**
     * Splits millis into whole days plus the hour, minute and second remainders, each with a
     * singular or plural unit. For example, 90,061,000 ms gives 1 day, 25-24=1 hr, 1501-1500=1 min
     * and 90061%60=1 sec, so "1DAY, 1HR, 1MIN, 1SEC".
     */
    public String millisecondToString(long millis){

        long day = TimeUnit.MILLISECONDS.toDays(millis);
        long hr = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(day);
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long sec = (millis / 1000) % 60;

        String dayStr = day == 1 ? "DAY" : "DAYS";
        String hrStr = hr == 1 ? "HR" : "HRS";
        String minStr = min == 1 ? "MIN" : "MINS";
        String secStr = sec == 1 ? "SEC" : "SECS";


        return Long.toString(day) + dayStr + ", " + Long.toString(hr) + hrStr + ", " +  Long.toString(min) + minStr + ", " + Long.toString(sec) + secStr;
    }
}
