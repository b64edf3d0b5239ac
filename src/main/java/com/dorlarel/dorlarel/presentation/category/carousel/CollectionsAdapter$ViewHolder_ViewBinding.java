/*
 * Attaches the image, title and host views of a collections row to its view holder by id lookup
 * under the row root. Unbind detaches them again and can run only once.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class CollectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionsAdapter.ViewHolder target;

  @UiThread
  public CollectionsAdapter$ViewHolder_ViewBinding(CollectionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, and the message names the quoted field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.single_product_imageView, "field 'mImageView'", DorlaRelImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.single_product_title, "field 'mTitle'", TextView.class);
    target.mHostLayout = Utils.findRequiredViewAsType(source, R.id.single_product_layout_host, "field 'mHostLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
    target.mHostLayout = null;
  }
}
