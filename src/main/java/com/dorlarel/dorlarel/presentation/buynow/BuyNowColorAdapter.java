/*
 * Shows a horizontal row of color swatches and lets the user pick one. The constructor turns each
 * color name into an image URL once. Binding loads that image and asks the shared
 * ProductController whether the color is available, then picks a normal or an unavailable
 * background. A tap moves the single selection, redraws the old and new rows, and posts an Intent
 * on the event bus with the key "Color" and the picked name, which CustomizeFragment receives to
 * update its selection.
 */
package com.dorlarel.dorlarel.presentation.buynow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Controller.ProductController;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays from left to right available colors
 */
class BuyNowColorAdapter extends RecyclerView.Adapter<BuyNowColorAdapter.ViewHolder> {

    private List<String> mColorList = new ArrayList<>();
    /**
     * Image URLs kept at the same index as mColorList, so binding reads both by position.
     */
    private List<String> mColorUrl = new ArrayList<>();
    /**
     * Position of the selected swatch; the first color starts selected.
     */
    private int mSelected = 0;
    private Context mContext;
    private ProductController mProductController;

    BuyNowColorAdapter(Context context, List<String> colorList, ProductController productController) {
        mColorList = colorList;
        for (String color : mColorList) {
            mColorUrl.add(Utils.getColorImageUrl(context, color));
        }
        mContext = context;
        mProductController = productController;
    }

    @Override
    public BuyNowColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_customize_color, parent, false);
        return new BuyNowColorAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BuyNowColorAdapter.ViewHolder holder, int position) {
        holder.mView.setSelected(mSelected == position);
        holder.mColorView.loadResizedImageFromURL(mColorUrl.get(position), 39, 39);
        String colorName = mColorList.get(position);
        // Availability depends on the options set in the controller, so it is read again whenever
        // the fragment calls notifyDataSetChanged after another option changes.
        boolean isAvailable = mProductController.isColorAvailable(colorName);
        if (isAvailable) {
            holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.customize_image_selector));
        } else {
            holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.customize_image_unavailable_selector));
        }
    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        DorlaRelImageView mColorView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int prevItem = mSelected;
                    mSelected = getAdapterPosition();
                    // Both rows are rebound so the old swatch loses its highlight and the new one
                    // gains it.
                    notifyItemChanged(prevItem);
                    notifyItemChanged(mSelected);
                    Intent intent = new Intent();
                    intent.putExtra(CustomizeFragment.OPTION_KEY_EXTRA, "Color");
                    intent.putExtra(CustomizeFragment.OPTION_VALUE_EXTRA, mColorList.get(mSelected));
                    EventBus.getInstance().post(intent);
                }
            });
            mView = itemView.findViewById(R.id.single_customize_color_view);
            mColorView = (DorlaRelImageView) itemView.findViewById(R.id.single_customize_color_imageView);
        }
    }
}
