/*
 * Actions the profile screen forwards to its presentation logic: login changes, view and avatar
 * clicks, loyalty point loading, avatar upload and teardown.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.support.annotation.IdRes;

interface ProfileFragmentPresenter {
    void onNewUserLogin();
    void onViewClicked(@IdRes int viewClicked);
    void getLoyaltyPoint(String email);

    void onChangeAvatarClicked();

    void onDestroy();

    void uploadIChiveAvatar(String imagePath, String userName);
}
