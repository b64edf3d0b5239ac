/*
 * The presenter calls these and the profile screen carries them out; beyond BaseView they open
 * other screens, report an upload, and redraw the approved and pending point totals.
 */
package com.dorlarel.dorlarel.presentation.profile;

import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.presentation.base.BaseView;

/**
 * What the profile presenter asks of its screen.
 */
public interface ProfileFragmentView extends BaseView {
    void showAvatarPicker();

    void onUploadSuccessful(MyChiveModel model);

    void showAddressBookActivity(long earning);

    void showRedeemPointActivity(String url);

    void updateUI(long approvedPoint, long pendingPoint);
}
