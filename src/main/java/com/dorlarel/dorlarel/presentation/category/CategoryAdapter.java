/*
 * Lists taxonomies by their upper-cased titles; each row's root view is the title's TextView. A
 * tap finds the categories tab fragment by the tag the pager gives it and asks it to open the
 * taxonomy at the tapped position. update swaps in a new list and redraws every row.
 */
package com.dorlarel.dorlarel.presentation.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Payload.Taxonomy;
import com.dorlarel.dorlarel.R;

import java.util.List;

/**
 * One row per taxonomy; a tap opens its children in the CATEGORIES tab.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private List<Taxonomy> mData;

    public CategoryAdapter(List<Taxonomy> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_zendesk_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // toUpperCase without a locale uses the device's default locale.
        holder.mTitle.setText(mData.get(position).getTitle().toUpperCase());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's fragment, tagged by MainActivity's pager.
                Fragment root = ((FragmentActivity) v.getContext()).getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
                // The tap does nothing when the tab fragment has not been made yet or is of
                // another type. The position is read from the holder at tap time, so it is still
                // current if rows have moved since binding.
                if (root instanceof CategoryRootFragment) {
                    ((CategoryRootFragment) root).openTaxonomy(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must not be null; the constructor and update store the list as given.
        return mData.size();
    }

    public void update(List<Taxonomy> taxonomies) {
        mData = taxonomies;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        ViewHolder(View v) {
            super(v);
            // The row layout's root must be a TextView, because the whole row is cast to one.
            mTitle = (TextView) v;
        }
    }
}
