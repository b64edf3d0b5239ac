/*
 * Turns a list of RelatedProductModel items into product cards in a RecyclerView. Each card shows
 * the upper-cased name, a formatted price and an image loaded at 150 by 186 dp, and tapping it
 * opens ProductActivity for the product's handle. The list is kept by reference, and update swaps
 * it out whole and then redraws every row.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

import java.util.List;

class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductAdapter.ViewHolder> {
  private List<RelatedProductModel> mRelatedProducts;

  /**
   * Keeps the caller's list itself, not a copy. getItemCount and onBindViewHolder read straight
   * from it.
   */
  RelatedProductAdapter(List<RelatedProductModel> relatedProducts) {
    mRelatedProducts = relatedProducts;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product_layout, parent, false);
    return new ViewHolder(v);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {

    // Every bind hides the compare-at container and calls setIsSaleTextView with false. A recycled
    // holder therefore starts from this same state whatever the earlier item had set, and nothing
    // in this method changes it back.
    holder.mCompareAtPriceContainer.setVisibility(View.GONE);
    Utils.setIsSaleTextView(holder.mPrice, holder.mCompareAtPrice, false);

    RelatedProductModel product = mRelatedProducts.get(position);
    Context context = holder.itemView.getContext();
    holder.mTitle.setText(product.getName()
                                 .toUpperCase());
    // The price string must parse as a double, so "19.5" becomes 19.5 before price_float_format
    // formats it. A string that is not numeric makes parseDouble throw during the bind.
    double price = Double.parseDouble(product.getPrice());
    holder.mPrice.setText(context.getString(R.string.price_float_format, price));
    String imageUrl = product.getImage();

    // The target size is the holder's 150 by 186 dp in pixels, worked out once when the holder is
    // created.
    holder.mImageView.loadResizedImageFromURL(imageUrl, holder.mWidth, holder.mHeight);

    // The handle is worked out before the listener is built, so the click uses this bind's value
    // even after the holder is recycled.
    final String handle = Utils.getHandle(product.getUrl());
    holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ProductActivity.class);
        intent.putExtra("extra_handle", handle);
        v.getContext().startActivity(intent);
      }
    });
  }

  @Override public int getItemCount() {
    return mRelatedProducts.size();
  }

  /**
   * Replaces the list reference and redraws all rows through notifyDataSetChanged, without
   * item-level change events.
   */
  public void update(List<RelatedProductModel> relatedProductModels) {
    mRelatedProducts = relatedProductModels;
    notifyDataSetChanged();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.single_product_title) TextView mTitle;
    @BindView(R.id.single_product_price) TextView mPrice;
    @BindView(R.id.single_product_imageView) DorlaRelImageView mImageView;
    @BindView(R.id.single_product_layout_host) LinearLayout mLinearLayout;
    @BindView(R.id.single_product_compare_at_price) TextView mCompareAtPrice;
    @BindView(R.id.single_product_compare_at_price_holder) RelativeLayout mCompareAtPriceContainer;
    /**
     * Pixel sizes computed once in the constructor and reused for every image load in this holder.
     */
    private int mWidth;
    private int mHeight;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
      mWidth = Utils.dpToPx(v.getContext(), 150);
      mHeight = Utils.dpToPx(v.getContext(), 186);
    }
  }
}
