/*
 * Drives the photo upload screen under Robolectric. Each test writes a photo file, opens the
 * screen on its path, types a caption, presses send, waits out the progress dialog and then closes
 * the result dialog. setUp grants fine location and plants a last known GPS fix, so the upload
 * carries those coordinates. The first test reads the map back, finds its site by caption and
 * checks the position; the second shows that an empty file ends the screen with a cancelled
 * result.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.dorlarel.Api.Network.MapRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChiveOnUploadActivityTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Started first, before any screen or request is built.
        StandInServer.start();
        mApp = RuntimeEnvironment.getApplication();
        // Granted so a fine location permission check in the screen passes and the fix planted
        // below can be read.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Beside The Bean, so the photo joins that site.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.8828);
        here.setLongitude(-87.6234);
        // This fix is what the first test expects back on the uploaded site, to within 1e-9
        // degrees.
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The upload screen for a photo file with these bytes, its caption typed and sent. */
    private ChiveOnUploadActivity submit(byte[] photo, String caption) throws Exception {
        // Each call uses the same cache file name, so a later call overwrites the earlier bytes.
        File file = new File(mApp.getCacheDir(), "tmp_capture.jpg");
        Files.write(file.toPath(), photo);
        Intent intent = new Intent(mApp, ChiveOnUploadActivity.class).putExtra(ChiveOnUploadActivity.UPLOAD_FILE_PATH, file.getPath());
        // setup() runs create, start and resume, so the screen's views exist before the caption is
        // typed.
        ChiveOnUploadActivity activity = Robolectric.buildActivity(ChiveOnUploadActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.activity_chive_on_upload_comment_TV)).setText(caption);
        activity.findViewById(R.id.activity_chive_on_upload_submit_TV).performClick();
        // The progress dialog shows first, and is an AlertDialog too.
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
            // Polls at most 250 times with 20 ms sleeps, about five seconds, so the upload's
            // background work can finish while the main looper delivers its callbacks. The loop
            // ends once the latest dialog is no longer the progress dialog.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** The dialog's title; its Close button pressed. */
    private static String close() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is read before the click, because the positive button dismisses the dialog.
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the button's handler, so the screen's result and finishing state are set
        // before the caller checks them.
        ShadowLooper.idleMainLooper();
        return title;
    }

    @Test
    public void captionedPhotoIsUploadedWhereTheUserIs() throws Exception {
        // nanoTime makes the caption unique, so the search of the sites below finds this upload
        // and not one from an earlier run.
        String caption = "Bean " + System.nanoTime();
        ChiveOnUploadActivity activity = submit(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}, caption);
        // The counter allows 64 characters. A caption such as "Bean 1234567890123", 18 characters
        // long, shows 46 remaining.
        assertEquals((64 - caption.length()) + " Characters Remaining",
                ((TextView) activity.findViewById(R.id.activity_chive_on_upload_remaining_TV)).getText().toString());
        assertEquals("Success", close());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        Site photo = null;
        // Fetches the map with id 4 synchronously. Its site with this caption is the uploaded
        // photo; if the upload did not arrive, photo stays null and the latitude check throws.
        for (Site site : MapRequests.getMapModelWithId(4).toBlocking().first().getSites()) {
            if (caption.equals(site.getText())) photo = site;
        }
        assertEquals(41.8828, photo.getLatitude(), 1e-9);
        assertEquals(-87.6234, photo.getLongitude(), 1e-9);
    }

    @Test
    public void emptyPhotoIsRefusedAndTheScreenClosesWithoutAResult() throws Exception {
        ChiveOnUploadActivity activity = submit(new byte[0], "nothing");
        assertEquals("Upload Failed", close());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
