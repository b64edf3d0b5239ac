/*
 * Butter Knife binding for the sub-category row holder. The constructor finds three views by id in
 * the row, casts them and stores them in the holder's fields. unbind nulls those fields and can
 * only succeed once.
 */
package com.dorlarel.dorlarel.presentation.category.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class CategorySubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategorySubAdapter.ViewHolder target;

  @UiThread
  public CategorySubAdapter$ViewHolder_ViewBinding(CategorySubAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that failure.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.category_imageView, "field 'mImageView'", DorlaRelImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_textView, "field 'mTitle'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.subcategory_view, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySubAdapter.ViewHolder target = this.target;
    // target is cleared below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
    target.mRelativeLayout = null;
  }
}
