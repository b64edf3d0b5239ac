/*
 * Dialog that shows a message and one button, both taken from a Behavior. newInstance copies the
 * two strings into the arguments, and onCreateView binds the views and fills them. The button gets
 * a ShakeDialogButtonClickListener built with this dialog. A host activity that implements
 * OnButtonPressedListener is kept as the listener while the dialog is attached.
 */
package com.dorlarel.dorlarel.presentation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Payload.Behavior;
import com.dorlarel.dorlarel.R;

/**
 * Shows the payload's shake behavior: its message and a button that calls the host's listener.
 */
public class ShakeDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON_TEXT = "button_text";

    @BindView(R.id.fragment_dialog_button)
    TextView mButton;

    @BindView(R.id.fragment_dialog_textView)
    TextView mMessage;

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach. It is
     * null while the dialog is detached, or when the host does not listen.
     */
    OnButtonPressedListener mOnButtonPressedListener;

    public interface OnButtonPressedListener {
        void onShakeDialogButtonPressed();
    }

    /**
     * Copies the behavior's message and button text into the arguments; the Behavior object itself
     * is not kept.
     */
    public static ShakeDialogFragment newInstance(Behavior behavior) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, behavior.getMessage());
        args.putString(ARG_BUTTON_TEXT, behavior.getButtonText());
        ShakeDialogFragment fragment = new ShakeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnButtonPressedListener) {
            mOnButtonPressedListener = (OnButtonPressedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnButtonPressedListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shake_dialog, container, false);
        // Binding must come before the texts are set, since the bound fields are null until then.
        ButterKnife.bind(this, v);
        mMessage.setText(getArguments().getString(ARG_MESSAGE));
        String buttonText = getArguments().getString(ARG_BUTTON_TEXT);
        // Without a button text the layout's "OK" stays.
        if (buttonText != null && !buttonText.isEmpty()) {
            mButton.setText(buttonText);
        }
        mButton.setOnClickListener(new ShakeDialogButtonClickListener(this));
        return v;
    }
}
