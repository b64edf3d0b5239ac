/*
 * Builds the login list, with one or two rows. The row count depends on whether the hosting
 * activity's marquee list is non-empty, and position 0 becomes the marquee only when there are two
 * rows. The marquee row is an image loaded from the activity's URL as its holder is made. The form
 * row is a LoginViewHolder that reads the two fields and sends taps either to the presenter (log
 * in, Facebook) or to the activity (forgot password, create account).
 */
package com.dorlarel.dorlarel.presentation.auth.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorlarel.dorlarel.Api.Model.Payload.ImageMarquee;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.auth.LoginPresenter;

import java.util.List;

/**
 * One or two rows: the login marquee when the activity has one, then the log-in form (user name,
 * password, log in, forgot password, Facebook, create account). The context must be a
 * LoginActivity.
 */
class LoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types let onCreateViewHolder tell the image row from the form row.
     */
    private static final int MARQUEE_TYPE = 1;
    private static final int LOGIN_TYPE = 2;
    private List<ImageMarquee> mLoginMarquees;
    private LoginPresenter mPresenter;

    LoginAdapter(Context context, LoginPresenter presenter) {
        mPresenter = presenter;
        // The activity's list is taken once, here at construction; getItemCount then tests only
        // this reference.
        mLoginMarquees = ((LoginActivity) context).getLoginMarquees();
    }

    @Override
    public int getItemViewType(int position) {
        // With marquees, getItemCount is 2, so position 0 gives MARQUEE_TYPE and position 1 gives
        // LOGIN_TYPE. Without them the only row, position 0, is LOGIN_TYPE.
        return position == 0 && getItemCount() == 2 ? MARQUEE_TYPE : LOGIN_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MARQUEE_TYPE) {
            LoginMarqueeImage image = new LoginMarqueeImage(parent.getContext());
            image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The image is loaded when the holder is made, not in onBindViewHolder. The URL comes
            // from the activity, not from mLoginMarquees, which only decides whether the row
            // exists.
            image.load(((LoginActivity) parent.getContext()).getLoginMarqueeUrl());
            // An anonymous holder is enough, since nothing in the marquee row is touched after
            // creation.
            return new RecyclerView.ViewHolder(image) { };
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_login_login, parent, false);
        return new LoginViewHolder(v, mPresenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null or empty marquee list gives a single row, the form.
        return mLoginMarquees != null && !mLoginMarquees.isEmpty() ? 2 : 1;
    }

    static class LoginViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText mUserName;
        EditText mPassword;
        private LoginPresenter mPresenter;

        LoginViewHolder(View itemView, LoginPresenter presenter) {
            super(itemView);
            mPresenter = presenter;
            mUserName = (EditText) itemView.findViewById(R.id.single_login_login_userName);
            mPassword = (EditText) itemView.findViewById(R.id.single_login_login_password);
            // The four buttons share this one listener, and onClick tells them apart by view id.
            itemView.findViewById(R.id.single_login_login_button).setOnClickListener(this);
            itemView.findViewById(R.id.single_login_login_forgot_password).setOnClickListener(this);
            itemView.findViewById(R.id.facebook_login_button).setOnClickListener(this);
            itemView.findViewById(R.id.single_login_login_create_account).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view's context is cast to LoginActivity, which provides the keyboard and
            // navigation calls used below.
            LoginActivity activity = (LoginActivity) v.getContext();
            switch (v.getId()) {
                case R.id.single_login_login_button:
                    String userName = mUserName.getText().toString();
                    String password = mPassword.getText().toString();
                    // Marks empty fields; sends nothing until both are filled.
                    ((RelativeLayout) mUserName.getParent().getParent()).setSelected(userName.isEmpty());
                    ((RelativeLayout) mPassword.getParent().getParent()).setSelected(password.isEmpty());
                    // The keyboard is hidden and the progress dialog requested before the
                    // presenter's login call starts.
                    if (!userName.isEmpty() && !password.isEmpty()) {
                        activity.hideKeyboard(v);
                        mPresenter.viewShouldShowProgressDialog(true);
                        mPresenter.login(userName, password);
                    }
                    break;
                case R.id.single_login_login_forgot_password:
                    activity.onForgetPasswordButtonPressed();
                    break;
                case R.id.facebook_login_button:
                    // The Facebook flow finishes later, through the activity result that
                    // BaseLoginFragment forwards to the presenter.
                    mPresenter.onFacebookLogin();
                    break;
                case R.id.single_login_login_create_account:
                    activity.onCreateAccountButtonPressed();
                    break;
            }
        }
    }
}
