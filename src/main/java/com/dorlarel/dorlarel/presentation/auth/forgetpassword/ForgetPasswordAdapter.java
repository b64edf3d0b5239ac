/*
 * A RecyclerView adapter for the forgot-password screen that shows one or two rows: an optional
 * marquee image row on top, then the password-reset form. The row count depends on whether the
 * hosting LoginActivity has marquee entries. Both row kinds are fully set up when their holder is
 * built, so binding does nothing. The form row sends the typed email to the shared LoginPresenter
 * and asks it to show a progress dialog.
 */
package com.dorlarel.dorlarel.presentation.auth.forgetpassword;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Payload.ImageMarquee;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.auth.LoginPresenter;
import com.dorlarel.dorlarel.presentation.auth.login.LoginMarqueeImage;

import java.util.List;

class ForgetPasswordAdapter extends RecyclerView.Adapter<ForgetPasswordAdapter.BaseViewHolder> {
    /**
     * View-type ids that tie getItemViewType to onCreateViewHolder; the two must stay distinct.
     */
    private static int MARQUEE_TYPE = 1;
    private static int FORGETPASSWORD_TYPE = 2;
    private List<ImageMarquee> mLoginMarquees;
    private LoginPresenter mPresenter;

    ForgetPasswordAdapter(Context context, LoginPresenter presenter){
        mPresenter = presenter;
        // The context must be a LoginActivity, otherwise the cast throws. The marquee list is read
        // once here, so later changes to the activity's list do not change the row count.
        mLoginMarquees = ((LoginActivity) context).getLoginMarquees();
    }

    @Override public int getItemViewType(int position) {
        // A top marquee row exists only when there are two rows. With marquees, position 0 is
        // MARQUEE_TYPE and position 1 is the form; with no marquees, position 0 is the form.
        return position == 0 && getItemCount() == 2 ? MARQUEE_TYPE : FORGETPASSWORD_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        // Any view type other than the two constants leaves vh null, and the returned null is
        // passed on to RecyclerView.
        if (viewType == FORGETPASSWORD_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_login_forgot_password, parent, false);
            vh = new ForgetPasswordViewHolder(v, mPresenter);
        } else if (viewType == MARQUEE_TYPE) {
            LoginMarqueeImage image = new LoginMarqueeImage(parent.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(layoutParams);
            vh = new MarqueeViewHolder(image);
        }
        return vh;
    }

    /**
     * Left empty because each holder fills and wires its views in its own constructor, and the
     * rows hold no per-position data.
     */
    @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override public int getItemCount() {
        // A null or empty marquee list gives 1 (form only), and anything else gives 2. The list's
        // length is never used beyond this.
        return mLoginMarquees != null && !mLoginMarquees.isEmpty() ? 2 : 1;
    }

    static class ForgetPasswordViewHolder extends BaseViewHolder implements View.OnClickListener{
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.single_login_forget_password_email) EditText mEmail;
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.single_login_forget_password_button) TextView mButton;

        private LoginPresenter mPresenter;

        ForgetPasswordViewHolder(View itemView, LoginPresenter presenter){
            super(itemView);
            // Binding must run before the click listener is attached, because mButton is null
            // until the binding fills it.
            ButterKnife.bind(this, itemView);
            mPresenter = presenter;
            mButton.setOnClickListener(this);
        }

        @SuppressWarnings("WeakerAccess")
        @Override
        public void onClick(View v) {
            String userName = mEmail.getText().toString();
            ((RelativeLayout)mEmail.getParent().getParent()).setSelected(userName.isEmpty());
            if (!userName.isEmpty()) {
                mPresenter.viewShouldShowProgressDialog(true);
                // The progress dialog is turned on before the request starts. It is dismissed
                // again in the fragment's onSuccess.
                mPresenter.forgetPassword(userName);
            }
        }
    }

    static class MarqueeViewHolder extends BaseViewHolder {
        LoginMarqueeImage mImage;
        MarqueeViewHolder(View itemView) {
            super(itemView);
            mImage = (LoginMarqueeImage) itemView;
            // The holder's context must be a LoginActivity. The image is loaded once, when the
            // holder is created.
            String url = ((LoginActivity) itemView.getContext()).getLoginMarqueeUrl();
            mImage.load(url);
        }
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
