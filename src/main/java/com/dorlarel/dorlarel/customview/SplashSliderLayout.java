package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The first-run intro's full-screen slider, inflated from fragment_new_splash_screen.
 */
public class SplashSliderLayout extends SliderLayout {

    public SplashSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
