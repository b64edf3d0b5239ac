/*
 * Robolectric tests for the camera screen with a shadow camera that focuses and shoots
 * synchronously. The photo path runs from shutter, or a gallery pick, to a dialog, then to the
 * upload screen, whose result leads on to the map screen. usePhoto decodes the handed-over file to
 * check that it is square. Other tests cover switching to the front camera, location updates after
 * a pause, and the order of permission requests. setUp registers a back camera at id 0 and turns
 * ButterKnife clicks back on before each test.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.BaseCameraPreviewView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make BitmapFactory decode the real JPEG bytes, so usePhoto reads true sizes. The
 * Config line puts ShootingCamera in place of every Camera in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraPreviewActivityTest.ShootingCamera.class)
public class CameraPreviewActivityTest {
    /**
     * Set in setUp, and used to grant permissions and reach the content resolver and preferences.
     */
    private Application mApp;

    /** A camera that focuses at once and shoots a 1600x1200 JPEG, as a device's does. */
    @Implements(Camera.class)
    public static class ShootingCamera extends ShadowCamera {
        /**
         * The shadowed Camera, which is passed back to callbacks as the camera they came from.
         */
        @RealObject
        Camera mCamera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Reports success synchronously, so the capture that follows focus runs inside the
            // same click.
            callback.onAutoFocus(true, mCamera);
        }

        /** Refuses a focus mode the camera does not list, as a device's does. */
        @Implementation
        protected void setParameters(Camera.Parameters params) {
            // A focus mode missing from the supported list makes the call throw, so the screen
            // must pick one the camera offers or it will crash here.
            if (!params.getSupportedFocusModes().contains(params.getFocusMode())) throw new RuntimeException("setParameters failed");
            super.setParameters(params);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are never called. Only the JPEG callback gets the
            // bytes, and it gets them at once.
            jpeg.onPictureTaken(jpeg(1600, 1200), mCamera);
        }
    }

    private static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A new TYPE_INT_RGB image has all-zero pixels, so the picture is plain black at the
            // asked size.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream is not expected to fail, so an IOException is
            // treated as a broken test.
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A click re-enables ButterKnife's clicks on the main looper, which an earlier test may
        // have left unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so null is passed as the instance.
        enabled.setAccessible(true);
        enabled.set(null, true);
        mApp = RuntimeEnvironment.getApplication();
        // A back-facing camera at id 0 gives the screen a camera to open. The switch test adds id
        // 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** "Use photo" in the dialog opens the upload screen; the photo it is given, its side. */
    private static int usePhoto(CameraPreviewActivity activity) {
        // The dialog must already be showing, since it is found only as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.usePhotoButton).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChiveOnUploadActivity.class.getName(), upload.getComponent().getClassName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the width and height are read and no pixels are loaded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(upload.getStringExtra(ChiveOnUploadActivity.UPLOAD_FILE_PATH), bounds);
        assertEquals(bounds.outWidth, bounds.outHeight);
        return bounds.outWidth;
    }

    @Test
    public void shutterTakesASquarePhotoForUploadAndAnUploadEndsAtTheMap() {
        // Both permissions are granted before setup, so the screen goes straight to the camera
        // without asking.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().visible().get();
        // With ShootingCamera, focus and capture finish inside this click, so the dialog is up
        // when it returns.
        activity.findViewById(R.id.camera_shutter).performClick();
        assertTrue(usePhoto(activity) > 0);

        // A RESULT_OK from the upload screen makes this screen start the map screen and finish.
        shadowOf(activity).receiveResult(new Intent(activity, ChiveOnUploadActivity.class), Activity.RESULT_OK, null);
        assertEquals(ChiveEverywhereActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The gallery's 1200x800 picture, decoded at a quarter, gives its centred 200x200 square. */
    @Test
    public void galleryPickIsCroppedToTheLargestCentredSquare() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // The picked picture is written to a real file, and the cursor maps the content URI to its
        // path in the DATA column, so the screen can resolve the URI to a file.
        File picture = new File(mApp.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), jpeg(1200, 800));
        Uri uri = Uri.parse("content://gallery.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(mApp.getContentResolver()).setCursor(uri, cursor);

        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().visible().get();
        activity.findViewById(R.id.camera_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A provider that has no row for the pick gives nothing to crop.
        Uri gone = Uri.parse("content://gallery.test/images/8");
        RoboCursor none = new RoboCursor();
        none.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // A cursor with columns but no rows.
        none.setResults(new Object[0][]);
        shadowOf(mApp.getContentResolver()).setCursor(gone, none);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gone));
        // The empty pick shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Worked: 1200x800 decoded at a quarter is 300x200, and the largest square fits the
        // shorter side, 200.
        assertEquals(200, usePhoto(activity));
    }

    @Test
    public void switchOpensTheFrontCamera() {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera at id 1 exists only in this test.
        ShadowCamera.addCameraInfo(1, front);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().visible().get();
        activity.findViewById(R.id.camera_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    /** Back from another app, the user's moves still reach the saved location. */
    @Test
    public void locationIsFollowedAgainAfterAPause() {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<CameraPreviewActivity> controller = Robolectric.buildActivity(CameraPreviewActivity.class).setup();
        // Pausing and resuming checks that the location listener is registered again after
        // onResume.
        controller.pause().resume();
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(41.88);
        there.setLongitude(-87.62);
        // The shadow sends the location to registered listeners, and idling the looper runs that
        // delivery before the preference is read.
        shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(there);
        ShadowLooper.idleMainLooper();
        // The value is stored as a float, so it is compared within 0.001.
        assertEquals(41.88f, PreferenceManager.getDefaultSharedPreferences(mApp).getFloat("user_last_location_lat", 0), 0.001f);
    }

    /** Location is asked first, the camera once that is answered; a refused camera leaves. */
    @Test
    public void permissionsAreAskedOneAtATime() {
        // No permission is granted here, so setup makes the screen ask.
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        ShadowActivity.PermissionsRequest location = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, location.requestedPermissions[0]);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer a permission request on its own, so the grant is set and
        // then reported to the activity by hand.
        activity.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.activity_camera_rootView);
        // Once the camera is allowed, a preview view is the first child of the root.
        assertTrue(root.getChildAt(0) instanceof BaseCameraPreviewView);

        shadowOf(mApp).denyPermissions(Manifest.permission.CAMERA);
        // A denied result shows a dialog, and the test confirms it; its positive button leads to
        // finish once the looper runs.
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
