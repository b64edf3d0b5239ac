/*
 * Drives a two-row profile list. Row 0 shows the user's profile and points when logged in, or a
 * login prompt otherwise. Row 1 is a footer with version text, help, legal links and a logout
 * button that is visible only while logged in. The cached login flag decides both row 0's view
 * type and the logout visibility, so any change to it goes through onUserLoginStatusChanged, which
 * refreshes the whole list. Point totals come in through updateUI and are read when the profile
 * row is bound; clicks either start activities directly or go to the presenter.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;
import com.dorlarel.dorlarel.presentation.zendesk.ZendeskHelpCenterActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Request code sent with the login activity intent, so the returned result can be matched to
     * this request.
     */
    public static int LOGIN_REQUEST = 12;

    private static final int PROFILE_VIEW_TYPE = 4;
    private static final int NOT_LOGGED_IN_VIEW_TYPE = 1;
    private static final int BOTTOM_VIEW_TYPE = 3;

    private Context mContext;
    private UserManager mUserManager;
    private ProfileFragmentPresenter mPresenter;
    /**
     * Snapshot of the UserManager's status taken at construction; only onUserLoginStatusChanged
     * refreshes it.
     */
    private boolean isLoggedIn = false;

    /**
     * Last totals pushed through updateUI; both start at zero, so a first push of zeros causes no
     * refresh.
     */
    private long mPointApproved = 0;
    private long mPointPending = 0;

    ProfileFragmentAdapter(Context context, UserManager userManager, ProfileFragmentPresenter presenter) {
        mContext = context;
        mUserManager = userManager;
        mPresenter = presenter;
        this.isLoggedIn = mUserManager.isLoggedIn();
    }

    @Override
    public int getItemViewType(int position) {
        int positionType;
        // Row 0 depends on login state; every other position, here only row 1, is the footer.
        switch (position) {
            case 0:
                positionType = isLoggedIn ? PROFILE_VIEW_TYPE : NOT_LOGGED_IN_VIEW_TYPE;
                break;
            default:
                positionType = BOTTOM_VIEW_TYPE;
                break;
        }
        return positionType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PROFILE_VIEW_TYPE:
                View profileView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_profile_view, parent, false);
                holder = new ProfileViewHolder(profileView);
                break;
            case NOT_LOGGED_IN_VIEW_TYPE:
                View notLoggedInView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_profile_not_logged_in, parent, false);
                holder = new NotLoggedInViewHolder(notLoggedInView);
                break;
            default:
                View bottomView = LayoutInflater.from(mContext).inflate(R.layout.single_profile_bottom, parent, false);
                holder = new BottomViewHolder(bottomView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Only the profile row and the footer need per-bind work; the not-logged-in row is static.
        if (vh instanceof ProfileViewHolder) {
            ((ProfileViewHolder) vh).updateUI();
        }

        if (vh instanceof BottomViewHolder) {
            ((BottomViewHolder)vh).mLogoutButton.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes row 0 only when a value differs. For example, with 500 approved and 20 pending
     * stored, updateUI(500, 20) does nothing, while updateUI(520, 0) stores both values and
     * rebinds row 0, so the holder's updateUI reformats the texts.
     */
    public void updateUI(long pointApproved, long pointPending) {
        if (pointApproved != mPointApproved || pointPending != mPointPending) {
            mPointApproved = pointApproved;
            mPointPending = pointPending;
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Does nothing when already logged out; after logging out, the status check refreshes the rows
     * before the confirmation dialog is shown.
     */
    private void onLogoutPressed() {
        if (isLoggedIn) {
            mUserManager.logOut();
            onUserLoginStatusChanged();
            AlertDialogUtils.showDialog(mContext, "Success", "You have successfully logged out.", "Close");
        }
    }

    private void onLoginPressed() {
        if (!isLoggedIn) {
            // The cast below requires the adapter's context to be an AppCompatActivity; any other
            // context throws ClassCastException.
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((AppCompatActivity)mContext).startActivityForResult(intent, LOGIN_REQUEST);
        }
    }

    /**
     * Does nothing when the status is unchanged; otherwise it refreshes the whole data set,
     * because both row 0's view type and the footer's logout visibility depend on the flag.
     */
    void onUserLoginStatusChanged() {
        if (mUserManager != null && isLoggedIn != mUserManager.isLoggedIn()) {
            isLoggedIn = mUserManager.isLoggedIn();
            this.notifyDataSetChanged();
        }
    }

    class ProfileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.single_profile_avatar) DorlaRelImageView mAvatar;
        @BindView(R.id.single_profile_name) TextView mName;
        @BindView(R.id.single_profile_member_date) TextView mMembershipDate;
        @BindView(R.id.single_profile_pending_points) TextView mPendingPoints;
        @BindView(R.id.single_profile_total_point) TextView mTotalPoint;
        @BindView(R.id.single_profile_total_point_earned) TextView mTotalPointEarned;

        ProfileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateUI() {
            // Without a cached user, the name, avatar and membership texts keep what they showed
            // before, but the point texts below are still updated.
            User user = mUserManager.getCacheUser();
            if (user != null) {
                // If the user has no avatar object, the image loader gets an empty URL, requested
                // at 100 by 100.
                mName.setText(user.getUsername());
                mAvatar.loadResizedImageWithNoFailureImage(user.getAvatar() != null ? user.getAvatar().getUrl(): "", 100, 100);

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                try {
                    // Date.getYear counts from 1900, hence the addition: a createdAt of
                    // "2016-05-03 10:00:00" gives 116, shown as 2016. A value that does not match
                    // the pattern leaves the membership text unchanged.
                    Date date = df.parse(user.getCreatedAt());
                    mMembershipDate.setText(mContext.getString(R.string.member_since_template, date.getYear() + 1900));
                } catch (ParseException ex) {
                }
            }

            // Locale.US fixes the grouping separator, so 12345 approved points show as "12,345
            // POINTS" whatever the device locale.
            mTotalPoint.setText(String.format(Locale.US, "%,d POINTS", mPointApproved));

            mTotalPointEarned.setText(String.format(Locale.US, "%,d", mPointApproved));
            mPendingPoints.setText(String.format(Locale.US, "%,d", mPointPending));
        }

        @OnClick(R.id.point_button)
        void onPointClicked() {
            mPresenter.onViewClicked(R.id.point_button);
        }

        @OnClick(R.id.single_profile_avatar)
        void onAvatarClicked() {
            mPresenter.onChangeAvatarClicked();
        }

    }

    class NotLoggedInViewHolder extends RecyclerView.ViewHolder {

        NotLoggedInViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.single_profile_not_logged_in_button)
        void onLogInButtonClicked() {
            onLoginPressed();
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.version) TextView mVersion;
        @BindView(R.id.log_out) TextView mLogoutButton;

        BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once when the holder is created rather than on each bind, since the values
            // passed are constant.
            mVersion.setText(mContext.getString(R.string.app_version, "2.7.3", 114));
        }

        @OnClick(R.id.log_out)
        void onLogoutClicked() {
            onLogoutPressed();
        }

        @OnClick(R.id.help)
        void onHelpClicked() {
            Intent intent = new Intent(mContext, ZendeskHelpCenterActivity.class);
            mContext.startActivity(intent);
        }

        @OnClick(R.id.about_us)
        void onAboutUsClicked() {
            openLink(mContext.getString(R.string.about_us), Config.getAboutUrl());
        }

        @OnClick(R.id.terms_of_use)
        void onTermsOfUseClicked() {
            openLink(mContext.getString(R.string.terms_of_use), Config.getTermsUrl());
        }

        @OnClick(R.id.privacy_policy)
        void onPrivacyPolicyClicked() {
            openLink(mContext.getString(R.string.privacy_policy), Config.getPrivacyUrl());
        }

        /**
         * The two extras carry the upper-cased title and the URL to the web view activity.
         */
        private void openLink(String title, String url) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("extra_title", title.toUpperCase());
            intent.putExtra("extra_url_string", url);
            mContext.startActivity(intent);
        }
    }
}
