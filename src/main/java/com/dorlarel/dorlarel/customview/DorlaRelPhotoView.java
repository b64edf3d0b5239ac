/*
 * Extends PhotoDraweeView with two chainable loaders that return this. loadResizedImageFromURL
 * builds a Fresco request downscaled to the given size and installs a new controller in place of
 * the current one. When the final image is set, its decoded width and height go to the base view's
 * update method. On a load failure it falls back to loadFailedImage, except for URLs containing
 * "gif"; any exception while building the request also falls back. loadFailedImage shows the
 * no-image URL from PayloadManager, or the bundled missing_image drawable if that URL cannot be
 * parsed.
 */
package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.photodraweeview.PhotoDraweeView;

public class DorlaRelPhotoView extends PhotoDraweeView {
    public DorlaRelPhotoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public DorlaRelPhotoView(Context context) {
        super(context);
    }

    public DorlaRelPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DorlaRelPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DorlaRelPhotoView loadFailedImage() {
        String failedUrl = PayloadManager.get(getContext()).getNoImageUrl();
        Uri uri;
        try {
            // A null URL makes Uri.parse throw NullPointerException, which sends control to the
            // local resource fallback.
            uri = Uri.parse(failedUrl);
            this.setImageURI(uri);
        } catch (Exception e) { // Load local image
            // Fresco resolves a res: URI whose path is a resource id to that drawable, so the
            // placeholder needs no network.
            uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.missing_image))
                    .build();
            this.setImageURI(uri);
        }

        return this;
    }

    public DorlaRelPhotoView loadResizedImageFromURL(String url, int width, int height) {
        try {
            Uri uriUrl = Uri.parse(url);
            ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // Failures for URLs containing "gif" keep whatever is shown and do not load
                    // the placeholder.
                    if (!url.contains("gif")) {
                        loadFailedImage();
                    }

                    super.onFailure(id, throwable);
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The decoded width and height are handed to the base view's update method
                    // once the final image arrives.
                    update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            };

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uriUrl)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setOldController(getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            setController(draweeController);

        } catch (Exception e) {
            // Any exception while parsing or building the request shows the failed-image
            // placeholder.
            loadFailedImage();
        }

        return this;
    }
}
