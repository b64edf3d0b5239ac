/*
 * Checks that the application Robolectric builds is GlobalApplication, and that once it exists the
 * analytics, image-loading and Facebook SDKs are ready and no user is logged in.
 */
package com.dorlarel.dorlarel.application;

import com.dorlarel.dorlarel.AnalyticsTrackers;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void onCreateSetsUpEveryService() {
        // The other checks rely on this class's startup code having run, since each reads state
        // that startup sets.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertNotNull(ChiveAppboy.getInstance());
        assertNotNull(AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.GLOBAL));
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(FacebookSdk.isInitialized());
        assertFalse(new UserManager().isLoggedIn());
    }
}
