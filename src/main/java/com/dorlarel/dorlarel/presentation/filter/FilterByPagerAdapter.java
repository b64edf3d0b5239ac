/*
 * Pages through the shared facets, one FilterByFragment per facet, titled by that facet's label.
 * It takes the list FacetsManager holds at construction, so setFacets must already have received a
 * non-null list. A later setFacets with a new list is not seen by this adapter.
 */
package com.dorlarel.dorlarel.presentation.filter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.Facet;

import java.util.List;

/* package */ class FilterByPagerAdapter extends FragmentStatePagerAdapter {

    private List<Facet> mFacets;

    /* package */ FilterByPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);

        mFacets = FacetsManager.get(context).getFacets();
    }

    @Override
    public Fragment getItem(int position) {
        return FilterByFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mFacets.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFacets.get(position).getLabel();
    }
}
