/*
 * Runs a square-framed camera screen. It builds a camera preview once camera permission is held,
 * shoots after an autofocus attempt, and crops the shot to the on-screen photo frame; a gallery
 * pick is cropped to a centred square instead. Either crop is saved as one temporary PNG and shown
 * in a ChiveOnPhotoDialog, whose use button opens the upload screen and whose dismissal restarts
 * the preview. The preview view is torn down in onPause and rebuilt in onResume, and every camera
 * call goes through mPreview. A successful upload result opens the map screen and finishes this
 * activity.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.customview.BaseCameraPreviewView;
import com.dorlarel.dorlarel.customview.SquareImageView;
import com.dorlarel.dorlarel.customview.TintableImageView;
import com.dorlarel.dorlarel.presentation.chiveon.ChiveOnPhotoDialog;

import java.io.File;
import java.io.FileOutputStream;

public class CameraPreviewActivity extends LocationAwareActivity implements BaseCameraPreviewView.OnCameraChangedListener {
    public static final String TAG = "CameraPreviewActivity";

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from an upload result.
     */
    public static final int SELECT_PICTURE_REQUEST = 1224;
    public static final int UPLOAD_PICTURE_REQUEST = 1235;
    /**
     * Every saved crop goes to this one name, so each capture or pick overwrites the last.
     */
    public static final String TMP_IMAGE_FILE = "tmp_capture.jpg";

    @BindView(R.id.activity_camera_rootView)
    FrameLayout mRootView;
    @BindView(R.id.camera_gallery)
    TintableImageView mGallery;
    @BindView(R.id.camera_shutter)
    TintableImageView mTakePicture;
    @BindView(R.id.camera_switch)
    TintableImageView mSwitch;
    @BindView(R.id.photo_frame)
    SquareImageView mPhotoFrame;
    @BindView(R.id.camera_top_margin)
    View mTopMargin;

    /**
     * Stays null until the camera permission is held; each rebuild replaces it with a new view.
     */
    private BaseCameraPreviewView mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chive_on_camera_preview);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        if(Camera.getNumberOfCameras() < 2){
            // With fewer than two cameras there is nothing to switch to, so the button is hidden.
            mSwitch.setVisibility(View.GONE);
        }

        // A second request while super.onCreate's location request is pending gets refused, so the
        // camera is then asked after that answer (onRequestPermissionsResult).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        }

        ChiveGoogleAnalytics.trackScreenName(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause removed the preview, so every resume builds a new one.
        initCameraWithPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the location request; the camera is asked once it is answered.
        if (requestCode == 0) {
            initCamera();
        }
    }

    @Override
    void requestCameraPermission() {
        initCameraWithPermissionGranted();
    }

    void initCameraWithPermissionGranted() {
        // Removing any existing preview first means a repeated call replaces it rather than
        // stacking a second view.
        releaseCamera();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            // Create our Preview view and set it as the content of our activity.
            mPreview = new BaseCameraPreviewView(this);
            mPreview.setOnCameraChangedListener(this);
            // Index 0 puts the preview under the root's other children, so the buttons and frame
            // stay visible over it.
            mRootView.addView(mPreview, 0);
            mPreview.onResume();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Pauses the preview and takes it out of the layout; mPreview itself is kept, so startPreview
     * can still reach it.
     */
    void releaseCamera() {
        if (mPreview != null) {
            mPreview.onPause();
        }

        if (mRootView != null) {
            mRootView.removeView(mPreview);
        }
    }

    /**
     * Restarts the preview after a shot or pick is handled, since a Camera preview stops once a
     * picture is taken.
     */
    protected void startPreview(){
        if(mPreview != null){
            mPreview.startPreview();
        }
    }

    public boolean doAutoFocus(Camera.AutoFocusCallback autoFocusCallback) {
        return mPreview.doAutoFocus(autoFocusCallback);
    }

    @Override
    public void onCameraChanged(Camera camera) {
        // Continuous-picture focus mode only exists from API 14 on, and only on cameras that list
        // it; front cameras often don't, and setParameters refuses a mode not listed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Camera.Parameters params = camera.getParameters();
                if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(params);
                }
        }
    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            // do nothing, availabilty of this callback causes default system shutter sound to play
        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            onRawPictureTaken(data, camera);
        }
    };

    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            onJpegPictureTaken(data, camera);
        }
    };

    /**
     * The picture is taken inside the focus callback whether focusing succeeded or not; when
     * doAutoFocus returns false the picture is taken at once instead.
     */
    protected void takePicture() {
        boolean autoFocusResult = mPreview.doAutoFocus(new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                mPreview.takePicture(shutterCallback, rawCallback, jpegCallback);
            }
        });

        if (!autoFocusResult) {
            mPreview.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    /**
     * Sizes are in pixels and read 0 until the views have been laid out.
     */
    protected int getPreviewWidth() {
        return mPreview.getWidth();
    }

    protected int getPreviewHeight() {
        return mPreview.getHeight();
    }

    protected int getPreviewTopMargin() {
        return mTopMargin.getHeight();
    }

    /**
     * What the root has left below the frame: root 1280, frame 720 and top margin 200 give 360.
     */
    protected int getPreviewBottomMargin(int frameContainerHeight) {
        return mRootView.getHeight() - frameContainerHeight - mTopMargin.getHeight();
    }

    /**
     * Left empty here; subclasses may override it to use the raw data.
     */
    protected void onRawPictureTaken(byte[] data, Camera camera) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image's URI is turned into a file path through the DATA column. If the query
        // returns no cursor, no row or no such column, nothing happens.
        if (requestCode == SELECT_PICTURE_REQUEST && resultCode == RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                String stringPath = null;
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) stringPath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }

                if (stringPath != null) onImageFromCameraRollPicked(stringPath);
            }
        } else if (requestCode == UPLOAD_PICTURE_REQUEST && resultCode == RESULT_OK) {
            startMapActivity();
            finish();
        }
    }

    private void showChiveOnPhotoDialog(final String imageFilePath) {
        // The dialog listens to its own dismissal, so this onDismiss restarts the preview after
        // both use and cancel.
        new ChiveOnPhotoDialog(this, imageFilePath) {

            @Override
            public void onUsePhotoClicked() {
                // Started for a result so an upload that reports RESULT_OK comes back under
                // UPLOAD_PICTURE_REQUEST.
                startChiveOnUploadActivity(imageFilePath);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                startPreview();
            }
        }.show();
    }

    private void startMapActivity() {
        Intent intent = new Intent(this, ChiveEverywhereActivity.class);
        startActivity(intent);
    }

    private void startChiveOnUploadActivity(String imagePath) {
        Intent intent = new Intent(this, ChiveOnUploadActivity.class);
        intent.putExtra(ChiveOnUploadActivity.UPLOAD_FILE_PATH, imagePath);
        startActivityForResult(intent, UPLOAD_PICTURE_REQUEST);
    }

    @OnClick(R.id.camera_shutter)
    public void onTakePictureButtonClicked(View target) {
        // Without the camera permission there is no preview to shoot with.
        if (mPreview == null) return;
        // The buttons stay disabled until onJpegPictureTaken re-enables them, so no second shot,
        // switch or pick starts while one is in progress.
        mTakePicture.setEnabled(false);
        mSwitch.setEnabled(false);
        mGallery.setEnabled(false);
        takePicture();
    }

    @OnClick(R.id.camera_gallery)
    public void onGalleryButtonClicked(View target) {
        // The chosen image comes back to onActivityResult under SELECT_PICTURE_REQUEST.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, SELECT_PICTURE_REQUEST);
    }

    @OnClick(R.id.camera_switch)
    public void onSwitchButtonClicked(View target){
        if(mPreview!=null) {
            mPreview.switchCamera();
        }
    }

    private BitmapFactory.Options getSampledBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: a 4000x3000 image becomes
        // 1000x750.
        options.inSampleSize = 4;
        return options;
    }

    /**
     * Cuts a croppedBitmapSize square, rotates it by matrixRotation and writes it as PNG to the
     * temporary file; returns the path, or an empty string when there is no external pictures
     * directory.
     */
    private String cropAndSaveBitmapToSend(Bitmap orgBitmap, int matrixRotation, int croppedBitmapSize, int topOffset) throws Exception {

        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(matrixRotation);

        // The square is centred in the bitmap and moved along x by topOffset; the rotation is
        // applied to the cut square. For 1000x750, size 546 and offset -62: x = 227 - 62 = 165, y
        // = 102. A square reaching past the bitmap's edge makes createBitmap throw, which the
        // callers catch.
        Bitmap croppedBitmapPicture = Bitmap.createBitmap(orgBitmap, (width - croppedBitmapSize) / 2 + topOffset, (height - croppedBitmapSize) / 2, croppedBitmapSize, croppedBitmapSize, matrix, true);

        File picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        String imageFilePath = "";
        if (picturesDir != null) {
            imageFilePath = picturesDir.getAbsolutePath() + "/" + TMP_IMAGE_FILE;
            FileOutputStream out = new FileOutputStream(imageFilePath);
            try {
                // PNG is lossless, so the quality 90 has no effect.
                croppedBitmapPicture.compress(Bitmap.CompressFormat.PNG, 90, out);
            } finally {
                out.close();
            }
        }
        return imageFilePath;
    }

    protected void onJpegPictureTaken(byte[] data, Camera camera) {
        try {
            Bitmap orgBitmapPicture = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, getSampledBitmapOptions());

            // The bitmap's height is matched to the preview width and its width to the preview
            // height, since the shot is turned 90 or 270 degrees before it is shown.
            float ratioX = (float) orgBitmapPicture.getHeight() / getPreviewWidth();
            float ratioY = (float) orgBitmapPicture.getWidth() / getPreviewHeight();
            // The smaller ratio converts screen pixels to bitmap pixels: a 1000x750 bitmap on a
            // 720x1280 preview gives ratioX 1.04, ratioY 0.78, min 0.78.
            float min = Math.min(ratioX, ratioY);

            int photoFrameWidth = mPhotoFrame.getWidth() - mPhotoFrame.getPaddingLeft() - mPhotoFrame.getPaddingRight();

            // The frame's inner width in bitmap pixels becomes the crop side: 700 x 0.78 gives
            // 546.
            int normalizedPhotoFrameWidth = (int) (photoFrameWidth * min);
            // Top margin minus bottom margin is twice how far the frame's centre sits from the
            // root's centre, hence the halving at the call: margins 200 and 360 give -160 x 0.78 =
            // -124, then -62.
            int normalizedTopOffset = (int) ((getPreviewTopMargin() - getPreviewBottomMargin(mPhotoFrame.getHeight())) * min);

            String imageFilePath = "";
            // Without a camera or preview the path stays empty and the dialog is still shown with
            // it.
            if (camera != null && mPreview != null) {
                // Back camera shots are turned 90 degrees, any other camera 270.
                if(mPreview.getCurrentCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK)
                    imageFilePath = cropAndSaveBitmapToSend(orgBitmapPicture, 90, normalizedPhotoFrameWidth, normalizedTopOffset / 2);
                else
                    imageFilePath = cropAndSaveBitmapToSend(orgBitmapPicture, 270, normalizedPhotoFrameWidth, normalizedTopOffset / 2);
            }

            showChiveOnPhotoDialog(imageFilePath);
        } catch (Throwable e) {
            e.printStackTrace();
            startPreview();
        }

        // Reached on success and failure alike, undoing the disable from
        // onTakePictureButtonClicked.
        mTakePicture.setEnabled(true);
        mSwitch.setEnabled(true);
        mGallery.setEnabled(true);
    }

    private void onImageFromCameraRollPicked(String filePath) {
        try {
            Bitmap orgBitmapPicture = BitmapFactoryInstrumentation.decodeFile(filePath, getSampledBitmapOptions());

            // A gallery image is cut to a square of its shorter side, centred, with no offset.
            int croppedBitmapSize = Math.min(orgBitmapPicture.getWidth(), orgBitmapPicture.getHeight());

            ExifInterface exif = new ExifInterface(filePath);

            int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;

            // Only the three plain rotation tags turn the image; normal, missing or mirrored
            // orientations leave it at 0.
            int matrixRotation = 0;
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
                matrixRotation = 90;
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
                matrixRotation = 180;
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
                matrixRotation = 270;
            }

            String imageFilePath = cropAndSaveBitmapToSend(orgBitmapPicture, matrixRotation, croppedBitmapSize, 0);

            showChiveOnPhotoDialog(imageFilePath);
        } catch (Throwable e) {
            // Any failure, such as an unreadable file, shows no dialog and restarts the preview.
            e.printStackTrace();
            startPreview();
        }
    }
}
