/*
 * A base fragment that starts its presenter in onCreate and releases the presenter's subscription
 * in onDestroy. Progress, alert and error dialogs go to the hosting activity. A subclass must set
 * mPresenter before calling super.onCreate, or init is never called.
 */
package com.dorlarel.dorlarel.presentation.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.Utils.AlertDialogUtils;

/**
 * Base of the app's fragments: progress and alert dialogs through the hosting BaseActivity, and
 * the presenter's start and release.
 */
public class BaseFragment extends Fragment implements BaseView {
    protected BasePresenter mPresenter;

    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the subclass has no presenter; then there is nothing to start or release.
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.releaseSubscription();
        }
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialogWithMessage(String title, String message) {
        // A host that is not a BaseActivity, or no host at all, gets no dialog.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(title, message);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void openDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void onAlertDialog(String title, String message) {
        if (getActivity() != null) {
            AlertDialogUtils.showDialog(getActivity(), title, message, getString(android.R.string.ok));
        }
    }

    @Override
    public void onError(Throwable t) {
        // The progress dialog is closed first so the error alert does not sit beneath it.
        dismissProgressDialog();
        if (getActivity() != null) {
            AlertDialogUtils.showErrorDialog(getActivity(), t.getMessage());
        }
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (show) {
            // A null title leaves the dialog with only the message.
            showProgressDialogWithMessage(null, "Loading...");
        } else {
            dismissProgressDialog();
        }
    }
}
