/*
 * The shared presenter base. It does nothing for init, text events and click events, sends error,
 * alert and progress requests to a weakly held BaseView, and cancels one Rx subscription.
 * Subclasses store their running request in mSubscription so that releaseSubscription can cancel
 * it when the view goes away.
 */
package com.dorlarel.dorlarel.presentation.base;

import android.support.annotation.IdRes;

import java.lang.ref.WeakReference;

import rx.Subscription;

public class BasePresenterImpl implements BasePresenter{
    /**
     * Held weakly so the presenter does not keep a destroyed view alive, which is why every call
     * to the view takes it once and checks it for null first.
     */
    private final WeakReference<BaseView> mView;
    /**
     * Only the most recent subscription is held. A subclass that overwrites it without
     * unsubscribing first leaves the earlier one running beyond releaseSubscription.
     */
    protected Subscription mSubscription;

    public BasePresenterImpl(BaseView view){
        mView = new WeakReference<>(view);
    }

    protected BaseView getView() {
        return mView.get();
    }

    @Override public void releaseSubscription() {
        // Safe to call when nothing was subscribed or when the subscription has already ended, so
        // views can call it from any teardown path.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void onTextChanged(@IdRes int viewId, int currentPosition, String text) {
    }

    @Override
    public void onViewClicked(@IdRes int viewId, int currentPosition) {
    }

    @Override
    public void sendErrorToView(Throwable error) {
        BaseView view = getView();
        if (view != null) {
            view.onError(error);
        }
    }

    @Override
    public void sendAlertToView(String title, String message) {
        BaseView view = getView();
        if (view != null) {
            view.onAlertDialog(title, message);
        }
    }

    @Override
    public void viewShouldShowProgressDialog(boolean shouldShow) {
        BaseView view = getView();
        if (view != null) {
            view.showProgressDialog(shouldShow);
        }
    }
}
