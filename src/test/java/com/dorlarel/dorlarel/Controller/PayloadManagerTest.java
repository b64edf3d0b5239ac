/*
 * Tests how PayloadManager saves a payload to payload.json in app storage, loads it back and
 * answers its getters. setUp deletes that file, and newManager clears the static sPayloadManager
 * so each manager starts with nothing in memory. The tests cover a payload fetched through
 * PayloadRequests and saved, a load with no file, and a file written by hand with a single key.
 * The last test lets getPayloadModel start a refresh and waits for it by polling.
 */
package com.dorlarel.dorlarel.Controller;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayloadManagerTest {
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        mContext = RuntimeEnvironment.getApplication();
        // Removing the file means each test starts with no stored payload.
        mContext.deleteFile("payload.json");
    }

    /** A manager as a new process finds it: nothing in memory. */
    private PayloadManager newManager() throws ReflectiveOperationException {
        Field field = PayloadManager.class.getDeclaredField("sPayloadManager");
        field.setAccessible(true);
        field.set(null, null);
        return PayloadManager.get(mContext);
    }

    @Test
    public void fetchedPayloadIsSavedAndReloaded() throws Exception {
        PayloadModel payload = PayloadRequests.getPayload().toBlocking().first();
        // One manager saves and a fresh one loads, so the second sees only what was written to the
        // file.
        assertTrue(newManager().savePayload(payload));

        PayloadManager manager = newManager();
        // A fresh manager reports no payload until loadPayload has read the file.
        assertFalse(manager.isPayloadAvailable());
        assertTrue(manager.loadPayload());
        assertEquals("Shake", manager.getShakeBehavior().getBehavior());
        assertEquals("Heather Grey", manager.getColors().get(1).getName());
        assertEquals(3, manager.getTaxonomies().size());
        assertEquals(2, manager.getBrandPosition());
        assertEquals("classic-cap", manager.getActiveSales().get(0).getHandle());
        assertEquals("http://127.0.0.1:8765/img/missing.png", manager.getNoImageUrl());
    }

    @Test
    public void answersAreEmptyBeforeAnyPayload() throws Exception {
        PayloadManager manager = newManager();
        // With no file, loadPayload returns false. The getters then give null, empty lists, an
        // empty string and 0 rather than failing.
        assertFalse(manager.loadPayload());
        assertNull(manager.getShakeBehavior());
        assertTrue(manager.getColors().isEmpty());
        assertTrue(manager.getTaxonomies().isEmpty());
        assertTrue(manager.getActiveSales().isEmpty());
        assertEquals("", manager.getNoImageUrl());
        assertEquals(0, manager.getBrandPosition());
    }

    @Test
    public void storedPayloadWithoutListsAnswersEmpty() throws Exception {
        try (FileOutputStream out = mContext.openFileOutput("payload.json", Context.MODE_PRIVATE)) {
            // The stored JSON has none of the list or behaviour fields. Loading still succeeds,
            // and those parts read as null, 0 or empty.
            out.write("{\"flash_message\":\"hi\"}".getBytes("UTF-8"));
        }
        PayloadManager manager = newManager();
        assertTrue(manager.loadPayload());
        assertNull(manager.getShakeBehavior());
        assertEquals(0, manager.getBrandPosition());
        assertTrue(manager.getColors().isEmpty());
    }

    @Test
    public void getPayloadModelRefreshesFromTheServer() throws Exception {
        PayloadManager manager = newManager();
        // The first call returns null because nothing is in memory yet, while the loop below waits
        // for the payload to arrive.
        assertNull(manager.getPayloadModel());
        // Polls up to 100 rounds, 50 ms apart, which is about 5 s. It sleeps before idling so that
        // work finished off the main thread has its main-thread callback run in the same round.
        for (int i = 0; i < 100 && !manager.isPayloadAvailable(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, manager.getTaxonomies().size());
        // A fresh manager can load, so the refreshed payload was also written to payload.json.
        assertTrue(newManager().loadPayload());
    }
}
