/*
 * Connects a CartViewHolder to the views of one inflated cart row and sends clicks on seven of
 * those views to the holder's handler methods. The constructor looks up each view by resource id
 * in the source view. It casts the view when the holder keeps it as a field, and stores every
 * clickable view in a field of its own so unbind can detach its listener later. unbind may run
 * once after construction: it nulls the holder's view fields and removes every listener, and a
 * second call throws.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class ShoppingCartAdapter$CartViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private ShoppingCartAdapter.CartViewHolder target;

  /**
   * Each ClickTarget field is kept only so unbind can remove the listener set on that view.
   */
  private View imageViewClickTarget;

  private View quantityClickTarget;

  private View titleClickTarget;

  private View editClickTarget;

  private View deleteIconClickTarget;

  /**
   * The background and delete-text views fill no holder field, so these two fields are this
   * binding's only references to them.
   */
  private View backgroundClickTarget;

  private View deleteButtonClickTarget;

  /**
   * findRequiredView throws when an id is missing from source, and the quoted text names the field
   * or method that needed it for that error. Every listener is a DebouncingOnClickListener, which
   * drops a click that arrives before the previous click's debounce has reset.
   */
  @UiThread
  public ShoppingCartAdapter$CartViewHolder_ViewBinding(final ShoppingCartAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The image view is both a field and a click source, so it is fetched untyped first, then cast
    // for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_imageView, "field 'mImageView' and method 'onImageClicked'");
    target.mImageView = Utils.castView(view, R.id.single_shopping_cart_imageView, "field 'mImageView'", DorlaRelImageView.class);
    imageViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    target.mOptionTextView = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_option_textView, "field 'mOptionTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_price_textView, "field 'mPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_quantity_textView, "field 'mQuantityTextView' and method 'onQuantityClicked'");
    target.mQuantityTextView = Utils.castView(view, R.id.single_shopping_cart_quantity_textView, "field 'mQuantityTextView'", TextView.class);
    quantityClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_title_textView, "field 'mTitleTextView' and method 'onTitleClicked'");
    target.mTitleTextView = Utils.castView(view, R.id.single_shopping_cart_title_textView, "field 'mTitleTextView'", TextView.class);
    titleClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked();
      }
    });
    // The swipe layout only fills a field and takes no click, so one typed lookup is enough.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_SwipeLayout, "field 'mSwipeLayout'", SwipeLayout.class);
    // The editing overlay's own click calls onCloseClicked, so tapping the open overlay hides it.
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_edit, "field 'mEditingLayout' and method 'onCloseClicked'");
    target.mEditingLayout = Utils.castView(view, R.id.single_shopping_cart_edit, "field 'mEditingLayout'", RelativeLayout.class);
    editClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_add, "field 'mAddButton'", ImageView.class);
    target.mMinusButton = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_minus, "field 'mMinusButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_delete, "field 'mDeleteButton' and method 'onDeleteIconClicked'");
    target.mDeleteButton = Utils.castView(view, R.id.single_shopping_cart_delete, "field 'mDeleteButton'", ImageView.class);
    deleteIconClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteIconClicked();
      }
    });
    target.mQuantityInFooter = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_quantity, "field 'mQuantityInFooter'", TextView.class);
    // This id has no holder field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_background, "method 'onBackgroundClicked'");
    backgroundClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_delete_textView, "method 'onDeleteButtonClicked'");
    deleteButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before any work, so a repeated call fails with IllegalStateException
    // instead of touching released views.
    ShoppingCartAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the row's views.
    target.mImageView = null;
    target.mOptionTextView = null;
    target.mPriceTextView = null;
    target.mQuantityTextView = null;
    target.mTitleTextView = null;
    target.mSwipeLayout = null;
    target.mEditingLayout = null;
    target.mAddButton = null;
    target.mMinusButton = null;
    target.mDeleteButton = null;
    target.mQuantityInFooter = null;

    // Each listener captures the holder, so it is removed from its view before the view reference
    // is dropped.
    imageViewClickTarget.setOnClickListener(null);
    imageViewClickTarget = null;
    quantityClickTarget.setOnClickListener(null);
    quantityClickTarget = null;
    titleClickTarget.setOnClickListener(null);
    titleClickTarget = null;
    editClickTarget.setOnClickListener(null);
    editClickTarget = null;
    deleteIconClickTarget.setOnClickListener(null);
    deleteIconClickTarget = null;
    backgroundClickTarget.setOnClickListener(null);
    backgroundClickTarget = null;
    deleteButtonClickTarget.setOnClickListener(null);
    deleteButtonClickTarget = null;
  }
}
