/*
 * Declares the auth presenter's operations: password login, registration, password reset, storing
 * a logged-in user, starting Facebook login and forwarding activity results. As a FacebookCallback
 * it also receives Facebook login outcomes.
 */
package com.dorlarel.dorlarel.presentation.auth;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.presentation.base.BasePresenter;

public interface LoginPresenter extends BasePresenter, FacebookCallback<LoginResult> {
    void login(String userName, String password);

    void register(String userName, String email, String password, String firstName, String lastName, String dob);

    void forgetPassword(String userName);

    void login(User user);

    void onFacebookLogin();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
