/*
 * An image view for the login marquee that keeps a fixed 980:510 width-to-height ratio. Its
 * measurement and its image download both work out the height from a width, so the requested
 * bitmap matches the drawn size.
 */
package com.dorlarel.dorlarel.presentation.auth.login;

import android.content.Context;
import android.util.AttributeSet;

import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;

public class LoginMarqueeImage extends DorlaRelImageView {

    public LoginMarqueeImage(Context context) {
        super(context);
    }

    public LoginMarqueeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginMarqueeImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginMarqueeImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the given width with integer division. For example, 1080 px wide
        // gives 1080 * 510 / 980 = 562 px.
        int height = width * 510 / 980;
        setMeasuredDimension(width, height);
        // The super call receives an EXACTLY height spec so the parent measurement keeps the
        // computed height; the earlier setMeasuredDimension call is overwritten by it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void load(String url) {
        // The context must be a BaseActivity. The full screen width is used, which matches the
        // view only when the view spans the whole screen, as the adapter's MATCH_PARENT width
        // arranges.
        int width = ((BaseActivity)getContext()).getScreenWidth();
        int height = width * 510 / 980;
        loadResizedImageFromURL(url, width, height);
    }
}
