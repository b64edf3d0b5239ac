/*
 * An image view for the category landing marquee whose height follows its width instead of the
 * image's own size.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.content.Context;
import android.util.AttributeSet;

import com.dorlarel.dorlarel.customview.DorlaRelImageView;

/**
 * The category landing marquee: as wide as its parent, 1.66 times wider than high.
 */
public class CategoryMarqueeImage extends DorlaRelImageView {

    public CategoryMarqueeImage(Context context) {
        super(context);
    }

    public CategoryMarqueeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 px gives round(1080 / 1.66) = round(650.6) = 651 px. The height is
        // forced EXACTLY, whatever the parent allowed.
        int height = (int) Math.round(MeasureSpec.getSize(widthMeasureSpec) / 1.66);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
