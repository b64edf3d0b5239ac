/*
 * Dialog with three actions: pick from the album, use the camera, or cancel. showAvatarPicker
 * creates the dialog and shows it with a listener, and ButterKnife wires the clicks in
 * onCreateView. Each pick dismisses the dialog and then calls the listener that getListener finds.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarel.dorlarel.R;

/**
 * Asks where the new avatar comes from: the photo album or the camera.
 */
public class AvatarPickerDialogFragment extends DialogFragment {

    public interface OnPhotoPickListener {
        void onPhotoAlbumPicked();

        void onUseCameraPicked();
    }

    /**
     * A direct reference set by showAvatarPicker. It is a plain field, so it is null in a dialog
     * the system has re-created.
     */
    private OnPhotoPickListener mListener;

    /**
     * A listening fragment is kept as the target fragment, so it is found again after re-creation.
     */
    public static void showAvatarPicker(FragmentManager fm, OnPhotoPickListener listener) {
        AvatarPickerDialogFragment dialog = new AvatarPickerDialogFragment();
        if (listener instanceof Fragment) {
            dialog.setTargetFragment((Fragment) listener, 0);
        }
        dialog.mListener = listener;
        dialog.show(fm, AvatarPickerDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_avatar_dialog, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    private OnPhotoPickListener getListener() {
        // The target fragment wins when it implements the interface. Otherwise the direct
        // reference is used, which may be null.
        return getTargetFragment() instanceof OnPhotoPickListener ? (OnPhotoPickListener) getTargetFragment() : mListener;
    }

    @OnClick(R.id.cancel)
    void onCanceled() {
        dismiss();
    }

    @OnClick(R.id.fragment_avatar_dialog_pick_from_photo_album)
    void onPickFromPhotoAlbumClicked() {
        OnPhotoPickListener listener = getListener();
        // The listener is looked up before dismissing. With no listener, a tap only closes the
        // dialog.
        dismiss();
        if (listener != null) {
            listener.onPhotoAlbumPicked();
        }
    }

    @OnClick(R.id.fragment_avatar_dialog_use_camera)
    void onUseCameraClicked() {
        OnPhotoPickListener listener = getListener();
        dismiss();
        if (listener != null) {
            listener.onUseCameraPicked();
        }
    }
}
