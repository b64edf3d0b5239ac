/*
 * Handles a click on the shake dialog's button: when the fragment has a button listener set, it
 * notifies that listener and then dismisses the dialog; with no listener the click does nothing.
 */
package com.dorlarel.dorlarel.presentation.dialog;

import android.view.View;

/* package */ class ShakeDialogButtonClickListener implements View.OnClickListener {
    final ShakeDialogFragment shakeDialogFragment;

    ShakeDialogButtonClickListener(ShakeDialogFragment shakeDialogFragment) {
        this.shakeDialogFragment = shakeDialogFragment;
    }

    @Override
    public void onClick(View v) {
        if (shakeDialogFragment.mOnButtonPressedListener != null) {
            shakeDialogFragment.mOnButtonPressedListener.onShakeDialogButtonPressed();
            shakeDialogFragment.dismiss();
        }
    }
}
