package com.dorlarel.dorlarel.presentation.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.presentation.base.BaseFragment;

/**
 * The HOME tab: the home feed built from the payload.
 */
public class HomeFragment extends BaseFragment {

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments may be null: the feed needs none.
     */
    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return HomeRecyclerLayout.getHomeLayout(getActivity());
    }
}
