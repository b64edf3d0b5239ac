/*
 * Shows the registration screen through the create account adapter and handles a successful
 * registration response. It hides the progress dialog, sets the activity result, and logs in and
 * tracks the returned user if there is one. It then shows a success dialog that finishes the
 * activity, using the server message or a default one.
 */
package com.dorlarel.dorlarel.presentation.auth.createaccount;

import android.support.v7.widget.RecyclerView;

import com.dorlarel.dorlarel.Api.Model.MyChive.Data;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.auth.BaseLoginFragment;

public class CreateAccountFragment extends BaseLoginFragment {

    @Override
    public RecyclerView.Adapter initAdapter() {
        return new CreateAccountAdapter(getActivity(), getPresenter());
    }

    @Override
    public void onSuccess(MyChiveModel chiveModel) {
        dismissProgressDialog();
        // A null model or null data only dismisses the progress dialog.
        if (chiveModel != null) {
            Data data = chiveModel.getData();
            if (data != null) {
                String message = data.getMessage();
                // A null or empty server message falls back to the default text.
                if (message == null || message.isEmpty()) {
                    message = "Your account was created successfully.";
                }
                setResultOk();
                User user = data.getUser();
                if (user != null) {
                    logIn(user);
                    ChiveAppboy.getInstance().trackUserRegistered(user);
                }
                AlertDialogUtils.showSuccessDialogWithFinish(getActivity(), "Success", message);
            }
        }

    }
}
