/*
 * The sign-in screen of the login flow supplies LoginAdapter for the shared BaseLoginFragment list
 * and adds a register action to the toolbar. On a successful login reply it dismisses the progress
 * dialog and passes the returned user to logIn. It then shows a success dialog that closes the
 * activity. A null reply or null data shows nothing beyond dismissing the dialog.
 */
package com.dorlarel.dorlarel.presentation.auth.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dorlarel.dorlarel.Api.Model.MyChive.Data;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.presentation.auth.BaseLoginFragment;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;

public class LoginFragment extends BaseLoginFragment {
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be enabled in onCreate, otherwise onCreateOptionsMenu is never called and the
        // register action does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_login, menu);
        MenuItem menuItem = menu.findItem(R.id.register);
        // A custom action view replaces the default menu item, so taps go to the click listener
        // below and not to onOptionsItemSelected.
        MenuItemCompat.setActionView(menuItem, R.layout.bt_register);
        View registerView = MenuItemCompat.getActionView(menuItem);
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((LoginActivity)getActivity()).onCreateAccountButtonPressed();
            }
        });

    }

    @Override public RecyclerView.Adapter initAdapter(){
        return new LoginAdapter(getActivity(), getPresenter());
    }

    @Override public void onSuccess(MyChiveModel myChiveModel) {
        dismissProgressDialog();
        if (myChiveModel != null) {
            Data data = myChiveModel.getData();
            if (data != null) {
                String message = data.getMessage();
                // A null or empty server message falls back to a fixed success text, so the dialog
                // never shows a blank body.
                if (message == null || message.isEmpty()) {
                    message = "You have been successfully logged in.";
                }
                User user = data.getUser();
                if (user != null) {
                    // logIn runs before the dialog is shown. When the reply has no user, the
                    // success dialog still appears and finishes the activity without logging
                    // anyone in.
                    logIn(user);
                }
                // The helper's name implies it finishes the activity. Any code after a successful
                // login must not depend on this fragment staying on screen.
                AlertDialogUtils.showSuccessDialogWithFinish(getActivity(), "Success", message);
            }
        }
    }
}
