/*
 * Feeds the home screen's RecyclerView from a list of HomeLayout entries, turning each entry's
 * type string into one of four view types. onCreateViewHolder builds the matching custom view in
 * code with its margins. onBindViewHolder checks both the type string and the holder class before
 * loading the entry, so a mismatch is logged rather than cast. Tout sizes are computed once in the
 * constructor from the screen width, and the adapter keeps the very list it is given.
 */
package com.dorlarel.dorlarel.presentation.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlarel.dorlarel.Api.Model.Payload.HomeLayout;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.category.carousel.CollectionsLayout;
import com.dorlarel.dorlarel.presentation.category.carousel.ProductCategoryLayout;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingActivity;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;

import java.util.List;

class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; they only need to differ
     * from each other.
     */
    private static final int MARQUEE_TYPE = 123;
    private static final int TOUT_TYPE = 124;
    private static final int PRODUCT_CATEGORY_TYPE = 125;
    private static final int COLLECTIONS_TYPE = 142;
    private int mToutWidth;
    private int mToutHeight;
    private List<HomeLayout> mData;

    HomeAdapter(Context context, List<HomeLayout> items) {
        mData = items;
        // The context must be a BaseActivity or the cast throws. Width is the screen width minus
        // 10 dp on each side: if dpToPx(10) gives 30 on a 1080 px screen, the width is 1020.
        mToutWidth = ((BaseActivity) context).getScreenWidth() - Utils.dpToPx(context, 10) * 2;
        // Keeps a 962:580 aspect ratio using integer division, so 1020 * 580 / 962 gives 614.
        mToutHeight = mToutWidth * 580 / 962;
    }

    @Override
    public int getItemViewType(int position) {
        HomeLayout homeLayout = mData.get(position);
        String homeLayoutType = homeLayout.getType();

        // Null or empty types still get the product category view, but onBindViewHolder leaves
        // such entries unbound.
        if (homeLayoutType == null || homeLayoutType.isEmpty()) {
            return PRODUCT_CATEGORY_TYPE;
        }

        switch(homeLayoutType) {
            case "marquee":
                return MARQUEE_TYPE;
            case "tout":
                return TOUT_TYPE;
            case "collections":
                return COLLECTIONS_TYPE;
            // Unknown types, including "collection", get the product category view;
            // onBindViewHolder binds only "collection" into it and logs an error for the others.
            default:
                return PRODUCT_CATEGORY_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder vh;

        // Each case matches a constant returned by getItemViewType, with default covering
        // PRODUCT_CATEGORY_TYPE. Every view is full width with a 20 dp bottom gap, and the tout
        // also gets 13 dp side margins.
        switch (viewType) {
            case MARQUEE_TYPE:
                final MarqueeLayout marqueeLayout = new MarqueeLayout(context);
                FrameLayout.LayoutParams marqueeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marqueeParams.setMargins(0, 0, 0, Utils.dpToPx(context, 20));
                marqueeLayout.setLayoutParams(marqueeParams);
                vh = new MarqueeViewHolder(marqueeLayout);
                break;
            case TOUT_TYPE:
                final ToutImage imageView = new ToutImage(context);
                imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.image_background));
                FrameLayout.LayoutParams toutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                toutParams.setMargins(Utils.dpToPx(context, 13), 0, Utils.dpToPx(context, 13), Utils.dpToPx(context, 20));
                imageView.setLayoutParams(toutParams);
                vh = new ToutViewHolder(imageView);
                break;
            case COLLECTIONS_TYPE:
                final CollectionsLayout collectionLayout = new CollectionsLayout(context);
                FrameLayout.LayoutParams collectionsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                collectionsParams.setMargins(0, 0, 0, Utils.dpToPx(context, 20));
                collectionLayout.setLayoutParams(collectionsParams);
                vh = new CollectionsViewHolder(collectionLayout);
                break;
            default:
                final ProductCategoryLayout productLayout = new ProductCategoryLayout(context);
                FrameLayout.LayoutParams productParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                productParams.setMargins(0, 0, 0, Utils.dpToPx(context, 20));
                productLayout.setLayoutParams(productParams);
                vh = new ProductCategoryViewHolder(productLayout);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final HomeLayout homeLayout = mData.get(position);
        String homeLayoutType = homeLayout.getType();

        if (homeLayoutType != null && !homeLayoutType.isEmpty()) {
            // Both the string and the holder class must match; a holder of the wrong class falls
            // through to the error log instead of a failing cast.
            if (homeLayoutType.equals("marquee") && viewHolder instanceof MarqueeViewHolder) {
                ((MarqueeViewHolder) viewHolder).mMarqueeLayout.init(homeLayout);
            } else if (homeLayoutType.equals("collection") && viewHolder instanceof ProductCategoryViewHolder) {
                ((ProductCategoryViewHolder) viewHolder).mProductCategoryLayout.loadData(homeLayout, position);
            } else if (homeLayoutType.equals("collections") && viewHolder instanceof CollectionsViewHolder) {
                ((CollectionsViewHolder) viewHolder).mCollectionsLayout.loadData(homeLayout);
            } else if (homeLayoutType.equals("tout") && viewHolder instanceof ToutViewHolder) {
                ((ToutViewHolder) viewHolder).mToutImage.loadResizedImageFromURL(homeLayout.getImage(), mToutWidth, mToutHeight);
                // Captured for the click listener below; holders are reused, so each bind replaces
                // the listener with one for the current entry.
                final String categoryData = homeLayout.getCategoryData();
                final String handle = homeLayout.getHandle();

                ((ToutViewHolder) viewHolder).mToutImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The checks run in this order, so a handle containing both
                        // "/collections/" and "/products/" opens category landing. A handle
                        // matching none of them makes the tap do nothing.
                        if (handle.contains("/collections/")) {
                            Intent i = new Intent(v.getContext(), CategoryLandingActivity.class);
                            i.putExtra("extra_data", categoryData);
                            i.putExtra("extra_image_url", homeLayout.getImage());
                            v.getContext().startActivity(i);
                        } else if (handle.contains("/pages/")) {
                            // The handle is appended as it is, so "/pages/about" is added directly
                            // after the host.
                            String url = "https://www.storefront.example" + handle;
                            Intent i = new Intent(v.getContext(), WebViewActivity.class);
                            i.putExtra("extra_title", "PAGE");
                            i.putExtra("extra_url_string", url);
                            v.getContext().startActivity(i);
                        } else if (handle.contains("/products/")) {
                            // Strips the prefix: "/products/blue-shirt" becomes "blue-shirt".
                            String productHandle = handle.replace("/products/", "");
                            Intent i = new Intent(v.getContext(), ProductActivity.class);
                            i.putExtra("extra_handle", productHandle);
                            i.putExtra("extra_recreated", "false");
                            v.getContext().startActivity(i);
                        }
                    }

                });
            } else {
                Log.e("HomeAdapter", "Unknown type " + homeLayoutType);
            }
        }
    }

    /**
     * clear and add change the held list without any notify call, so the RecyclerView shows the
     * change only after a later notify or refresh.
     */
    public void clear() {
        mData.clear();
    }

    public void add(HomeLayout item) {
        mData.add(item);
    }

    /**
     * Replaces the held list with the given one and redraws every row; later clear or add calls
     * act on this new list.
     */
    void refresh(List<HomeLayout> homeLayouts) {
        mData = homeLayouts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Each holder casts its item view to the class onCreateViewHolder built for its view type, so
     * it must only be given that view.
     */
    private static class MarqueeViewHolder extends RecyclerView.ViewHolder {
        MarqueeLayout mMarqueeLayout;

        MarqueeViewHolder(View itemView) {
            super(itemView);
            mMarqueeLayout = (MarqueeLayout) itemView;
        }
    }

    private static class ToutViewHolder extends RecyclerView.ViewHolder {
        ToutImage mToutImage;

        ToutViewHolder(View itemView) {
            super(itemView);
            mToutImage = (ToutImage) itemView;
        }
    }

    private static class CollectionsViewHolder extends RecyclerView.ViewHolder {
        CollectionsLayout mCollectionsLayout;

        CollectionsViewHolder(View itemView) {
            super(itemView);
            mCollectionsLayout = (CollectionsLayout) itemView;
        }
    }

    private static class ProductCategoryViewHolder extends RecyclerView.ViewHolder {
        ProductCategoryLayout mProductCategoryLayout;

        ProductCategoryViewHolder(View v) {
            super(v);
            mProductCategoryLayout = (ProductCategoryLayout) v;
        }
    }
}
