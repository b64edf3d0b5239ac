/*
 * Lists the variants of the cart's charity product as selectable donation cells. update takes the
 * variant list from the CartManager and refreshes the list. onBindViewHolder marks a cell selected
 * when the cart already holds that variant. A tap posts an Intent with action "donation_action"
 * and the cell's adapter position on the shared EventBus, for a listener elsewhere to act on.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.Variant;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;

import java.util.ArrayList;
import java.util.List;

class CharityAdapter extends RecyclerView.Adapter<CharityAdapter.ViewHolder> {
    /**
     * Starts empty, so the list shows nothing until update finds a charity product.
     */
    private List<Variant> mVariants = new ArrayList<>();

    public CartManager mCartManager;

    CharityAdapter(CartManager cartManager) {
        mCartManager = cartManager;
    }

    @Override
    public CharityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.single_donation_cell, parent, false);
        return new CharityAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Variant variant = mVariants.get(position);
        // Selection is read from the cart on every bind, so it is only as fresh as the last
        // notifyDataSetChanged.
        holder.mDonationTextView.setSelected(mCartManager.hasVariant(variant));
        holder.mDonationTextView.setText(variant.getTitle());
    }

    @Override
    public int getItemCount() {
        return mVariants.size();
    }

    public void update() {
        // With no charity product, the previous variants and the current display are kept
        // unchanged.
        if (mCartManager.getCharityProduct() != null) {
            mVariants = mCartManager.getCharityProduct().getVariants();
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_donation_text_view)
        TextView mDonationTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.single_donation_text_view)
        void onDonationClicked() {
            Intent intent = new Intent();
            intent.putExtra("action_intent", "donation_action");
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, and receivers get that value as it is.
            intent.putExtra("position", getAdapterPosition());
            EventBus.getInstance().post(intent);
        }
    }
}
