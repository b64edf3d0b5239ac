package com.dorlarel.dorlarel.presentation.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;
import com.dorlarel.dorlarel.presentation.category.sub.CategorySubFragment;

/**
 * The CATEGORIES tab: the taxonomy list, with each taxonomy's children pushed over it on the
 * child back stack, which MainActivity's back pops.
 */
public class CategoryRootFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener {
    private View mCategoryLayout;

    public CategoryRootFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_category_root, container, false);
        mCategoryLayout = CategoryLayout.getCategoryLayout(getActivity());
        root.addView(mCategoryLayout);
        onBackStackChanged();
        return root;
    }

    /**
     * The list hides while a sub-list is over it.
     */
    @Override
    public void onBackStackChanged() {
        if (mCategoryLayout != null) {
            mCategoryLayout.setVisibility(getChildFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the children of the taxonomy at position.
     */
    public void openTaxonomy(int position) {
        getChildFragmentManager().beginTransaction()
                .add(R.id.category_root_container, CategorySubFragment.newInstance(position))
                .addToBackStack(null)
                .commit();
    }
}
