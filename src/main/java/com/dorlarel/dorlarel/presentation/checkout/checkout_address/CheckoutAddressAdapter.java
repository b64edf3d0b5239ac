/*
 * Feeds a RecyclerView with exactly two address cells, each a SingleCheckoutAddressLayout inflated
 * from the same layout. On bind, every cell is initialised with the same CheckoutAddressManager
 * and country list. The row position alone decides whether a cell edits the shipping or the
 * billing address. updateAddress lets the owning fragment ask a specific cell, found by position,
 * to run its own updateAddress before the addresses are saved.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Model.Payload.Country;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.checkout.SingleCheckoutAddressLayout;

import java.util.List;

public class CheckoutAddressAdapter extends RecyclerView.Adapter<CheckoutAddressAdapter.ViewHolder> {

    private static final String TAG = "CheckoutAddressAdapter";

    private CheckoutAddressManager mCheckoutAddressManager;
    /**
     * The list reference from the constructor is held and handed to every cell on bind.
     */
    private List<Country> mCountries;

    public CheckoutAddressAdapter(CheckoutAddressManager checkoutAddressManager, List<Country> countries) {
        mCheckoutAddressManager = checkoutAddressManager;
        mCountries = countries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_address_cell, parent, false);
        return new CheckoutAddressAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // position 0 holds the shipping address, position 1 the billing address
        if (position == 1) {
            holder.mCheckoutAddressLayout.init(mCheckoutAddressManager, mCountries, SingleCheckoutAddressLayout.TYPE_BILLING);
        }
        else if (position == 0) {
            holder.mCheckoutAddressLayout.init(mCheckoutAddressManager, mCountries, SingleCheckoutAddressLayout.TYPE_SHIPPING);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows, so positions 0 and 1 are the only ones bound; a third row would be
        // bound by neither branch above and stay uninitialised.
        return 2;
    }

    /**
     * The caller must supply a laid-out holder; passing null throws here, since the holder's field
     * is read directly.
     */
    public void updateAddress(ViewHolder holder) {
        holder.mCheckoutAddressLayout.updateAddress();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.single_address_cell)
        SingleCheckoutAddressLayout mCheckoutAddressLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mCheckoutAddressLayout through the generated binding class, which throws if
            // the inflated row lacks that id.
            ButterKnife.bind(this, itemView);
        }
    }

}
