/*
 * Lists gender choices as upper-cased text tabs with one selected. A tap moves the selection,
 * redraws both affected rows and posts an Intent on the event bus with the key "Sex" and the
 * chosen value for CustomizeFragment to act on.
 */
package com.dorlarel.dorlarel.presentation.buynow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.R;

import java.util.List;

/**
 * Displays available genders
 */
class BuyNowGenderAdapter extends RecyclerView.Adapter<BuyNowGenderAdapter.ViewHolder> {

    private List<String> mGenderList;
    /**
     * Position of the highlighted gender; set by the constructor, then by taps.
     */
    private int selectedItem = 0;

    /**
     * Preselects the second entry only for a two-item list when gender matches "Womens" ignoring
     * case; e.g. ["Mens", "Womens"] with "womens" gives 1, while a three-item list or "Mens" gives
     * 0.
     */
    BuyNowGenderAdapter(List<String> genderList, String gender) {
        if (genderList.size() == 2 && gender.equalsIgnoreCase("Womens"))
            this.selectedItem = 1;
        else
            this.selectedItem = 0;
        this.mGenderList = genderList;
    }

    @Override
    public BuyNowGenderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_customize_gender, parent, false);
        return new BuyNowGenderAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BuyNowGenderAdapter.ViewHolder holder, int position) {
        holder.mGenderTextView.setSelected(selectedItem == position);
        String gender = mGenderList.get(position);
        // Only the displayed text is upper-cased; the posted value keeps the list's original case.
        holder.mGenderTextView.setText(gender.toUpperCase());
    }

    @Override
    public int getItemCount() {
        return mGenderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mGenderTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            mGenderTextView = (TextView) itemView;
            mGenderTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int prevItem = selectedItem;
                    selectedItem = getAdapterPosition();
                    // Rebinding both positions clears the old highlight and draws the new one.
                    notifyItemChanged(prevItem);
                    notifyItemChanged(selectedItem);
                    Intent intent = new Intent();
                    intent.putExtra(CustomizeFragment.OPTION_KEY_EXTRA, "Sex");
                    intent.putExtra(CustomizeFragment.OPTION_VALUE_EXTRA, mGenderList.get(selectedItem));
                    EventBus.getInstance().post(intent);
                }
            });
        }
    }
}
