/*
 * Feeds a RecyclerView with one row per checkout line item. Each row inflates
 * single_summary_layout and is filled with price, quantity, upper-cased title, variant title and a
 * thumbnail. The thumbnail URL comes from the cart manager's image map, which is fetched once at
 * construction and keyed by the variant id as text.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_summary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shopify.buy.model.LineItem;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

import java.util.Hashtable;
import java.util.List;

public class CheckoutSummaryAdapter extends RecyclerView.Adapter<CheckoutSummaryAdapter.ViewHolder> {
    private List<LineItem> mData;
    private Hashtable<String, String> mImageUrls;

    public CheckoutSummaryAdapter(Context context, List<LineItem> data) {
        mData = data;
        CartManager cartManager = CartManager.get(context);
        // The map reference is taken once here, and onBindViewHolder looks it up again on every
        // bind.
        mImageUrls = cartManager.getImageMap();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.single_summary_layout,
                parent,
                false
        );
        return new ViewHolder(view);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LineItem lineItem = mData.get(position);
        Context context = holder.itemView.getContext();
        // set each product info
        holder.mPrice.setText(context.getString(R.string.price_format, lineItem.getPrice()));
        holder.mQuantity.setText(context.getString(R.string.quantity_format, lineItem.getQuantity()));
        holder.mTitle.setText(lineItem.getTitle().toUpperCase());
        holder.mVariantTitle.setText(lineItem.getVariantTitle());
        // get image url
        String id = "" + lineItem.getVariantId();
        String url = mImageUrls.get(id);
        // The thumbnail is requested at 127 by 150 dp, converted to pixels for the device's
        // density.
        holder.mThumbnail.loadResizedImageFromURL(url, Utils.dpToPx(context, 127), Utils.dpToPx(context, 150));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor; the adapter itself never adds
        // to it or removes from it.
        return mData.size();
    }

    /**
     * View Holder of this adapter
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_summary_price_textView) TextView mPrice;
        @BindView(R.id.single_summary_quantity_textView) TextView mQuantity;
        @BindView(R.id.single_summary_title_textView) TextView mTitle;
        @BindView(R.id.single_summary_variantTitle_textView) TextView mVariantTitle;
        @BindView(R.id.single_summary_imageView) DorlaRelImageView mThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the five annotated fields from itemView, so they are set before
            // the first onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
