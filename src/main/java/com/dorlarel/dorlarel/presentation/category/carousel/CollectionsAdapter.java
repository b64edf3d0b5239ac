/*
 * Turns a list of payload Child categories into horizontal tiles, each showing an image and an
 * uppercased title. Each bind loads the image at a fixed size and sets a click listener that opens
 * CategoryLandingActivity. The listener passes the child's title, category data and image URL as
 * extras. update replaces the list reference wholesale and refreshes every row.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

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
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;

import java.util.List;

class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.ViewHolder> {

    private List<Child> mChildren;

    CollectionsAdapter(List<Child> children) {
        this.mChildren = children;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_collections_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Values are read into finals so the click listener keeps this child's data even after the
        // holder is rebound to another position; binding again installs a new listener.
        final Child child = mChildren.get(position);
        final String categoryData = child.getCategoryData();
        final String imageUrl = child.getCategoryImage();
        final String title = child.getTitle();

        holder.mImageView.loadResizedImageFromURL(imageUrl, holder.mWidth, holder.mHeight);

        // Only the displayed title is uppercased; the extra passed to the next screen keeps the
        // original casing.
        holder.mTitle.setText(title.toUpperCase());
        holder.mHostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CategoryLandingActivity.class);
                intent.putExtra("extra_title", title);
                intent.putExtra("extra_data", categoryData);
                intent.putExtra("extra_image_url", imageUrl);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mChildren.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy; notifyDataSetChanged redraws all rows
     * because no finer change is reported.
     */
    public void update(List<Child> children) {
        mChildren = children;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_product_imageView)
        DorlaRelImageView mImageView;
        @BindView(R.id.single_product_title)
        TextView mTitle;
        @BindView(R.id.single_product_layout_host)
        RelativeLayout mHostLayout;

        /**
         * Pixel size for image requests, computed once per holder from 150 by 186 dp.
         */
        int mWidth, mHeight;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            mWidth = Utils.dpToPx(v.getContext(), 150);
            mHeight = Utils.dpToPx(v.getContext(), 186);
        }
    }
}
