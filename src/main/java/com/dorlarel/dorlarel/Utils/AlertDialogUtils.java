/*
 * Builds and shows one-button alert dialogs, and every public method ends in the private
 * five-argument showSuccessDialog. That method builds the dialog, shows it and returns it. Callers
 * give the title and message, and either give the button text or get "OK". They may also pass a
 * click listener; with a null listener the button only closes the dialog.
 */
package com.dorlarel.dorlarel.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The app's one-button alert dialogs.
 */
public class AlertDialogUtils {

    /**
     * Passes a null listener, so pressing the button does nothing beyond the dialog closing
     * itself.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String buttonText) {
        return showSuccessDialog(context, title, message, buttonText, null);
    }

    public static AlertDialog showErrorDialog(Context context, String message) {
        return showDialog(context, "Error", message, "OK");
    }

    /**
     * The button closes the dialog and finishes activity.
     */
    public static AlertDialog showSuccessDialogWithFinish(final Activity activity, String title, String message) {
        return showSuccessDialog(activity, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the activity that was passed in; the dialog closes by itself as the
                // button is pressed.
                activity.finish();
            }
        });
    }

    public static AlertDialog showSuccessDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return showSuccessDialog(context, title, message, "OK", listener);
    }

    private static AlertDialog showSuccessDialog(Context context, String title, String message, String buttonText,
                                                 DialogInterface.OnClickListener listener) {
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // the button is the only way out. show() creates and displays the dialog before it is
        // returned to the caller.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, listener)
                .show();
    }
}
