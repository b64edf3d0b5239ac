/*
 * Runs the photo upload request end to end against StandInServer. setUp writes a small file into
 * the app cache and keeps its path. Each test builds an UploadModel from that path, a pair of
 * coordinates and a caption, then blocks on the first reply from UploadRequest.uploadChiveOnImage.
 * The first test then reads map 1 through MapRequests and looks for its caption among the sites.
 * The second test overrides getPostParams to send a different hash and expects an error reply.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadModel;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadResponse;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadRequestTest {
    private String mPath;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tmp_capture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are fixed, so every upload sends the same file content and only the
            // caption tells uploads apart.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        mPath = file.getPath();
    }

    @Test
    public void uploadedPhotoJoinsTheNearestSite() {
        // nanoTime makes the caption differ on each run, so a site left on the map by an earlier
        // upload cannot satisfy the search below.
        String caption = "Upload " + System.nanoTime();
        UploadResponse response = UploadRequest.uploadChiveOnImage(new UploadModel(mPath, 30.2671, -97.7432, caption))
                .toBlocking().first();
        assertEquals(Integer.valueOf(1), response.getOk());
        boolean found = false;
        for (Site photo : MapRequests.getMapModelWithId(1).toBlocking().first().getSites()) {
            // With |= the flag stays true once any site matches, and the loop still visits every
            // site.
            found |= caption.equals(photo.getText());
        }
        assertTrue(found);
    }

    @Test
    public void uploadWithAHashThatDoesNotMatchIsRefused() {
        UploadModel tampered = new UploadModel(mPath, 30.2671, -97.7432, "x") {
            @Override
            public HashMap<String, RequestBody> getPostParams() {
                HashMap<String, RequestBody> params = super.getPostParams();
                // Only the "hash" entry is replaced, with the SHA-512 of "1". The other params
                // come from super, so the request differs from a valid one in that one field.
                params.put("hash", toRequestBody(toSHA512Hash("1")));
                return params;
            }
        };
        UploadResponse response = UploadRequest.uploadChiveOnImage(tampered).toBlocking().first();
        // A refusal comes back as err equal to 1 with ok left null.
        assertEquals(Integer.valueOf(1), response.getErr());
        assertNull(response.getOk());
    }
}
