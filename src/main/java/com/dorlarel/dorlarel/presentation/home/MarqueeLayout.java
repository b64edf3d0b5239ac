/*
 * Shows a home "marquee" entry as a slider strip. The constructors add a SliderLayout child.
 * init(HomeLayout) then rebuilds its slides from the entry's sorted marquees, keeping those whose
 * status is "true" in any case, and wires each slide to open a product page or a category landing
 * screen. onMeasure derives the height from the width, so the strip keeps a fixed aspect ratio
 * whatever height the parent offers.
 */
package com.dorlarel.dorlarel.presentation.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.dorlarel.dorlarel.Api.Model.Payload.HomeLayout;
import com.dorlarel.dorlarel.Api.Model.Payload.Marquee;
import com.dorlarel.dorlarel.customview.SliderLayout;
import com.dorlarel.dorlarel.customview.DorlaRelSliderView;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

public class MarqueeLayout extends RelativeLayout {
    private SliderLayout mSliderLayout;

    public MarqueeLayout(Context context) {
        super(context);
        init();
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mSliderLayout = new SliderLayout(getContext());
        addView(mSliderLayout);
    }

    public void init(HomeLayout homeLayout) {
        // Clears the slides from a previous bind, since RecyclerView reuses this view for other
        // entries.
        mSliderLayout.removeAllSliders();
        Context context = getContext();
        for (final Marquee marquee : homeLayout.getSortedMarquees()) {
            if (marquee.getStatus().equalsIgnoreCase("true")) {
                final String marqueeImage = marquee.getImage();
                final String marqueeCategoryData = marquee.getCategoryData();
                final String marqueeHandle = marquee.getHandle();
                final String marqueeTitle = marquee.getCategoryName();
                final String categoryImage = marquee.getCategoryImage();

                final DorlaRelSliderView sliderView = new DorlaRelSliderView(context);
                sliderView.image(marqueeImage).setScaleType(BaseSliderView.ScaleType.Fit);
                sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView baseSliderView) {
                        // Matches "products" anywhere in the handle, but only "/products/" is
                        // stripped: "/products/red-dress" becomes "red-dress".
                        if (marqueeHandle.contains("products")) {
                            String handle = marqueeHandle.replace("/products/", "");
                            Intent i = new Intent(baseSliderView.getContext(), ProductActivity.class);
                            i.putExtra("extra_handle", handle);
                            baseSliderView.getContext().startActivity(i);
                        } else {
                            Intent i = new Intent(baseSliderView.getContext(), CategoryLandingActivity.class);
                            i.putExtra("extra_data", marqueeCategoryData);
                            i.putExtra("extra_title", marqueeTitle.toUpperCase());
                            // Falls back to the slide's own image when the marquee has no category
                            // image.
                            if (categoryImage == null || categoryImage.isEmpty()) {
                                i.putExtra("extra_image_url", marqueeImage);
                            } else {
                                i.putExtra("extra_image_url", categoryImage);
                            }
                            baseSliderView.getContext().startActivity(i);
                        }
                    }
                });
                sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                mSliderLayout.addSlider(sliderView);
            }
        }
        // Stops automatic cycling once all slides are added, so the slides do not advance on a
        // timer.
        mSliderLayout.stopAutoCycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width * 800 / 1536 using integer division, so a 1080 px width gives 562; the
        // parent's height spec is ignored.
        int height = width * 800 / 1536;
        setMeasuredDimension(width, height);
        // Children are measured with that height as EXACTLY, so the slider fills the strip.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
