/*
 * Connects the upload activity's five view fields to views found by ID, and clears them again. The
 * one-argument constructor searches the activity's decor view; the two-argument one looks each ID
 * up under the given root and throws, naming the field, if a view is missing or of the wrong type.
 * unbind nulls the fields.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.SquareImageView;

public class ChiveOnUploadActivity_ViewBinding implements Unbinder {
    private ChiveOnUploadActivity target;

    @UiThread
    public ChiveOnUploadActivity_ViewBinding(ChiveOnUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChiveOnUploadActivity_ViewBinding(ChiveOnUploadActivity target, View source) {
        this.target = target;

        target.mCancelTV = Utils.findRequiredViewAsType(source, R.id.activity_chive_on_upload_cancel_TV, "field 'mCancelTV'", TextView.class);
        // The comment field is bound from the comment_TV ID as an EditText, so the layout view
        // with that ID must be an EditText.
        target.mCommentET = Utils.findRequiredViewAsType(source, R.id.activity_chive_on_upload_comment_TV, "field 'mCommentET'", EditText.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.activity_chive_on_upload_imageView, "field 'mImageView'", SquareImageView.class);
        target.mRemainingTV = Utils.findRequiredViewAsType(source, R.id.activity_chive_on_upload_remaining_TV, "field 'mRemainingTV'", TextView.class);
        target.mSubmitTV = Utils.findRequiredViewAsType(source, R.id.activity_chive_on_upload_submit_TV, "field 'mSubmitTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChiveOnUploadActivity target = this.target;
        // Only one unbind is allowed; the first call clears target, so a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelTV = null;
        target.mCommentET = null;
        target.mImageView = null;
        target.mRemainingTV = null;
        target.mSubmitTV = null;
    }
}
