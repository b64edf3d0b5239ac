/*
 * Gives every screen shared helpers: action bar changes, one reusable progress dialog that cannot
 * be cancelled, keyboard hiding, asset reading, a short vibration, and HockeyApp crash and update
 * checks. Between onResume and onPause it listens to the accelerometer. A reading whose magnitude
 * passes the shake threshold opens the payload's shake dialog, and only one is shown at a time.
 * isRunning follows the same resume and pause pair.
 */
package com.dorlarel.dorlarel.presentation.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorlarel.dorlarel.Api.Model.Payload.Behavior;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.presentation.dialog.ShakeDialogFragment;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Base of every screen: action bar helpers, a progress dialog, the keyboard, crash reports, and
 * the shake dialog while the screen is in front.
 */
public class BaseActivity extends AppCompatActivity implements SensorEventListener, ShakeDialogFragment.OnButtonPressedListener {
    /**
     * The tag lets showShakeDialog find a dialog that is already showing and skip opening another.
     */
    private static final String SHAKE_DIALOG_TAG = "shake_dialog";
    // A shake is an acceleration above 2.5 g.
    private static final double SHAKE_THRESHOLD = 2.5;
    /**
     * Created on first use and then reused, and dismissed in onDestroy so it is not left showing
     * as the activity goes away.
     */
    private ProgressDialog mProgressDialog;
    private SensorManager mSensorManager;
    /** True while the screen is resumed. */
    protected boolean isRunning;

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // Looked up on each resume. On a device with no accelerometer no listener is registered,
        // so shakes never fire.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = mSensorManager != null ? mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        isRunning = false;
        if (mSensorManager != null) {
            // Pairs with the registration in onResume, so sensor events arrive only while the
            // screen is in front.
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The magnitude is divided by gravity to give g: a phone at rest reads about 9.81, which
        // is 1.0 g. A reading of (20, 15, 10) has magnitude about 26.9, which is about 2.75 g,
        // above 2.5, so the dialog opens. Every event above the threshold calls showShakeDialog.
        if (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD) {
            showShakeDialog();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Shows the payload's shake behavior, once at a time; nothing when the payload has none.
     */
    public void showShakeDialog() {
        // A null behavior means the payload defines no shake action, so shakes are ignored.
        Behavior behavior = PayloadManager.get(this).getShakeBehavior();
        FragmentManager fm = getSupportFragmentManager();
        if (behavior != null && fm.findFragmentByTag(SHAKE_DIALOG_TAG) == null) {
            ShakeDialogFragment.newInstance(behavior).show(fm, SHAKE_DIALOG_TAG);
            // show only schedules the transaction. Running it at once makes the tagged fragment
            // findable right away, so a burst of shake events cannot add a second dialog.
            fm.executePendingTransactions();
        }
    }

    /**
     * The behavior names no target, so the button only closes the dialog (it closes after this).
     */
    @Override
    public void onShakeDialogButtonPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow in the action bar acts like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is torn down, so its window is not left
        // attached.
        dismissProgressDialog();
        super.onDestroy();
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void hideAppTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void setActionBarUpButton(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    public void checkForCrashes() {
        // Both HockeyApp calls use the URL and app id from Config.
        CrashManager.register(this, Config.getHockeyAppUrl(), Config.getHockeyAppId(), null);
    }

    public void checkForUpdates() {
        UpdateManager.register(this, Config.getHockeyAppUrl(), Config.getHockeyAppId(), null, true);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the view's window token; focus is then cleared so the
        // field no longer holds the cursor.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    /**
     * The screen width in pixels.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void makeToastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String title, String message) {
        // One dialog per activity; later calls only change its title and message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        // Nothing is shown on an activity that is finishing, since its window may already be going
        // away.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The text of an asset, or null when it cannot be read.
     */
    public String readFromFile(String assetName) {
        try (InputStream in = getAssets().open(assetName); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole text
            // as one token. An empty asset gives an empty string, and an asset that cannot be
            // opened gives null from the catch.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return null;
        }
    }

    public void vibratePhone() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 100 milliseconds.
            vibrator.vibrate(100);
        }
    }
}
