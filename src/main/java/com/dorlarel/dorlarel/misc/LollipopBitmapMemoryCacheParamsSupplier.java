/*
 * Supplies Fresco's bitmap memory cache limits, all derived from the app's memory class.
 */
package com.dorlarel.dorlarel.misc;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes Fresco's bitmap memory cache to a quarter of the app's memory class.
 */
public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager mActivityManager;

    public LollipopBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // getMemoryClass is in megabytes, so a class of 256 gives 256 * 1024 * 1024 / 4 bytes,
        // which is 64 MB.
        int maxCacheSize = mActivityManager.getMemoryClass() * 1024 * 1024 / 4;
        // Allows 256 cached entries and an eviction queue of a quarter of the cache (16 MB in that
        // example) with unlimited entries. The largest single entry is an eighth of the cache (8
        // MB).
        return new MemoryCacheParams(maxCacheSize, 256, maxCacheSize / 4, Integer.MAX_VALUE, maxCacheSize / 8);
    }
}
