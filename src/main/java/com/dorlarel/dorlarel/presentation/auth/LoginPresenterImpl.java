/*
 * Runs the authentication calls for the login screens. Each IChiveRequest call runs on the io
 * scheduler and reports on the main thread through a subscriber. That subscriber forwards the
 * result or error to the LoginView if one is still attached. Facebook login goes through
 * LoginManager: onFacebookLogin starts it, and the host must pass activity results to
 * onActivityResult so the CallbackManager can call onSuccess, onCancel or onError here. A success
 * that grants email permission starts a backend Facebook login. Each request overwrites
 * mSubscription.
 */
package com.dorlarel.dorlarel.presentation.auth;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Api.Network.IChiveRequest;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.presentation.base.BasePresenterImpl;
import com.dorlarel.dorlarel.presentation.base.BaseView;

import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenterImpl implements LoginPresenter {

    private UserManager mUserManager;
    private CallbackManager mCallbackManager;

    public LoginPresenterImpl(BaseView view) {
        super(view);
        mUserManager = new UserManager();
        mCallbackManager = CallbackManager.Factory.create();
        // Registers this presenter with the shared LoginManager singleton; Facebook results reach
        // it only when onActivityResult forwards them to mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }

    @Override
    protected LoginView getView() {
        // The view given to the constructor must implement LoginView, or this cast throws
        // ClassCastException.
        return (LoginView) super.getView();
    }

    @Override
    public void login(String userName, String password) {
        mSubscription = IChiveRequest.login(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber());
    }

    @Override
    public void register(String userName, String email, String password, String firstName, String lastName, String dob) {
        // observeOn placed before subscribeOn still runs the request on io and delivers on the
        // main thread, because subscribeOn applies to the source wherever it appears.
        mSubscription = IChiveRequest.createAccount(userName, email, password, firstName, lastName, dob)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getSubscriber());
    }

    @Override
    public void forgetPassword(String email) {
        mSubscription = IChiveRequest.forgetPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getSubscriber());

    }

    @Override
    public void login(User user) {
        // Delegates to UserManager; no network call happens here.
        mUserManager.logIn(user);
    }

    @Override
    public void onFacebookLogin() {
        if (getView() != null) {
            getView().showProgressDialog(true);
            // The progress dialog is shown before the Facebook activity starts, and onCancel hides
            // it again. Passing the fragment lets the login result come back through that
            // fragment.
            LoginManager.getInstance().logInWithReadPermissions(getView().getFragment(), Arrays.asList("public_profile", "email"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private Subscriber<MyChiveModel> getSubscriber() {
        return new Subscriber<MyChiveModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The null check covers a view that was detached before the response arrived.
                if (getView() != null)
                    getView().onError(e);
            }

            @Override
            public void onNext(MyChiveModel chiveModel) {
                if (getView() != null)
                    getView().onSuccess(chiveModel);
            }
        };
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (loginResult != null) {
            // The backend login continues only if email is among the permissions granted in this
            // login; otherwise the view gets an error.
            if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
                mSubscription = IChiveRequest.facebookLogin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getSubscriber());
            } else {
                sendErrorToView(new Throwable("Email permission is required to login with Facebook"));
            }
        }
    }

    @Override
    public void onCancel() {
        viewShouldShowProgressDialog(false);
    }

    @Override
    public void onError(FacebookException error) {
        sendErrorToView(error);
    }
}
