/*
 * Runs at launch: fetches the app payload off the main thread and, at the same time, starts a
 * Branch session that may carry deep-link data. A fetched payload is saved. After a short retry
 * loop, a fetch failure falls back to the last saved payload or ends in an error dialog. Both
 * success paths go through startMainActivityWithRetry, which waits for Branch to report back, or
 * stops waiting, before opening MainActivity and finishing. This way onInitFinished normally
 * stores any deep-link preference first. One Handler carries both retry loops and is cleared on
 * destroy.
 */
package com.dorlarel.dorlarel.presentation.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.SharedPreferencesUtils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.main.MainActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements Branch.BranchReferralInitListener{

    /**
     * Delay between payload fetch attempts; the Branch wait loop uses its own 500 ms step.
     */
    private static final int POLL_DELAY = 300; //0.3 seconds
    private static final String TAG = "SplashActivity";
    private PayloadManager mPayloadManager;
    /**
     * Counts fetch retries and is never reset, so the five-retry limit covers the whole activity
     * lifetime.
     */
    private int mAttempt = 0;
    private Subscription mSubscription;
    private Handler mHandler;
    /**
     * Set by onInitFinished on success or error, so a failed Branch init does not hold up startup
     * past the next check.
     */
    private boolean isBranchInitCompleted = false;
    private int mAttemptInitBranch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideActionBar();

        mPayloadManager = PayloadManager.get(this);

        mHandler = new Handler();

        ChiveAppboy.getInstance().trackAppBoyCustomEvents("App Load");

        fetchPayload();
    }

    private void fetchPayload() {
        // The request runs on an io thread and results arrive on the main thread, because onError
        // and onNext show dialogs and start activities.
        mSubscription = PayloadRequests.getPayload()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<PayloadModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // While mAttempt is below 5, this fetches again after POLL_DELAY ms. The stored
                    // payload, or else the error dialog, is used once mAttempt reaches 5.
                    @Override
                    public void onError(Throwable e) {
                        // At most six requests are made: the first, plus one retry each for
                        // mAttempt values 0 through 4, each 300 ms after the previous failure.
                        if (mAttempt < 5) {
                            mAttempt++;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchPayload();
                                }
                            }, POLL_DELAY);
                        } else {

                            // The result of loadPayload decides between continuing with stored
                            // data and showing the error dialog.
                            if (mPayloadManager.loadPayload()) {
                                startMainActivityWithRetry();
                            } else {

                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                                dialogBuilder.setTitle("Error");
                                dialogBuilder.setMessage("Cannot connect to server. Please try again later.");
                                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialogBuilder.create().show();
                            }
                        }
                    }

                    @Override
                    public void onNext(PayloadModel payloadModel) {
                        // Saved before navigating, so screens that read from PayloadManager get
                        // the new payload.
                        mPayloadManager.savePayload(payloadModel);
                        startMainActivityWithRetry();
                    }
                });
    }

    /**
     * Unsubscribing and dropping pending retries stops payload callbacks and timers from
     * reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Polls every 500 ms until Branch finishes. Checks at attempts 0 through 10 each schedule
     * another poll, so after 11 waits (about 5.5 seconds) it starts MainActivity anyway.
     */
    private void startMainActivityWithRetry() {
        if (isBranchInitCompleted) {
            startMainActivity();
        }else{
            if (mAttemptInitBranch<=10) {
                mAttemptInitBranch++;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMainActivityWithRetry();
                    }
                }, 500);
            }else{
                startMainActivity();
            }
        }
    }

    private void startMainActivity(){
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The session is started on every onStart, with the launching intent's data URI and this
        // activity as the listener.
        Branch branch = Branch.getInstance(getApplicationContext());

        // Branch init
        branch.initSession(this, getIntent().getData(), this);
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        // Marked complete before parsing, so even a JSON failure below still lets startup proceed.
        isBranchInitCompleted = true;
        if (error == null) {
            try {
                // getString throws when handle is absent, which is caught and logged below;
                // optString gives an empty string for a missing utmUrl.
                String handle = referringParams.getString("handle");
                String utmURL = referringParams.optString("utmUrl");
                if (!handle.isEmpty()) {
                    if (handle.contains("/products/")) {
                        // Product links store only the handle and utm URL, with an empty title and
                        // image.
                        SharedPreferencesUtils.setDeepLinkPreference(SplashActivity.this, handle, "", "", utmURL);
                    } else if (handle.contains("/collections/")) {
                        // A collection link missing title or categoryImage throws before anything
                        // is stored.
                        String title = referringParams.getString("title");
                        String categoryImage = referringParams.getString("categoryImage");
                        SharedPreferencesUtils.setDeepLinkPreference(SplashActivity.this, handle, title, categoryImage, utmURL);
                    } else {
                        Log.e(TAG, "Unknown handle");
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error", e);
            }

        } else {
            Log.e(TAG, error.getMessage());
        }
    }
}
