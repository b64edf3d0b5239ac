/*
 * Dialog that covers the screen with one zoomable photo view. newInstance stores the image URL in
 * the arguments, and onCreate picks a frameless, full-screen black theme. onCreateView binds the
 * view and loads the URL at the display's size.
 */
package com.dorlarel.dorlarel.presentation.pdp.fullscreen;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelPhotoView;

/**
 * One product image over the whole screen, to pinch or double-tap zoom; back closes it.
 */
public class FullScreenImageFragment extends DialogFragment {
    private static final String URL_ARGUMENT = "argument_url";

    @BindView(R.id.full_screen_product_image)
    DorlaRelPhotoView mPhotoView;

    public static FullScreenImageFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString(URL_ARGUMENT, imageUrl);
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with Theme_Black_NoTitleBar_Fullscreen draws the content edge to edge,
        // with no dialog frame, title or status bar.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_full_screen_image, container, false);
        ButterKnife.bind(this, v);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Requests the image at the display's pixel size, for example 1080 by 1920, rather than
        // the view's measured size, which is not known yet at this point.
        mPhotoView.loadResizedImageFromURL(getArguments().getString(URL_ARGUMENT), metrics.widthPixels, metrics.heightPixels);
        return v;
    }
}
