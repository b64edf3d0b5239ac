/*
 * Extends BaseView with a callback for successful auth responses and with access to the fragment
 * used to start Facebook login.
 */
package com.dorlarel.dorlarel.presentation.auth;

import android.support.v4.app.Fragment;

import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.presentation.base.BaseView;

public interface LoginView extends BaseView {
    void onSuccess(MyChiveModel chiveModel);

    Fragment getFragment();
}
