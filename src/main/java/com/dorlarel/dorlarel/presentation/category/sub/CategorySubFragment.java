/*
 * Fragment whose view is a CategorySubLayout for one position. newInstance stores that position in
 * the arguments Bundle, and onCreate reads it back. The system can rebuild the fragment through
 * the empty constructor and still keep the position.
 */
package com.dorlarel.dorlarel.presentation.category.sub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.presentation.base.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CategorySubFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategorySubFragment extends BaseFragment {
    private static final String POSITION_ARGUMENT = "position";
    private int mPosition;

    public CategorySubFragment() {
        // Required empty public constructor
    }

    public static CategorySubFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION_ARGUMENT, position);

        CategorySubFragment fragment = new CategorySubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when they were set, as newInstance does. A fragment made with the
        // bare constructor and no arguments fails here.
        mPosition = getArguments().getInt(POSITION_ARGUMENT);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new layout is built every time the view is created, using the position read in
        // onCreate.
        return CategorySubLayout.getCategoryLayout(getActivity(), mPosition);
    }
}
