/*
 * Runs with StandInServer and opens the map screen with location refused, so the map loads the
 * sites near its default point. The test taps the first pin, then builds the gallery screen from
 * the intent that tap starts and pages through that site's photos. The photo total comes from the
 * server at run time, so uploads made by other tests do not break the position text.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Network.MapRequests;
import com.dorlarel.dorlarel.R;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChiveOnGalleryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Sites and photos come from this server.
        StandInServer.start();
    }

    /** With the location refused, the map shows the sites near its default point. */
    @Test
    public void tappingAPinPagesThroughThatSitesPhotos() throws Exception {
        ChiveEverywhereActivity map = Robolectric.buildActivity(ChiveEverywhereActivity.class).setup().get();
        // Idling the looper lets the screen make its permission request before it is read back.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        // Refusing location makes the map fall back to its default point.
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ViewGroup pins = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // Waits until at least three pins have arrived, for up to about five seconds.
        for (int i = 0; i < 250 && pins.getChildCount() < 3; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View capitol = pins.getChildAt(0);
        assertEquals("1", capitol.getContentDescription());
        capitol.performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        // The extra defaults to 0 when it is missing, so a result of 1 shows that the pin passed
        // its site id.
        assertEquals(1, intent.getIntExtra(ChiveOnGalleryActivity.EXTRA_PARENT_ID, 0));

        ChiveOnGalleryActivity gallery = Robolectric.buildActivity(ChiveOnGalleryActivity.class, intent).setup().visible().get();
        TextView position = (TextView) gallery.findViewById(R.id.fragment_chive_on_gallery_position);
        TextView text = (TextView) gallery.findViewById(R.id.fragment_chive_on_gallery_text);
        // The photo text fills in after a server request, so the test waits for it to be
        // non-empty.
        for (int i = 0; i < 250 && text.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Uploads in other tests may add photos to this site, after the two of the data.
        int total = MapRequests.getMapModelWithId(1).toBlocking().first().getSites().size();
        assertEquals("1 / " + total, position.getText().toString());
        assertEquals("Dome at dusk", text.getText().toString());

        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2 / " + total, position.getText().toString());
        assertEquals("South steps", text.getText().toString());
    }
}
