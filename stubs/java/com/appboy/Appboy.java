// Stand-in for the Appboy marketing SDK entry point (not served by any registry).
// Keeps custom events, purchases and users in memory; sends nothing.
package com.appboy;

import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

import java.math.BigDecimal;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Appboy {
    private static Appboy sInstance;

    private final List<Map.Entry<String, AppboyProperties>> mEvents = new ArrayList<>();
    private final List<Object[]> mPurchases = new ArrayList<>();
    private final Map<String, AppboyUser> mUsers = new HashMap<>();
    private AppboyUser mCurrentUser = new AppboyUser(null);

    private Appboy() {
    }

    /** One instance per process. */
    public static synchronized Appboy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Appboy();
        }
        return sInstance;
    }

    public synchronized void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public synchronized void logCustomEvent(String eventName, AppboyProperties properties) {
        mEvents.add(new SimpleEntry<>(eventName, properties));
    }

    /** Makes userId the current user; each id keeps its own attributes. */
    public synchronized void changeUser(String userId) {
        AppboyUser user = mUsers.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            mUsers.put(userId, user);
        }
        mCurrentUser = user;
    }

    public synchronized void logPurchase(String productId, String currency, BigDecimal price, int quantity) {
        mPurchases.add(new Object[]{productId, currency, price, quantity});
    }

    public synchronized AppboyUser getCurrentUser() {
        return mCurrentUser;
    }
}
