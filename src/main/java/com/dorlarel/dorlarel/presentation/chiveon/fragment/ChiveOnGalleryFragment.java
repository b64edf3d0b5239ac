/*
 * Builds one gallery page that loads a single image, given as a URL, into a square view as wide as
 * the screen. newInstance stores the URL in the fragment's arguments, and onCreateView reads it
 * back after binding the views.
 */
package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;

/**
 * One gallery page: the site's image. Its position and text are shown by the activity.
 */
public class ChiveOnGalleryFragment extends BaseFragment {
    private static final String ARG_IMAGE_URL = "arg_image_url";

    @BindView(R.id.fragment_chive_on_gallery_imageView)
    DorlaRelImageView mImageView;

    public static ChiveOnGalleryFragment newInstance(int total, int position, String imageUrl, String text) {
        ChiveOnGalleryFragment fragment = new ChiveOnGalleryFragment();
        Bundle args = new Bundle();
        // The arguments bundle survives the fragment being re-created, unlike a plain field.
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chive_on_gallery, container, false);
        ButterKnife.bind(this, v);

        // The host must be a BaseActivity. Its screen width is used for both sides, so a
        // 1080-pixel-wide screen asks for a 1080 by 1080 image.
        int width = ((BaseActivity) getActivity()).getScreenWidth();
        mImageView.loadResizedImageFromURL(getArguments().getString(ARG_IMAGE_URL), width, width);
        return v;
    }
}
