package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.view.View;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * A slide drawn by Fresco: a DorlaRelImageView loaded from the slide's URL, sized to the screen
 * width at the home marquee's 1536:800 ratio. A tap goes to the slide's click listener.
 */
public class DorlaRelSliderView extends BaseSliderView {

    public DorlaRelSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        DorlaRelImageView imageView = new DorlaRelImageView(getContext());
        ScaleType scaleType = getScaleType();
        imageView.getHierarchy().setActualImageScaleType(scaleType == ScaleType.Fit ? ScalingUtils.ScaleType.FIT_XY
                : scaleType == ScaleType.CenterInside ? ScalingUtils.ScaleType.CENTER_INSIDE : ScalingUtils.ScaleType.CENTER_CROP);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        imageView.loadResizedImageFromURL(getUrl(), width, width * 800 / 1536);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(DorlaRelSliderView.this);
                }
            }
        });
        return imageView;
    }
}
