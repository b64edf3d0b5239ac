package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live preview of one android.hardware.Camera: opened in onResume, released in onPause. The
 * preview runs while the surface exists.
 */
public class BaseCameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "BaseCameraPreviewView";

    public interface OnCameraChangedListener {
        void onCameraChanged(Camera camera);
    }

    private Camera mCamera;
    // Camera 0 is the back one, which callers compare with CAMERA_FACING_BACK.
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mHasSurface;
    private OnCameraChangedListener mOnCameraChangedListener;

    public BaseCameraPreviewView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setOnCameraChangedListener(OnCameraChangedListener listener) {
        mOnCameraChangedListener = listener;
    }

    public int getCurrentCameraId() {
        return mCameraId;
    }

    /**
     * Opens the current camera, starts its preview if the surface exists, and tells the listener.
     */
    public void onResume() {
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot open camera " + mCameraId, e);
            return;
        }
        // The screen is portrait, the sensor landscape.
        mCamera.setDisplayOrientation(90);
        startPreview();
        if (mOnCameraChangedListener != null) {
            mOnCameraChangedListener.onCameraChanged(mCamera);
        }
    }

    public void onPause() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null && mHasSurface) {
            try {
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
            } catch (IOException e) {
                Log.e(TAG, "Cannot start preview", e);
            }
        }
    }

    /**
     * False when there is no camera or it cannot focus now; the caller then shoots at once.
     */
    public boolean doAutoFocus(Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.autoFocus(callback);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (mCamera != null) {
            mCamera.takePicture(shutter, raw, jpeg);
        }
    }

    /**
     * Reopens on the next camera (back, front).
     */
    public void switchCamera() {
        onPause();
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        onResume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
