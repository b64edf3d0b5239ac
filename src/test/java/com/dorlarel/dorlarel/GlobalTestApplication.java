package com.dorlarel.dorlarel;

import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.application.GlobalApplication;
import com.facebook.soloader.SoLoader;

import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * The app under Robolectric: Fresco's native loader in test mode, no Google Play services, and
 * UserManager's one-time init undone, since Robolectric keeps static state from test to test.
 * The real onCreate then runs.
 */
public class GlobalTestApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // A device without Google Play services: the ad-id service the Facebook SDK binds to is
        // absent (Robolectric would otherwise connect it with a null binder).
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            Field context = UserManager.class.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
