/*
 * Feeds a horizontal list of SearchSpring product results to a RecyclerView. Each row shows an
 * image, an uppercased title and a price, plus an optional struck-through compare-at price and a
 * badge. Because rows are reused, binding resets the sale styling every time, then reapplies it
 * only when the first compare-at price is higher than the price. Tapping a row opens
 * ProductActivity with the product handle. Data arrives either through update, which replaces the
 * list outright, or through updateExceptProductId, which refills the current list without one
 * product id.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.Result;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

import java.util.List;

class CategoryCarouselAdapter extends RecyclerView.Adapter<CategoryCarouselAdapter.ViewHolder> {

    /**
     * Shared by reference: update stores the caller's list, and updateExceptProductId clears and
     * refills whatever list is held, so that list must be mutable.
     */
    private List<Result> mData;

    CategoryCarouselAdapter(List<Result> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_product_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        Result result = mData.get(position);
        // Reset before the null check so that a recycled row never keeps the previous item's sale
        // style.
        Utils.setIsSaleTextView(viewHolder.mPrice, viewHolder.mCompareAtPrice, false);

        final Context context = viewHolder.itemView.getContext();
        Double price, compareAtPrice;

        if (result != null) {
            // The badge and the compare-at holder are hidden first and shown again only by the
            // steps below, again because holders are reused.
            viewHolder.mBadge.setVisibility(View.GONE);
            viewHolder.mCompareAtPriceHolder.setVisibility(View.GONE);
            // The price string must parse as a number: "19.99" becomes 19.99, while non-numeric
            // text throws NumberFormatException.
            price = Double.parseDouble(result.getPrice());
            String title = result.getName().toUpperCase();
            viewHolder.mTitle.setText(title);
            String priceFormatted = context.getString(R.string.price_float_format, price);
            viewHolder.mPrice.setText(priceFormatted);

            String imageUrl = result.getImage();

            viewHolder.mImageView.loadResizedImageFromURL(imageUrl, viewHolder.mWidth, viewHolder.mHeight);

            // Captured as final so each row's listener opens the product that row was bound to; a
            // later bind replaces the listener.
            final String handle = result.getHandle();
            viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ProductActivity.class);
                    intent.putExtra("extra_handle", handle);
                    v.getContext().startActivity(intent);
                }
            });

            // Only the first compare-at price is used. For example, a price of 20.0 with a
            // compare-at of 25.0 shows the holder with 25.0 struck through and applies sale
            // styling. A compare-at of 20.0 or less leaves both hidden.
            if (result.getVariantCompareAtPrice().size() != 0) {
                compareAtPrice = Double.parseDouble(result.getVariantCompareAtPrice().get(0));
                if (price < compareAtPrice) {
                    viewHolder.mCompareAtPriceHolder.setVisibility(View.VISIBLE);
                    viewHolder.mCompareAtPrice.setText(context.getString(R.string.price_float_format, compareAtPrice));
                    viewHolder.mCompareAtPrice.setPaintFlags(viewHolder.mCompareAtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Utils.setIsSaleTextView(viewHolder.mPrice, viewHolder.mCompareAtPrice, true);
                }
            }

            Utils.setBadge(viewHolder.mBadge, result.getBadge());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void update(List<Result> data) {
        mData = data;
        notifyDataSetChanged();
    }

    void updateExceptProductId(List<Result> data, long productId) {
        // Clears the held list in place, then copies in each result whose parsed id differs. For
        // example, with productId 42, a result with id "42" is skipped and one with "43" is kept.
        // Every id string must parse as a long.
        mData.clear();
        for (Result result : data) {
            if (Long.parseLong(result.getProductId()) != productId) {
                mData.add(result);
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_product_imageView)
        DorlaRelImageView mImageView;
        @BindView(R.id.single_product_price)
        TextView mPrice;
        @BindView(R.id.single_product_title)
        TextView mTitle;
        @BindView(R.id.single_product_layout_host)
        LinearLayout mLinearLayout;
        @BindView(R.id.single_product_compare_at_price)
        TextView mCompareAtPrice;
        @BindView(R.id.single_product_compare_at_price_holder)
        RelativeLayout mCompareAtPriceHolder;
        @BindView(R.id.single_product_badge)
        ImageView mBadge;

        /**
         * Target pixel size for the image, computed once per holder from 150 by 186 dp so that
         * each bind can request a resized image without recomputing it.
         */
        private int mWidth, mHeight;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            mWidth = Utils.dpToPx(v.getContext(), 150);
            mHeight = Utils.dpToPx(v.getContext(), 186);
        }
    }
}
