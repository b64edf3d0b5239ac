/*
 * Shows a full-screen, auto-advancing slider of the splash marquee images held by PayloadManager,
 * with shop and login buttons. Images are read in onCreate and turned into slides in onCreateView,
 * and cycling runs only between onResume and onPause. Both buttons share one click handler that
 * tells them apart by view tag and then finishes the host activity.
 */
package com.dorlarel.dorlarel.presentation.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.dorlarel.dorlarel.Api.Model.Payload.ImageMarquee;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.SliderLayout;
import com.dorlarel.dorlarel.customview.SplashSliderLayout;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashOneTimeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_new_splash_screen_slider)
    SplashSliderLayout mSliderLayout;

    @BindView(R.id.fragment_new_splash_screen_shop)
    TextView mShopTextView;

    @BindView(R.id.fragment_new_splash_screen_login)
    TextView mLoginTextView;

    /**
     * Starts empty and is replaced in onCreate with the manager's list; an empty list gives a
     * slider with no slides.
     */
    private List<ImageMarquee> mImages = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImages = PayloadManager.get(getActivity()).getSplashMarqueeImages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_splash_screen, container, false);
        ButterKnife.bind(this, v);

        mShopTextView.setOnClickListener(this);
        mLoginTextView.setOnClickListener(this);

        // One slide per marquee image, added in list order.
        for (ImageMarquee marquee : mImages) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
            defaultSliderView.image(marquee.getImage()).setScaleType(BaseSliderView.ScaleType.Fit);
            defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            defaultSliderView.empty(R.drawable.chivery_splash);
            mSliderLayout.addSlider(defaultSliderView);
        }

        // Each slide stays for 5 seconds before auto-advancing.
        mSliderLayout.setDuration(5 * 1000);
        mSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        // A single image gets a transformer that does nothing, so its page does not visibly
        // animate; two or more images fade between slides.
        if (mImages.size() == 1) {
            mSliderLayout.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float position) {
                    //nothing
                }
            });
        } else {
            mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Fade);
        }

        // Each transition takes 500 ms at constant speed.
        mSliderLayout.setSliderTransformDuration(500, new LinearInterpolator());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers calls made when no view has been bound.
        if (mSliderLayout != null) {
            mSliderLayout.startAutoCycle();
        }
    }

    @Override
    public void onPause() {
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The tag is what separates the two buttons; any tag other than login (compared
        // case-insensitively) only finishes the activity.
        String tag = v.getTag().toString();

        if (tag != null && tag.equalsIgnoreCase("login")) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(i);
        }

        // Runs for both buttons, so login opens LoginActivity on top and the splash closes either
        // way.
        getActivity().finish();
    }
}
