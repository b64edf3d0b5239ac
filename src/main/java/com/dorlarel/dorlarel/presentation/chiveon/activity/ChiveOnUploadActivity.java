/*
 * Shows a picked image with a comment box, then uploads the image path, the device's last known
 * coordinates and the comment, and reports the outcome in a dialog. onCreate reads the path from
 * the launching intent, decodes it for the preview and wires the cancel and submit views, while
 * the text watcher keeps a countdown of comment characters. Submitting opens a non-cancelable
 * progress dialog and subscribes to the upload, with the network work on the I/O scheduler and
 * results delivered on the main thread. The subscription and the progress dialog are fields shared
 * with onDestroy, which tears both down; only a success sets RESULT_OK before finishing.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadModel;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadResponse;
import com.dorlarel.dorlarel.Api.Network.UploadRequest;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.customview.SquareImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChiveOnUploadActivity extends LocationAwareActivity implements TextWatcher {

    /**
     * Intent extra key under which the launching code must pass the image file path; onCreate
     * reads it and submit passes it into UploadModel.
     */
    public static final String UPLOAD_FILE_PATH = "image_file_path";
    @BindView(R.id.activity_chive_on_upload_cancel_TV)
    TextView mCancelTV;
    @BindView(R.id.activity_chive_on_upload_comment_TV)
    EditText mCommentET;
    @BindView(R.id.activity_chive_on_upload_imageView)
    SquareImageView mImageView;
    @BindView(R.id.activity_chive_on_upload_remaining_TV)
    TextView mRemainingTV;
    @BindView(R.id.activity_chive_on_upload_submit_TV)
    TextView mSubmitTV;
    private String mImagePath;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so onDestroy can unsubscribe an upload still in flight; it is reassigned on each
     * submit, so only the latest upload is tracked.
     */
    private Subscription mUploadSubs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chive_on_upload);
        // Needs only the activity context, so it can run before the views are bound; it must run
        // before any submit or onDestroy, both of which use the dialog.
        initProgressDialog();
        ButterKnife.bind(this);

        mImagePath = getIntent().getStringExtra(UPLOAD_FILE_PATH);
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(mImagePath);
        mImageView.setImageBitmap(bitmap);
        // Registering the watcher makes onTextChanged refresh the remaining-characters label on
        // each edit.
        mCommentET.addTextChangedListener(this);

        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitButtonPressed(view);
            }
        });

        ChiveGoogleAnalytics.trackScreenName(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops upload callbacks from opening dialogs on a destroyed activity,
        // so the progress dialog they would close is closed here.
        if (mUploadSubs != null && !mUploadSubs.isUnsubscribed()) {
            mUploadSubs.unsubscribe();
        }
        mProgressDialog.dismiss();
    }


    public void onSubmitButtonPressed(View view) {
        Location location = getLastKnownLocation();
        // Without a location fix the upload goes out with 0, 0 as coordinates rather than failing.
        double latitude = 0;
        double longitude = 0;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        String comment = mCommentET.getText().toString();
        UploadModel uploadModel = new UploadModel(mImagePath, latitude, longitude, comment);
        // Shown before subscribing and closed only by a result callback or onDestroy, since the
        // user cannot cancel it.
        mProgressDialog.show();
        // subscribeOn runs the request on the I/O scheduler and observeOn delivers onNext and
        // onError on the main thread, where the dialog calls must run.
        mUploadSubs = UploadRequest.uploadChiveOnImage(uploadModel).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<UploadResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Closing the progress dialog first keeps it from sitting over the failure dialog.
                mProgressDialog.cancel();
                showFailureDialog();
            }

            @Override
            public void onNext(UploadResponse uploadResponse) {
                mProgressDialog.cancel();

                // A response with ok set counts as success even if err is also set; when neither
                // is set the progress dialog closes, no dialog appears and the screen stays open.
                if (uploadResponse.getOk() != null) {
                    showSuccessDialog();
                } else if(uploadResponse.getErr() != null) {
                    showFailureDialog();
                }
            }
        });
    }

    /**
     * RESULT_OK tells the caller the upload succeeded; the failure path finishes without setting
     * it.
     */
    private void setResultAndFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            // Counts down from 64: a 10-character comment shows 54, and a 70-character one shows
            // -6.
            int remaining = 64 - charSequence.length();

            String remainingText = remaining + " Characters Remaining";
            mRemainingTV.setText(remainingText);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Uploading...");
        // Not cancelable, so the back button cannot hide it while the upload runs.
        mProgressDialog.setCancelable(false);
    }

    /**
     * The activity ends only after the user closes this dialog, and then with RESULT_OK.
     */
    private AlertDialog showSuccessDialog() {
        return new AlertDialog.Builder(this)
                .setTitle("Success")
                .setMessage("Image was uploaded successfully.")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResultAndFinish();
                    }
                }).show();
    }

    /**
     * Both failure routes, onError and a response carrying err, end here; closing finishes without
     * a result, so the caller gets the default canceled result.
     */
    private AlertDialog showFailureDialog() {
        return new AlertDialog.Builder(this)
                .setTitle("Upload Failed")
                .setMessage("Please try again later.")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }
}
