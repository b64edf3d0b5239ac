/*
 * Base for checkout fragments that report errors in an alert with an OK button, which can also
 * finish the host activity. The Throwable overload tries to read a message from a BuyClientError.
 * Any exception along the way, including a cast failure for another error type, falls back to the
 * generic message. The String overload uses the generic message when the specific one is null or
 * empty.
 */
package com.dorlarel.dorlarel.presentation.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.appboy.support.StringUtils;
import com.shopify.buy.dataprovider.BuyClientError;
import com.dorlarel.dorlarel.Api.Model.shopifyError.ShopifyErrorMessage;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;

public class ShopifyBaseFragment extends BaseFragment {

    protected void createAlert(String message, final boolean finishActivity) {
        Context context = getActivity();
        // A detached fragment has no activity, so no dialog is shown.
        if(context != null) {
            new AlertDialog.Builder(context)
                    .setTitle("Error")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (finishActivity) {
                                // The activity is read again at click time, after the dialog has
                                // been shown.
                                getActivity().finish();
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    protected void displayAlertDialog(Throwable error, String genericMessage , boolean finishActivity) {
        try {
            ShopifyErrorMessage errorMessage = ShopifyErrorMessage.fromBuyClientError(((BuyClientError) error));
            displayAlertDialog(errorMessage.getErrorMessage(), genericMessage, finishActivity);
        } catch (Exception e) {
            createAlert(genericMessage, finishActivity);
        }
    }

    protected void displayAlertDialog(String errorMessage, String genericMessage , boolean finishActivity) {
        // For example, a null or empty errorMessage shows genericMessage, and any other text is
        // shown as it is.
        createAlert(StringUtils.isNullOrEmpty(errorMessage) ? genericMessage : errorMessage, finishActivity);
    }

}
