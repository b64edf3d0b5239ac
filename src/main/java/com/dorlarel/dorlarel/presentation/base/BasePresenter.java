/*
 * The contract that every screen presenter offers its view: lifecycle setup, text and click events
 * keyed by view id, and ways to pass errors, alerts and progress-dialog state back to the view.
 */
package com.dorlarel.dorlarel.presentation.base;

import android.support.annotation.IdRes;

public interface BasePresenter {
    void init();
    void onTextChanged(@IdRes int viewId, int selection, String text);
    void onViewClicked(@IdRes int viewId, int selection);

    void releaseSubscription();
    void sendErrorToView(Throwable error);
    void sendAlertToView(String title, String message);
    void viewShouldShowProgressDialog(boolean shouldShow);
}
