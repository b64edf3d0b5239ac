/*
 * Adapter for help-center lists. Each row shows a model's name, and a tap sends the model's id
 * back to the hosting activity, which opens the next level. The type given at construction fixes
 * that level for every row of the adapter.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.zendesk.ZendeskModel;
import com.dorlarel.dorlarel.R;

import java.util.List;

/**
 * Help-center rows by name. A tap opens the row's level in ZendeskHelpCenterActivity: type 0
 * categories, 1 sections, 2 articles.
 */
public class ZendeskAdapter extends RecyclerView.Adapter<ZendeskAdapter.ViewHolder> {
    /**
     * Any value other than 0 or 1 is handled as articles, not just 2.
     */
    private int mType;
    /**
     * The caller's list is kept, not copied, so later changes to it reach the screen only after a
     * notify call on this adapter.
     */
    private List<ZendeskModel> mModels;

    public ZendeskAdapter(int type, List<ZendeskModel> models) {
        mType = type;
        mModels = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, because onBindViewHolder casts itemView to
        // one.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_zendesk_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture it; the listener is set again on each bind
        // because a recycled holder may show another position.
        final ZendeskModel model = mModels.get(position);
        ((TextView) holder.itemView).setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows are inflated with the list's context, so that context must be the
                // help-center activity itself; any other host makes this cast throw on tap.
                ZendeskHelpCenterActivity activity = (ZendeskHelpCenterActivity) v.getContext();
                if (mType == 0) {
                    activity.onCategoryPressed(model.getId());
                } else if (mType == 1) {
                    activity.onSectionPressed(model.getId());
                } else {
                    activity.onArticlePressed(model.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * Holds no extra view references; binding works on itemView directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }
}
