/*
 * ViewPager that builds its own pages through an inline PagerAdapter over mImages. loadData
 * replaces the list and notifies the adapter. Each page is a new image view loaded at screen width
 * on both sides, and a click on it shows a FullScreenImageFragment for the same URL. onMeasure
 * makes the pager square.
 */
package com.dorlarel.dorlarel.presentation.pdp.image;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.Api.Model.Product.Image;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.pdp.fullscreen.FullScreenImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's images, one square page each, swiped sideways; a tap shows the image full screen.
 */
public class ProductImageLayout extends ViewPager {
    /**
     * Starts empty, so the adapter reports zero pages before loadData. loadData must not be passed
     * null, or getCount throws.
     */
    private List<Image> mImages = new ArrayList<>();

    public ProductImageLayout(Context context) {
        super(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final String src = mImages.get(position).getSrc();
                DorlaRelImageView imageView = new DorlaRelImageView(getContext());
                // Uses screen width for both sides, so a 1080-pixel-wide screen requests 1080 by
                // 1080.
                int size = getResources().getDisplayMetrics().widthPixels;
                imageView.loadResizedImageFromURL(src, size, size);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context must be a FragmentActivity, because its support fragment
                        // manager shows the dialog.
                        FullScreenImageFragment.newInstance(src)
                                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "full_screen_image");
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added.
                container.removeView((View) object);
            }
        });
    }

    public void loadData(List<Image> images) {
        mImages = images;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As high as wide, whatever height the list offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is replaced by the width, marked EXACTLY: a 720-pixel width gives a
        // 720-pixel height, whatever the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }
}
