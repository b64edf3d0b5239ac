/*
 * Checks two parts of the Api package under Robolectric. First, RestAdapterFactory points every
 * base URL at the local server on port 8765. Second, EventBus delivers a post made on a worker
 * thread on the main looper, and only once that looper is idled.
 */
package com.dorlarel.dorlarel.Api;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RestAdapterFactoryTest {

    @Test
    public void everyHostIsSentToTheStandInServer() {
        // The scheme is dropped and the host plus path becomes a path under the local server. A
        // URL already on the local server is kept as it is, as the three-argument overload shows.
        assertEquals("http://127.0.0.1:8765/api.searchspring.net/",
                RestAdapterFactory.getRxAdapter("https://api.searchspring.net").baseUrl().toString());
        assertEquals("http://127.0.0.1:8765/www.intellisuggest.com/widget/index/",
                RestAdapterFactory.getAdapter("https://www.intellisuggest.com/widget/index/").baseUrl().toString());
        assertEquals("http://127.0.0.1:8765/payload/",
                RestAdapterFactory.getRxAdapter("http://127.0.0.1:8765/payload/", "t", "s").baseUrl().toString());
    }

    @Test
    public void busDeliversPostsFromOtherThreadsOnTheMainThread() throws Exception {
        // A one-element array lets the anonymous subscriber record which looper it ran on.
        final Looper[] deliveredOn = new Looper[1];
        Object subscriber = new Object() {
            @Subscribe
            public void onEvent(String event) {
                deliveredOn[0] = Looper.myLooper();
            }
        };
        EventBus.getInstance().register(subscriber);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post("done");
            }
        });
        thread.start();
        // join makes sure post has returned before the check, so the null shows the delivery was
        // queued rather than run on the posting thread.
        thread.join();
        assertNull(deliveredOn[0]);
        // Idling the main looper runs the queued delivery there.
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper(), deliveredOn[0]);
        // The bus from getInstance is shared, so the subscriber is removed to keep it from
        // catching posts in later tests.
        EventBus.getInstance().unregister(subscriber);
    }
}
