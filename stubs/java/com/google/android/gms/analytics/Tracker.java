// Stand-in for the Google Analytics Tracker (not served by any registry).
// Keeps every hit it is sent, with the tracking id and current screen name added.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /** The name stays set for every later hit. */
    public synchronized void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        hit.put("trackingId", mTrackingId);
        if (mScreenName != null) {
            hit.put("screenName", mScreenName);
        }
        hit.putAll(params);
        mHits.add(hit);
    }
}
