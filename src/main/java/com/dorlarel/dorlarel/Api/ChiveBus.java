package com.dorlarel.dorlarel.Api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's Otto bus. Store callbacks and Rx results arrive on other threads, so a post made off
 * the main thread is delivered on it.
 */
public class ChiveBus extends Bus {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChiveBus.super.post(event);
                }
            });
        }
    }
}
