/*
 * Shows a vertical list backed by a new ChiveOnAdapter each time its view is created. The
 * ButterKnife binding must run before mRecyclerView is used, since the generated binding class
 * fills that field from the inflated layout.
 */
package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;
import com.dorlarel.dorlarel.presentation.chiveon.adapter.ChiveOnAdapter;

public class ChiveOnFragment extends BaseFragment {

    @BindView(R.id.chive_on_recyclerView)
    RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_chive_on, container, false);
        // Fills mRecyclerView through ChiveOnFragment_ViewBinding. The returned Unbinder is not
        // kept.
        ButterKnife.bind(this, v);

        // A fresh adapter and layout manager are created on each view creation, so nothing is
        // carried over from an earlier view.
        final ChiveOnAdapter chiveOnAdapter = new ChiveOnAdapter();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(chiveOnAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
