/*
 * Callbacks a screen implements to show alerts, errors and progress.
 */
package com.dorlarel.dorlarel.presentation.base;

public interface BaseView {
    void onAlertDialog(String title, String message);
    void onError(Throwable t);
    void showProgressDialog(boolean show);
}
