/*
 * Counts down in one-second steps and forwards each tick and the finish to an optional listener.
 * With no listener set, the timer still runs but reports nothing.
 */
package com.dorlarel.dorlarel.presentation.home.flashsale;

import android.os.CountDownTimer;

public class FlashSaleLayoutCountdownTimer extends CountDownTimer {

    /**
     * Implemented by the view that shows the countdown. updateUI receives the remaining
     * milliseconds, and onBuyLayoutUpdate fires once the time is up.
     */
    public interface  OnTimerListener {
        void updateUI(long millisecond);
        void onBuyLayoutUpdate();
    }

    private OnTimerListener mOnTimerListener;

    public FlashSaleLayoutCountdownTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mOnTimerListener != null) {
            mOnTimerListener.updateUI(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mOnTimerListener != null) {
            mOnTimerListener.onBuyLayoutUpdate();
        }
    }

    public void stopCountDown() {
        this.cancel();
    }

    public void setOnTimerListener(OnTimerListener onTimerListener) {
        mOnTimerListener = onTimerListener;
    }

}
