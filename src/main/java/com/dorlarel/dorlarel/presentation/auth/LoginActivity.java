/*
 * Hosts the login flow as a single-fragment activity. It starts with the login fragment and swaps
 * in the account creation or password reset fragment on request. At creation it reads the login
 * marquee list from PayloadManager, and fragments and adapters reach that list through this
 * activity.
 */
package com.dorlarel.dorlarel.presentation.auth;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.Api.Model.Payload.ImageMarquee;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.presentation.auth.createaccount.CreateAccountFragment;
import com.dorlarel.dorlarel.presentation.auth.forgetpassword.ForgetPasswordFragment;
import com.dorlarel.dorlarel.presentation.auth.login.LoginFragment;
import com.dorlarel.dorlarel.presentation.base.SingleFragmentActivity;

import java.util.List;

public class LoginActivity extends SingleFragmentActivity {

    private List<ImageMarquee> mLoginMarquee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("LOGIN OR REGISTER");
        setActionBarUpButton(true);

        mLoginMarquee = PayloadManager.get(this).getLoginMarquees();
    }

    @Override
    public Fragment createFragment() {
        return new LoginFragment();
    }

    public void onCreateAccountButtonPressed() {
        replaceFragment(new CreateAccountFragment());
    }

    public void onForgetPasswordButtonPressed() {
        replaceFragment(new ForgetPasswordFragment());
    }

    /**
     * Sets RESULT_OK, so the activity that started this one receives it when this one finishes.
     */
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    /**
     * Returns the first marquee's image, or an empty string when the list is null or has no
     * entries.
     */
    public String getLoginMarqueeUrl() {
        String url = "";
        if (mLoginMarquee != null && !mLoginMarquee.isEmpty()) {
            url = mLoginMarquee.get(0).getImage();
        }
        return url;
    }

    /**
     * Hands back the list held by this activity; it may be null.
     */
    public List<ImageMarquee> getLoginMarquees() {
        return mLoginMarquee;
    }
}
