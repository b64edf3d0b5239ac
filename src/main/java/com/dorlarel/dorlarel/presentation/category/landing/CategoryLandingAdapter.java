/*
 * Feeds a RecyclerView on the category landing screen with one optional marquee row followed by
 * product cells built from search results. Only the constructor's marquee URL and title decide
 * whether the marquee exists. When both are null the list is treated as a search result and has no
 * header; otherwise row 0 is the marquee and every product position shifts by one through
 * getItemOffset. The item count, the view type, the product lookup in onBindViewHolder and the
 * insert range in addAll all rely on that same offset, so they must change together.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.Result;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.PortraitImageView;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

import java.util.List;

class CategoryLandingAdapter extends RecyclerView.Adapter<CategoryLandingAdapter.BaseViewHolder> {
    /**
     * The two values only need to differ; onCreateViewHolder returns null for any other type.
     */
    private static final int PRODUCT_TYPE = 1234;
    private static final int MARQUEE_TYPE = 2345;

    private List<Result> mData;
    private String mMarqueeUrl;
    private String mTitle;

    CategoryLandingAdapter(List<Result> data, String marqueeUrl, String title) {
        super();
        mData = data;
        mMarqueeUrl = marqueeUrl;
        mTitle = title;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        BaseViewHolder viewHolder = null;

        if (viewType == PRODUCT_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product_category_landing_layout, parent, false);
            viewHolder = new ProductViewHolder(v);
        }

        else if (viewType == MARQUEE_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcategory_large_imageview, parent, false);
            viewHolder = new MarqueeViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !isSearchResult()) {
            return MARQUEE_TYPE;
        }
        else {
            return PRODUCT_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        if(holder instanceof MarqueeViewHolder) {
            MarqueeViewHolder marqueeHolder = (MarqueeViewHolder) holder;

            //  Configure empty image background
            marqueeHolder.mImageView.setBackgroundColor(ContextCompat.getColor(context, R.color.image_background));

            // The marquee's on-screen height is fixed at 275dp, whatever image size is requested
            // below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dpToPx(context, 275)
            );

            marqueeHolder.mImageView.setLayoutParams(layoutParams);

            //  Set image
            marqueeHolder.mImageView.loadResizedImageFromURL(mMarqueeUrl, marqueeHolder.mWidth, marqueeHolder.mHeight);

            //  Set title
            if(mTitle != null && !mTitle.isEmpty()) {
                marqueeHolder.mTitle.setText(mTitle.toUpperCase());
            }

        }
        else if(holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;

            //  Reset sale status
            Utils.setIsSaleTextView(productHolder.mPrice, productHolder.mCompareAtPrice, false);
            productHolder.mCompareAtPriceHolder.setVisibility(View.GONE);
            productHolder.mBadge.setVisibility(View.GONE);

            //  Get product data
            final Result result = mData.get(position - getItemOffset());
            Double price;

            // parseDouble throws on a null or non-numeric price string, which aborts the bind.
            price = Double.parseDouble(result.getPrice());

            //  Set Title
            productHolder.mTitle.setText(result.getName().toUpperCase());

            //  Set Price
            productHolder.mPrice.setText(context.getString(R.string.price_float_format, price));

            //  Set Image
            productHolder.mImageView.loadResizedImageFromURL(result.getImage(), productHolder.mWidth, productHolder.mHeight);

            //  Set click listener
            productHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ProductActivity.class);
                    intent.putExtra("extra_handle", result.getHandle());
                    v.getContext().startActivity(intent);
                }
            });

            //  Set comparePrice
            if(result.getVariantCompareAtPrice().size() != 0) {
                Double compareAtPrice = Double.parseDouble(result.getVariantCompareAtPrice().get(0));
                //Set the UI accordingly:
                if(price < compareAtPrice) {
                    productHolder.mCompareAtPriceHolder.setVisibility(View.VISIBLE);
                    productHolder.mCompareAtPrice.setText(context.getString(R.string.price_float_format, compareAtPrice));
                    productHolder.mCompareAtPrice.setPaintFlags(productHolder.mCompareAtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Utils.setIsSaleTextView(productHolder.mPrice, productHolder.mCompareAtPrice, true);
                }
            }

            //  Set badge
            Utils.setBadge(productHolder.mBadge, result.getBadge());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + getItemOffset();
    }

    /**
     * Empties the list in place, so the same list object passed to the constructor or resetAll is
     * emptied too.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later clear or addAll calls change that list.
     */
    void resetAll(List<Result> results) {
        mData = results;
        notifyDataSetChanged();
    }

    /**
     * Inserted positions start after the existing products plus the header, so 20 products with a
     * marquee insert from position 21. An empty list gets a full refresh instead of a range
     * insert.
     */
    void addAll(List<Result> results) {
        int initialSize = mData.size();
        int positionStart = initialSize + getItemOffset();
        mData.addAll(results);
        if (initialSize == 0) {
            notifyDataSetChanged();
        }
        else {
            notifyItemRangeInserted(positionStart, results.size());
        }
    }

    int getItemOffset() {
        return isSearchResult() ? 0 : 1;
    }

    /**
     * Either a marquee URL or a title on its own is enough to keep the header row.
     */
    private boolean isSearchResult() {
        return mMarqueeUrl == null && mTitle == null;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder{
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class MarqueeViewHolder extends BaseViewHolder {
        @BindView(R.id.category_imageView) CategoryMarqueeImage mImageView;
        @BindView(R.id.category_textView) TextView mTitle;

        int mWidth;
        int mHeight;

        MarqueeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The item view's context must be a BaseActivity, or the cast throws
            // ClassCastException. A 1080px screen gives 1080 / 1.66 ≈ 650.6, rounded to 651.
            mWidth = ((BaseActivity) v.getContext()).getScreenWidth();
            mHeight = (int) Math.round(mWidth / 1.66);
        }
    }

    static class ProductViewHolder extends BaseViewHolder {
        @BindView(R.id.single_product_price) TextView mPrice;
        @BindView(R.id.single_product_title) TextView mTitle;
        @BindView(R.id.single_product_compare_at_price_holder) RelativeLayout mCompareAtPriceHolder;
        @BindView(R.id.single_product_compare_at_price) TextView mCompareAtPrice;
        @BindView(R.id.single_product_imageView) PortraitImageView mImageView;
        @BindView(R.id.single_product_badge) ImageView mBadge;

        int mWidth;
        int mHeight;
        View mView;

        ProductViewHolder(View view) {
            super(view);

            mView = view;
            ButterKnife.bind(this, view);

            // Two columns share the screen width minus three 10dp gaps. At 1080px, where 10dp is
            // 30px, that is (1080 - 90) / 2 = 495, and the height is 495 * 10 / 8 = 618 with
            // integer division.
            mWidth = (((BaseActivity) view.getContext()).getScreenWidth() - Utils.dpToPx(view.getContext(), 10) * 3) / 2;
            mHeight = mWidth * 10/8;
        }
    }
}
