/*
 * Shows the contact form as the single row of a RecyclerView. The fragment inflates a list layout,
 * binds it, and attaches an inline adapter that builds a ZendeskContactUsFormLayout for its only
 * view holder.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;

/**
 * A list of one row, the contact form. The form is made with the activity as its context, which
 * it needs.
 */
public class ZendeskContactUsFragment extends BaseFragment {

    @BindView(R.id.fragment_recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Fills mRecyclerView from v; this must run before the list is set up below.
        ButterKnife.bind(this, v);

        // Vertical by default, so the one row lays out as a scrolling page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View form = new ZendeskContactUsFormLayout(parent.getContext());
                // Without these params the layout manager's default of wrap content both ways
                // would apply; these make the form as wide as the list.
                form.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(form) {
                };
            }

            // Nothing to bind: the form is built in onCreateViewHolder and holds its own fields,
            // and there is no per-position data.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // One row, so onBindViewHolder only ever sees position 0.
                return 1;
            }
        });
        return v;
    }
}
