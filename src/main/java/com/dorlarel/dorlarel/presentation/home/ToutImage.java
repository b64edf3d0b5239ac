package com.dorlarel.dorlarel.presentation.home;

import android.content.Context;

import com.dorlarel.dorlarel.customview.DorlaRelImageView;

/**
 * A home tout image, as tall as its width gives at HomeAdapter's 962:580 ratio.
 */
public class ToutImage extends DorlaRelImageView {

    public ToutImage(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * 580 / 962;
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
