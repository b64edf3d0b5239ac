/*
 * Shows a list of Child entries as tiles, each with an uppercased title and a square image half
 * the screen wide. Tapping a tile starts CategoryLandingActivity with the child's category data,
 * image URL and uppercased title as extras. update swaps in a new list and redraws every row.
 */
package com.dorlarel.dorlarel.presentation.category.sub;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Payload.Child;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;

import java.util.List;

public class CategorySubAdapter extends RecyclerView.Adapter<CategorySubAdapter.ViewHolder> {
    /**
     * Held by reference as passed in, and replaced by update.
     */
    private List<Child> mData;

    public CategorySubAdapter(List<Child> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcategory_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Child child = mData.get(position);

        holder.mTitle.setText(child.getTitle().toUpperCase());
        // Width and height are both half the screen width. For example, a 1080 px screen loads a
        // 540 by 540 image.
        holder.mImageView.loadResizedImageFromURL(child.getImage(), holder.mWidth, holder.mWidth);

        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), CategoryLandingActivity.class);
                i.putExtra("extra_data", child.getCategoryData());
                i.putExtra("extra_image_url", child.getImage());
                // The uppercased title matches the text shown on the tile.
                i.putExtra("extra_title", child.getTitle().toUpperCase());
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void update(List<Child> children) {
        mData = children;
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_imageView)
        DorlaRelImageView mImageView;

        @BindView(R.id.category_textView)
        TextView mTitle;

        @BindView(R.id.subcategory_view)
        RelativeLayout mRelativeLayout;

        int mWidth;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The row's context must be a BaseActivity, or this cast throws. Integer division
            // drops the remainder, so a 1081 px screen gives 540.
            mWidth = (((BaseActivity)v.getContext()).getScreenWidth())/2;
        }
    }
}
