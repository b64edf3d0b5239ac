/*
 * Robolectric test that the site list for a point comes back nearest first: it asks for sites
 * around a fixed latitude and longitude and compares the order of their ids.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void sitesNearAPointComeNearestFirst() {
        List<Integer> ids = new ArrayList<>();
        for (Site site : MapRequests.getMapModel(30.274702, -97.740340).toBlocking().first().getSites()) {
            ids.add(site.getId());
        }
        // The order follows distance, not id: site 3 comes between 1 and 2.
        assertEquals(Arrays.asList(1, 3, 2), ids);
    }
}
