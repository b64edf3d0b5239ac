package com.dorlarel.dorlarel;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding one Google Analytics Tracker per Target, created on first use.
 * initialize() must run before getInstance(); GlobalApplication.onCreate does this.
 */
public final class AnalyticsTrackers {

    public enum Target {
        GLOBAL
    }

    private static final String TRACKING_ID = "UA-STANDIN-1";

    private static AnalyticsTrackers sInstance;

    private final Context mContext;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Each call replaces the instance, so a repeat call (Robolectric keeps statics between tests)
     * does not throw.
     */
    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(mContext).newTracker(TRACKING_ID);
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}
