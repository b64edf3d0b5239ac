package com.dorlarel.dorlarel.application;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dorlarel.dorlarel.AnalyticsTrackers;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.misc.LollipopBitmapMemoryCacheParamsSupplier;

import io.branch.referral.BranchApp;

/**
 * This is our main Application class where everything is initialized and set up.
 */
public class GlobalApplication extends BranchApp {

    @Override
    public void onCreate() {
        // ChiveAppboy.getInstance() throws until initialize() has run. It is set up here so it is
        // ready before any activity uses it.
        super.onCreate();

        // Initialize google analytics tracker.
        AnalyticsTrackers.initialize(this);

        // Initialize Appboy's singleton
        ChiveAppboy.initialize(this);

        UserManager.init(this);

        // Initialize Fresco
        initFresco();

        // Initialize Facebook Library
        initFacebook();
    }

    /**
     * Installs MultiDex before the base context is attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Classes outside the primary dex file cannot load until this runs, so it comes before the
        // framework's own attach step.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    private void initFresco(){
        // Initialize Fresco object Here before using
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Perform the initialization
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier(activityManager))
                .build();

        // Drawee views need Fresco initialized before they inflate. The custom supplier sizes the
        // bitmap memory cache from ActivityManager.
        Fresco.initialize(this, imagePipelineConfig);
    }

    private void initFacebook(){
        // The SDK must be initialized before activateApp logs the app activation.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
    }
}
