/*
 * Connects the inflated cart layout to the fragment: it finds each required view, stores it in the
 * matching fragment field, and attaches click listeners that call the fragment's handlers. The
 * four clickable views are kept in fields so that unbind can detach their listeners after it
 * clears the fragment fields.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Each of these holds one clickable view, kept only so unbind can remove its listener.
   */
  private View view2131689910;

  private View view2131689908;

  private View view2131689912;

  private View view2131689915;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time when the id is missing or the view has another
    // type, instead of failing later at the first use.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fragment_shopping_cart_empty, "field 'emptyView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_shopping_cart_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mShoppingCartHolder = Utils.findRequiredViewAsType(source, R.id.fragment_shopping_cart_recyclerViewHolder, "field 'mShoppingCartHolder'", LinearLayout.class);
    target.mDoneLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shopping_cart_done_layout, "field 'mDoneLayout'", RelativeLayout.class);
    target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shopping_cart_normal_checkout, "field 'mFooterLayout'", LinearLayout.class);
    target.mAndroidPayHolder = Utils.findRequiredViewAsType(source, R.id.fragment_shopping_cart_android_pay, "field 'mAndroidPayHolder'", FrameLayout.class);
    // Both checkout buttons are stored and call the same handler, onNormalCheckoutClicked.
    view = Utils.findRequiredView(source, R.id.fragment_shopping_cart_normal_button2, "field 'mCheckoutButton2' and method 'onNormalCheckoutClicked'");
    target.mCheckoutButton2 = Utils.castView(view, R.id.fragment_shopping_cart_normal_button2, "field 'mCheckoutButton2'", TextView.class);
    view2131689910 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself, so a fast double
    // tap does not start checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalCheckoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shopping_cart_normal_button1, "field 'mCheckoutButton1' and method 'onNormalCheckoutClicked'");
    target.mCheckoutButton1 = Utils.castView(view, R.id.fragment_shopping_cart_normal_button1, "field 'mCheckoutButton1'", TextView.class);
    view2131689908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalCheckoutClicked();
      }
    });
    // The done and continue buttons get handlers but no fragment field.
    view = Utils.findRequiredView(source, R.id.fragment_shopping_cart_done_button, "method 'onDonePressed'");
    view2131689912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shopping_cart_continue_shopping_button, "method 'onContinuePressed'");
    view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.mRecyclerView = null;
    target.mShoppingCartHolder = null;
    target.mDoneLayout = null;
    target.mFooterLayout = null;
    target.mAndroidPayHolder = null;
    target.mCheckoutButton2 = null;
    target.mCheckoutButton1 = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // classes.
    view2131689910.setOnClickListener(null);
    view2131689910 = null;
    view2131689908.setOnClickListener(null);
    view2131689908 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
  }
}
