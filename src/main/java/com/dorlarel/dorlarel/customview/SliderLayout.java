package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's slider: the slider library's layout, so its nested types (Transformer) resolve here.
 */
public class SliderLayout extends com.daimajia.slider.library.SliderLayout {

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
