/*
 * Turns profile actions into view calls and requests. Every request is added to one
 * CompositeSubscription. Every callback that touches the view first checks getView() for null,
 * since it may return null. onNewUserLogin tracks by email which user's points are on screen, and
 * zeroes them when that email changes.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.support.annotation.IdRes;

import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Api.Model.loyaltylion.LoyaltyCustomer;
import com.dorlarel.dorlarel.Api.Network.IChiveRequest;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.auth.BaseLoginFragment;
import com.dorlarel.dorlarel.presentation.base.BasePresenterImpl;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Profile actions: loyalty points, avatar upload, the points button. Requests run on io and
 * deliver on the main thread; onDestroy cancels them.
 */
public class ProfileFragmentPresenterImpl extends BasePresenterImpl implements ProfileFragmentPresenter {

    /**
     * Holds every request so onDestroy can cancel them all at once. Once it has been unsubscribed,
     * RxJava's CompositeSubscription cancels any subscription added to it right away.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Email of the user whose points are shown; null when signed out.
     */
    private String mEmail;

    public ProfileFragmentPresenterImpl(ProfileFragmentView view) {
        super(view);
    }

    @Override
    protected ProfileFragmentView getView() {
        return (ProfileFragmentView) super.getView();
    }

    /**
     * When the signed-in user changed (or signed out), the old user's points are cleared.
     */
    @Override
    public void onNewUserLogin() {
        User user = new UserManager().getCacheUser();
        String email = user != null ? user.getEmail() : null;
        // A null-safe inequality. Going from null to an email, from one email to another, or from
        // an email to null each counts as a change. Null to null, or the same email twice, leaves
        // the points alone.
        if (email == null ? mEmail != null : !email.equals(mEmail)) {
            mEmail = email;
            if (getView() != null) {
                // Sets zero approved and zero pending points.
                getView().updateUI(0, 0);
            }
        }
    }

    @Override
    public void onViewClicked(@IdRes int viewClicked) {
        if (viewClicked == R.id.point_button && getView() != null) {
            // The rewards address is the configured server URL with pages/rewards appended as it
            // stands.
            getView().showRedeemPointActivity(Config.getServerUrl() + "pages/rewards");
        }
    }

    @Override
    public void getLoyaltyPoint(String email) {
        mSubscriptions.add(IChiveRequest.getLoyaltyPoint(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoyaltyCustomer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs on every resume: a failure keeps the points shown.
                    }

                    @Override
                    public void onNext(LoyaltyCustomer customer) {
                        if (getView() != null) {
                            // Approved points go first and pending second, the same order updateUI
                            // takes in onNewUserLogin.
                            getView().updateUI(customer.getPointsApproved(), customer.getPointsPending());
                        }
                    }
                }));
    }

    @Override
    public void onChangeAvatarClicked() {
        if (getView() != null) {
            getView().showAvatarPicker();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending loyalty and avatar requests, so their callbacks are not delivered
        // afterwards.
        mSubscriptions.unsubscribe();
    }

    /**
     * userName is the user the avatar is stored under.
     */
    @Override
    public void uploadIChiveAvatar(String imagePath, String userName) {
        mSubscriptions.add(IChiveRequest.uploadIChiveAvatar(imagePath, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyChiveModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass through BaseLoginFragment.serverError before reaching the
                        // view.
                        sendErrorToView(BaseLoginFragment.serverError(e));
                    }

                    @Override
                    public void onNext(MyChiveModel model) {
                        if (getView() == null) {
                            return;
                        }
                        // A local failure comes as a model with only an error.
                        if (model.getData() == null || model.getData().getUser() == null) {
                            // Shows the error's message when there is one, and otherwise the fixed
                            // text Upload failed.
                            String message = model.getError() != null ? model.getError().getMessage() : "Upload failed.";
                            getView().onError(new Throwable(message));
                        } else {
                            // Only a reply that carries a user counts as success, and the whole
                            // model is passed to the view.
                            getView().onUploadSuccessful(model);
                        }
                    }
                }));
    }
}
