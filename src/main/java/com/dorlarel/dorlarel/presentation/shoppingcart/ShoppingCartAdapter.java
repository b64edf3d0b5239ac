/*
 * Feeds a RecyclerView the rows of a shopping cart: one swipeable row per CartItemModel, then one
 * summary row at the end. onBindViewHolder fills each cart row from its model and wires the add
 * and minus buttons. The holder's click handlers, bound through the ViewBinding class, open the
 * product page, toggle an editing overlay or remove the item. After a quantity change or a removal
 * the shared model list is changed and the last registered data observer's onChanged is called.
 * mEditingViewHolder tracks one holder's editing overlay at a time.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appboy.models.outgoing.AppboyProperties;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.nineoldandroids.animation.Animator;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.Variant;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ShoppingCartAdapter extends RecyclerSwipeAdapter<ShoppingCartAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType. The summary type goes to whichever position is last.
     */
    private static final int SUMMARY_CELL = 0;
    private static final int CART_CELL = 1;

    /**
     * The constructor stores the caller's list itself, so remove changes that same list.
     */
    private List<CartItemModel> mCartItemModels = new ArrayList<>();
    /**
     * Only the most recently registered observer is kept. Click handlers call its onChanged after
     * changing a quantity or removing an item.
     */
    private RecyclerView.AdapterDataObserver mDataObserver;
    /**
     * The holder whose editing overlay was last shown, or null. shouldDisplayEditingLayout sets
     * and clears it.
     */
    private CartViewHolder mEditingViewHolder = null;

    ShoppingCartAdapter(List<CartItemModel> variants) {
        mCartItemModels = variants;
        // Single mode makes the swipe library keep at most one row open at a time, which
        // isDeleteButtonShown counts on.
        setMode(Attributes.Mode.Single);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library uses this id to find each row's SwipeLayout.
        return R.id.single_shopping_cart_SwipeLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 cart items getItemCount is 4, so position 3 is the summary and positions
        // 0 to 2 are cart rows. With an empty cart, position 0 is the summary.
        return (position == getItemCount() - 1) ? SUMMARY_CELL : CART_CELL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        if (viewType == SUMMARY_CELL) {
            // The summary row is a custom view built in code rather than inflated.
            ShoppingCartSummaryCell cell = new ShoppingCartSummaryCell(parent.getContext());
            holder = new SummaryViewHolder(cell);
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_shopping_cart, parent, false);
            holder = new CartViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (holder instanceof CartViewHolder) {
            // Bind ShoppingCart Cells

            final CartViewHolder cartHolder = (CartViewHolder) holder;
            // Only cart rows reach this branch, so the position is below the list size.
            final CartItemModel cartItem = mCartItemModels.get(position);
            final Variant variant = cartItem.getVariant();

            Context context = cartHolder.mImageView.getContext();
            // The image is requested at 72 dp converted to pixels, the size it is shown at, for
            // both width and height.
            int imageSize = Utils.dpToPx(context, 72);
            cartHolder.mImageView.loadResizedImageFromURL(cartItem.getImageUrl(), imageSize, imageSize);
            cartHolder.mTitleTextView.setText(cartItem.getProduct().getTitle().toUpperCase());
            cartHolder.mPriceTextView.setText(context.getString(R.string.price_format, variant.getPrice()));

            // Hide option text view for charity product
            if (cartItem.getProduct().isCharity()) {
                cartHolder.mOptionTextView.setVisibility(View.GONE);
            } else {
                cartHolder.mOptionTextView.setVisibility(View.VISIBLE);
                cartHolder.mOptionTextView.setText(variant.getOptions());
            }

            if (cartItem.getProduct() != null && cartItem.getProduct().isCharity()) {
                cartHolder.mQuantityTextView.setVisibility(View.GONE);
            } else {
                cartHolder.mQuantityTextView.setVisibility(View.VISIBLE);
                cartHolder.updateQuantity(cartItem.getQuantity());
            }

            // A recycled holder may still show an overlay opened for another item, so every bind
            // hides it.
            cartHolder.shouldDisplayEditingLayout(false);

            // While a row is swiped open, a tap here only closes it. Otherwise cartItem.add()
            // decides whether the quantity may grow. On true it records a custom event, refreshes
            // the row and notifies the observer. On false it shows the invalid-quantity dialog and
            // changes nothing.
            cartHolder.mAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDeleteButtonShown()) {
                        closeAllItems();
                    } else if (cartItem.add()) {
                        AppboyProperties properties = new AppboyProperties();
                        properties.addProperty("Product Name", cartItem.getProduct().getTitle());
                        properties.addProperty("Quantity", cartItem.getQuantity());
                        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Product Added to Cart", properties);
                        cartHolder.updateQuantity(cartItem.getQuantity());
                        if (mDataObserver != null)
                            mDataObserver.onChanged();
                    } else {
                        AlertDialogUtils.showErrorDialog(v.getContext(), v.getContext().getString(R.string.invalid_quantity));
                    }
                }
            });

            // Unlike add, the observer is notified even when subtract returns false. In that case
            // the shown quantity is left as it was.
            cartHolder.mMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDeleteButtonShown()) {
                        closeAllItems();
                    } else {
                        if (cartItem.subtract())
                            cartHolder.updateQuantity(cartItem.getQuantity());
                        if (mDataObserver != null)
                            mDataObserver.onChanged();
                    }
                }
            });

            // Lets the swipe library track this row's open or closed state by its position.
            mItemManger.bindView(cartHolder.itemView, position);

        } else if (holder instanceof SummaryViewHolder) {
            //Bind Footer Summary Cells
            SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
            // The summary cell reloads its own data on every bind.
            summaryHolder.mSummaryCell.loadData();
        }
    }

    @Override
    public int getItemCount() {
        // To add summary cell at bottom
        return mCartItemModels.size() + 1;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The observer is captured so row click handlers can signal changes to it directly.
        super.registerAdapterDataObserver(observer);
        mDataObserver = observer;
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // The reference is cleared no matter which observer is passed in.
        mDataObserver = null;
    }

    /**
     * Notifies the view of the removal, records a "remove" analytics event for the item, then
     * drops it from the list.
     */
    public void remove(int position) {
        // A row already removed and not yet laid out again has no position, and nothing to remove.
        if (position == RecyclerView.NO_POSITION) return;
        notifyItemRemoved(position);
        ChiveGoogleAnalytics.trackCartItemWithAction("remove", mCartItemModels.get(position));
        mCartItemModels.remove(position);
    }

    private boolean isDeleteButtonShown() {
        // True when exactly one row is swiped open and its recorded position is not -1. Click
        // handlers check this first, so a tap while a row is open only closes that row.
        return getOpenItems().size() == 1 && getOpenItems().get(0) != -1;
    }

    /**
     * Returns true when a holder was tracked and has been asked to hide its overlay, and false
     * when there was none.
     */
    boolean closeEditingLayout() {
        boolean result = false;
        if (mEditingViewHolder != null) {
            mEditingViewHolder.shouldDisplayEditingLayout(false);
            result = true;
        }
        return result;
    }

    class CartViewHolder extends ViewHolder {

        @BindView(R.id.single_shopping_cart_imageView)
        DorlaRelImageView mImageView;

        @BindView(R.id.single_shopping_cart_option_textView)
        TextView mOptionTextView;

        @BindView(R.id.single_shopping_cart_price_textView)
        TextView mPriceTextView;

        @BindView(R.id.single_shopping_cart_quantity_textView)
        TextView mQuantityTextView;

        @BindView(R.id.single_shopping_cart_title_textView)
        TextView mTitleTextView;

        @BindView(R.id.single_shopping_cart_SwipeLayout)
        SwipeLayout mSwipeLayout;

        @BindView(R.id.single_shopping_cart_edit)
        RelativeLayout mEditingLayout;

        @BindView(R.id.single_shopping_cart_add)
        ImageView mAddButton;

        @BindView(R.id.single_shopping_cart_minus)
        ImageView mMinusButton;

        @BindView(R.id.single_shopping_cart_delete)
        ImageView mDeleteButton;

        @BindView(R.id.single_shopping_cart_quantity)
        TextView mQuantityInFooter;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example: at quantity 1 the delete icon replaces the minus button, so the next step down
         * removes the item instead of reaching 0. At 2 or more the minus button returns.
         */
        void updateQuantity(int quantity) {
            // The quantity is shown twice, in the row and in the footer. Locale.US keeps the
            // digits in ASCII whatever the device locale.
            mQuantityTextView.setText(String.format(Locale.US, "%d", quantity));
            mQuantityInFooter.setText(String.format(Locale.US, "%d", quantity));
            if (quantity == 1) {
                mMinusButton.setVisibility(View.GONE);
                mDeleteButton.setVisibility(View.VISIBLE);
            } else {
                mMinusButton.setVisibility(View.VISIBLE);
                mDeleteButton.setVisibility(View.GONE);
            }
        }

        /**
         * Acts only on a real change of state. Showing an overlay that is already visible, or
         * hiding one that is already gone, does nothing.
         */
        void shouldDisplayEditingLayout(boolean shouldShowEditing) {
            if (shouldShowEditing && mEditingLayout.getVisibility() == View.GONE) {
                mEditingLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(250).playOn(mEditingLayout);
                // Registers this holder so closeEditingLayout can reach it from outside the row.
                mEditingViewHolder = this;
            } else if (!shouldShowEditing && mEditingLayout.getVisibility() == View.VISIBLE) {
                // Cleared at once, before the fade ends, so a later closeEditingLayout finds
                // nothing to close.
                mEditingViewHolder = null;
                YoYo.with(Techniques.FadeOut)
                        .duration(250)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The overlay becomes GONE only after the fade has played, so it
                                // does not vanish abruptly.
                                mEditingLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                // A cancelled fade also ends in GONE, so the overlay cannot stay
                                // visible but half faded.
                                mEditingLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(mEditingLayout);
            }
        }


        @OnClick(R.id.single_shopping_cart_edit)
        void onCloseClicked() {
            shouldDisplayEditingLayout(false);
        }

        @OnClick(R.id.single_shopping_cart_quantity_textView)
        void onQuantityClicked() {
            if (isDeleteButtonShown()) {
                closeAllItems();
            } else {
                // Toggles the overlay: it is shown when gone and hidden when visible.
                shouldDisplayEditingLayout(mEditingLayout.getVisibility() == View.GONE);
            }
        }

        @OnClick(R.id.single_shopping_cart_imageView)
        void onImageClicked() {
            openProductPage();
        }

        @OnClick(R.id.single_shopping_cart_title_textView)
        void onTitleClicked() {
            openProductPage();
        }

        @OnClick(R.id.single_shopping_cart_background)
        void onBackgroundClicked() {
            // A background tap closes any swiped-open row and any open editing overlay.
            closeAllItems();
            closeEditingLayout();
        }

        @OnClick(R.id.single_shopping_cart_delete)
        void onDeleteIconClicked() {
            if (isDeleteButtonShown()) {
                closeAllItems();
            } else {
                // getAdapterPosition gives NO_POSITION for a row already removed, and remove
                // ignores that value.
                remove(getAdapterPosition());
                if (mDataObserver != null)
                    mDataObserver.onChanged();
            }
        }

        @OnClick(R.id.single_shopping_cart_delete_textView)
        void onDeleteButtonClicked() {
            // Removes the item without the open-row check that the delete icon makes.
            remove(getAdapterPosition());
            if (mDataObserver != null)
                mDataObserver.onChanged();
        }

        void openProductPage() {
            // Positions at or past the list size (the summary row), and a removed row's, open
            // nothing.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < mCartItemModels.size()) {
                CartItemModel itemModel = mCartItemModels.get(getAdapterPosition());

                //report to google analytics
                ChiveGoogleAnalytics.trackCartItemWithAction("detail", itemModel);

                // open product detail for non-charity products with a handle
                Product product = itemModel.getProduct();

                // Charity products, and products whose handle is null or empty, open nothing. The
                // handle is the only extra passed to ProductActivity.
                if (product != null && !product.isCharity()) {
                    String handle = product.getHandle();
                    if (handle != null && !handle.isEmpty()) {
                        Context context = itemView.getContext();
                        Intent productIntent = new Intent(context, ProductActivity.class);
                        productIntent.putExtra("extra_handle", handle);
                        context.startActivity(productIntent);
                    }
                }
            }
        }
    }

    private class SummaryViewHolder extends ViewHolder {

        ShoppingCartSummaryCell mSummaryCell;

        SummaryViewHolder(View itemView) {
            super(itemView);
            // The item view is the summary cell itself, as created in onCreateViewHolder.
            mSummaryCell = (ShoppingCartSummaryCell) itemView;
            // Tapping the summary hides any editing overlay that is open.
            mSummaryCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeEditingLayout();
                }
            });
        }
    }

    /**
     * A common base type, so both row kinds fit the adapter's type parameter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
