/*
 * Lists shipping rates as rows, each with a checkbox and a label, and keeps one selected index
 * like a radio group. Row clicks go to onClick. It finds the tapped row's position through the
 * attached RecyclerView, stores it in mSelected and rebinds the old and new rows so only one box
 * shows checked. The owning fragment reads getSelected and looks the rate up in its own list.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_shipping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shopify.buy.model.ShippingRate;
import com.dorlarel.dorlarel.R;

import java.util.List;

public class CheckoutShippingAdapter extends RecyclerView.Adapter<CheckoutShippingAdapter.ViewHolder>  implements View.OnClickListener{


    /**
     * Set while the adapter is attached. onClick needs it to turn a clicked view into an adapter
     * position.
     */
    private RecyclerView mRecyclerView;
    /**
     * Starts at 0, so the first rate is preselected. updateShippingRates does not reset it.
     */
    private int mSelected = 0;
    private List<ShippingRate> mShippingRates;


    public CheckoutShippingAdapter(List<ShippingRate> shippingRates) {
        mShippingRates = shippingRates;
    }


    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.single_shipping_layout, parent, false);
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        // The checkbox consumes every touch, so it never toggles itself. On release it forwards a
        // click to the row, so every selection passes through onClick.
        vh.mCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_UP ) {
                    view.performClick();
                }
                return true;
            }
        });
        return vh;
    }


    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.mTextView.getContext();
        ShippingRate rate = mShippingRates.get(position);
        // The shipping_price format receives the price first and the title second.
        String label = context.getString(R.string.shipping_price, rate.getPrice(), rate.getTitle());
        holder.mTextView.setText(label);
        // The checkbox state is derived from mSelected on every bind, so recycled rows never keep
        // a stale check.
        holder.mCheckBox.setChecked(mSelected==position);

    }

    @Override public int getItemCount() {
        return mShippingRates.size();
    }


    @Override
    public void onClick(View v) {
        int newPosition= mRecyclerView.getChildAdapterPosition(v);
        int oldPosition = mSelected;
        mSelected = newPosition;
        // Rebinding both rows clears the old check and sets the new one. Tapping the selected row
        // just rebinds it twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(mSelected);

    }

    public int getSelected(){
        return mSelected;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView= null;
    }

    public void updateShippingRates(List<ShippingRate> shippingRates) {
        mShippingRates = shippingRates;
        // A full refresh, because the whole list object is replaced.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.single_shipping_textView) TextView mTextView;
        @BindView(R.id.single_shipping_checkBox) CheckBox mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
