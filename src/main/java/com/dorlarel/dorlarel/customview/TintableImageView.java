package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dorlarel.dorlarel.R;

/**
 * An image view whose drawable takes the colour of its `tint` for the current state, so that a
 * selected tab or a disabled button looks so.
 */
public class TintableImageView extends AppCompatImageView {
    private ColorStateList mTint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);
        mTint = attributes.getColorStateList(R.styleable.TintableImageView_tint);
        attributes.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mTint != null) {
            setColorFilter(mTint.getColorForState(getDrawableState(), mTint.getDefaultColor()));
        }
    }
}
