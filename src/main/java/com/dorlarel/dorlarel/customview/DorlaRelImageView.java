package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The app's image view: loads a URL through Fresco, decoded at the size it is shown. The twin of
 * DorlaRelPhotoView for images that do not zoom.
 */
public class DorlaRelImageView extends SimpleDraweeView {

    public DorlaRelImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public DorlaRelImageView(Context context) {
        super(context);
    }

    public DorlaRelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DorlaRelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DorlaRelImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shows the payload's "no image" URL, or the bundled missing image when there is none.
     */
    public DorlaRelImageView loadFailedImage() {
        String failedUrl = PayloadManager.get(getContext()).getNoImageUrl();
        setImageURI(failedUrl.isEmpty()
                ? new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.missing_image)).build()
                : Uri.parse(failedUrl));
        return this;
    }

    /**
     * Decodes down to width x height; on failure shows the failure image, except for GIFs.
     */
    public DorlaRelImageView loadResizedImageFromURL(final String url, int width, int height) {
        return load(url, width, height, !url.contains("gif"));
    }

    /**
     * As loadResizedImageFromURL, but shows nothing when the image cannot be loaded.
     */
    public DorlaRelImageView loadResizedImageWithNoFailureImage(String url, int width, int height) {
        return load(url, width, height, false);
    }

    private DorlaRelImageView load(String url, int width, int height, final boolean showFailure) {
        try {
            setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                            .setResizeOptions(new ResizeOptions(Math.max(width, 1), Math.max(height, 1)))
                            .build())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (showFailure) {
                                loadFailedImage();
                            }
                        }
                    })
                    .setAutoPlayAnimations(true)
                    .build());
        } catch (Exception e) {
            if (showFailure) {
                loadFailedImage();
            }
        }
        return this;
    }
}
