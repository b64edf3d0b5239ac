/*
 * The forgot-password step of the login flow reuses BaseLoginFragment and supplies
 * ForgetPasswordAdapter for its list. When the presenter reports success, it dismisses the
 * progress dialog and shows the server's message. Closing that dialog hides the keyboard and pops
 * this fragment off the back stack. If the reply names a user, it also records an analytics event
 * with that username.
 */
package com.dorlarel.dorlarel.presentation.auth.forgetpassword;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.appboy.models.outgoing.AppboyProperties;
import com.dorlarel.dorlarel.Api.Model.MyChive.Data;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.auth.BaseLoginFragment;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;

public class ForgetPasswordFragment extends BaseLoginFragment {
    @Override public RecyclerView.Adapter initAdapter(){
        return new ForgetPasswordAdapter(getActivity(), getPresenter());
    }

    @Override public void onSuccess(MyChiveModel myChiveModel) {
        // The dialog is dismissed before the null checks, so even an empty reply clears the
        // spinner that the adapter's click started.
        dismissProgressDialog();
        if (myChiveModel != null) {
            Data data = myChiveModel.getData();
            if (data != null) {
                final String message = data.getMessage();
                // The message is shown as it comes, unlike LoginFragment, which puts in a default
                // text when the message is null or empty.
                AlertDialogUtils.showSuccessDialog(getActivity(), "Success", message, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        ((BaseActivity)getActivity()).hideKeyboard(getView());
                        dialog.dismiss();
                        // Popping the back stack returns to whatever screen put this fragment on
                        // the stack.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
                // The analytics event is sent only when the reply has a user. It is sent right
                // away and does not wait for the dialog to close.
                User user = data.getUser();
                if (user != null) {
                    AppboyProperties properties = new AppboyProperties();
                    properties.addProperty("username", user.getUsername());
                    properties.addProperty("site", "thechivery");
                    ChiveAppboy.getInstance().trackAppBoyCustomEvents("User Forgot Password", properties);
                }
            }
        }
    }
}
