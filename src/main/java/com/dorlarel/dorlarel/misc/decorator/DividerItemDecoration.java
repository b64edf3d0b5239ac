package com.dorlarel.dorlarel.misc.decorator;

import android.content.Context;

/**
 * A line between list items, horizontal (0) or vertical (1) as LinearLayoutManager's orientation.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
