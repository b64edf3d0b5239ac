/*
 * Sets a DorlaRelImageView's height from its width, so it keeps a portrait shape whatever height
 * its layout asks for.
 */
package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A product image in portrait, 8 wide to 10 high.
 */
public class PortraitImageView extends DorlaRelImageView {

    public PortraitImageView(Context context) {
        super(context);
    }

    public PortraitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Replaces the height spec with an exact one of width * 10 / 8, using integer division; a
        // width of 360 px gives 450 px. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 10 / 8, MeasureSpec.EXACTLY));
    }
}
