/*
 * Compound tab view: each constructor inflates R.layout.tab into this LinearLayout and binds the
 * icon and title views with ButterKnife. setTitle and setImage rely on those fields, which are set
 * only by that binding.
 */
package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;

public class Tab extends LinearLayout {

    /**
     * Icon view, bound from the inflated layout.
     */
    @BindView(R.id.tabImage)
    TintableImageView tabImageView;

    @BindView(R.id.tabTitle)
    TextView tabTitle;

    public Tab(Context context) {
        super(context);

        init(context);
    }

    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public Tab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void setTitle(CharSequence title){
        tabTitle.setText(title);
    }

    public void setImage(Drawable image){
        tabImageView.setImageDrawable(image);
    }

    public void setImage(int resId) {
        tabImageView.setImageResource(resId);
    }

    private void init(Context context){
        // Inflating the Layout
        inflate(context, R.layout.tab, this);
        // Binding has to follow inflate, because the required views are looked up among the
        // children that inflate has just added.
        ButterKnife.bind(this);
    }
}
