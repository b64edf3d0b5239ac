/*
 * Lists two fixed rows, each a title that starts its own activity when tapped. TITLES and SCREENS
 * are parallel arrays: the row at a position shows TITLES[position] and opens SCREENS[position].
 * The item count comes from TITLES, so both arrays must keep the same length and order.
 */
package com.dorlarel.dorlarel.presentation.chiveon.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.chiveon.activity.CameraPreviewActivity;
import com.dorlarel.dorlarel.presentation.chiveon.activity.ChiveEverywhereActivity;

/**
 * The CHIVE ON tab's rows: the photo map and the camera, each opening its screen.
 */
public class ChiveOnAdapter extends RecyclerView.Adapter<ChiveOnAdapter.ViewHolder> {
    private static final String[] TITLES = {"PHOTO MAP", "TAKE A PHOTO"};
    private static final Class<?>[] SCREENS = {ChiveEverywhereActivity.class, CameraPreviewActivity.class};

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, because binding casts itemView to one.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_chive_on_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read into a final local so the click listener keeps the class for this row; at position
        // 1 the tap opens CameraPreviewActivity.
        final Class<?> screen = SCREENS[position];
        ((TextView) holder.itemView).setText(TITLES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), screen));
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }
}
