/*
 * Runs with StandInServer and a known last location. It opens the main screen's fourth tab, checks
 * that its first two rows start the map and camera screens, then builds the map screen from the
 * intent. It reads the pins the map fragment adds as child views and moves the map camera through
 * reflection to check that the pins are reloaded.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.chiveon.fragment.ChiveMapFragment;
import com.dorlarel.dorlarel.presentation.main.MainActivity;
import com.dorlarel.standin.StandInServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChiveEverywhereActivityTest {

    @Before
    public void setUp() throws Exception {
        // Sites for the map come from this server.
        StandInServer.start();
    }

    /** The pins on the map, by title (the site id), once the given count has arrived. */
    private static String pins(ViewGroup map, int count) throws InterruptedException {
        // Waits until exactly count pins are present, for up to about five seconds. After that the
        // titles are returned as they stand, so a failed assert shows the pins that did arrive.
        for (int i = 0; i < 250 && map.getChildCount() != count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < map.getChildCount(); i++) {
            // The titles are joined with spaces in child order, so the order the server gives is
            // part of what is checked.
            titles.append(map.getChildAt(i).getContentDescription()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void chiveOnTabOpensTheMapOfSitesNearTheUserReloadedWhenPanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2849);
        here.setLongitude(-97.7341);
        // A last known GPS location is set, so the tab and the map have a position without waiting
        // for an update.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Index 3 is the fourth page, and idling the looper lets the pager attach its fragment.
        main.getPager().setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3");
        RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.chive_on_recyclerView);
        // RecyclerView makes its row views only during layout, so it is measured and laid out
        // before rows are clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Starts left over from building the main screen are cleared, so the next intent read is
        // the one from the row tap.
        shadowOf(main).clearNextStartedActivities();
        rows.getChildAt(1).performClick();
        assertEquals(CameraPreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChiveEverywhereActivity.class.getName(), intent.getComponent().getClassName());

        ChiveEverywhereActivity activity = Robolectric.buildActivity(ChiveEverywhereActivity.class, intent).setup().get();
        ChiveMapFragment fragment = (ChiveMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's own view is the group whose children are the pins.
        ViewGroup pins = (ViewGroup) fragment.getView();
        assertEquals("3 1 2", pins(pins, 3));

        // The user pans the map to Chicago.
        Field map = SupportMapFragment.class.getDeclaredField("mMap");
        map.setAccessible(true);
        ((GoogleMap) map.get(fragment)).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.88, -87.62), 12));
        // After the move, the single pin is site 4.
        assertEquals("4", pins(pins, 1));
    }
}
