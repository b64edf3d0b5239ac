/*
 * Lists size choices as text tabs, styles each by whether the shared ProductController reports it
 * available, and highlights the selected one. A tap moves the selection, redraws both affected
 * rows and posts an Intent. Its key is the option name given to the constructor and its value is
 * the tapped size, so the same adapter serves any size-like option.
 */
package com.dorlarel.dorlarel.presentation.buynow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Controller.ProductController;
import com.dorlarel.dorlarel.R;

import java.util.List;

/**
 * Displays sizes
 */
class BuyNowSizeAdapter extends RecyclerView.Adapter<BuyNowSizeAdapter.ViewHolder> {

    private List<String> mSizeList;
    /**
     * Position of the highlighted size; the first size starts selected.
     */
    private int selectedItem = 0;
    /**
     * Option name sent as the event key; CustomizeFragment passes the option's own name, "Size" or
     * "waist", so it can find that option's position.
     */
    private String mName = "";
    private Context mContext;
    private ProductController mProductController;

    BuyNowSizeAdapter(Context context, List<String> sizeList, String name, ProductController productController) {
        mSizeList = sizeList;
        mContext = context;
        mName = name;
        mProductController = productController;
    }

    @Override
    public BuyNowSizeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_customize_size, parent, false);
        return new BuyNowSizeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BuyNowSizeAdapter.ViewHolder holder, int position) {
        String size = mSizeList.get(position);
        holder.mSizeTextView.setText(size.toUpperCase());
        // Availability depends on the other options in the controller; the fragment calls
        // notifyDataSetChanged after a color or gender change so this is read again.
        boolean isAvailable =  mProductController.isSizeAvailable(size);
        if (isAvailable) {
            holder.mSizeTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.customize_rectangle_selector));
            holder.mSizeTextView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_color_selector));
        } else {
            holder.mSizeTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.customize_rectangle_unavailable_selector));
            holder.mSizeTextView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_color_unavailable_selector));
        }
        // The background and the text colors are both state selectors, so the selected flag also
        // switches their look.
        holder.mSizeTextView.setSelected(selectedItem == position);

    }

    @Override
    public int getItemCount() {
        return mSizeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSizeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSizeTextView = (TextView) itemView;
            mSizeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int prevItem = selectedItem;
                    selectedItem = getAdapterPosition();
                    // Rebinding both positions clears the old highlight and draws the new one.
                    notifyItemChanged(prevItem);
                    notifyItemChanged(selectedItem);
                    Intent intent = new Intent();
                    intent.putExtra(CustomizeFragment.OPTION_KEY_EXTRA, mName);
                    intent.putExtra(CustomizeFragment.OPTION_VALUE_EXTRA, mSizeList.get(selectedItem));
                    EventBus.getInstance().post(intent);
                }
            });
        }
    }
}
