package com.dorlarel.dorlarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.Utils.LoginUtils;
import com.dorlarel.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the start and shell screen tests. */
public final class ShellScreens {

    /** The app as a new process finds it, the stand-in server up; the first-run intro seen or not. */
    public static Context freshApp(boolean introSeen) throws Exception {
        StandInServer.start();
        for (Class<?> c : new Class<?>[]{PayloadManager.class, CartManager.class}) {
            Field f = c.getDeclaredField(c == CartManager.class ? "sCartManager" : "sPayloadManager");
            f.setAccessible(true);
            f.set(null, null);
        }
        Context app = RuntimeEnvironment.getApplication();
        if (introSeen) LoginUtils.setWasLoaded(app);
        return app;
    }

    /** The payload the splash would have stored. */
    public static void storePayload(Context app) {
        PayloadManager.get(app).savePayload(PayloadRequests.getPayload().toBlocking().first());
    }

    /** Runs the main looper (100 ms of its clock a step) until done holds; at most 5 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent nextStarted(final Activity a) throws Exception {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
