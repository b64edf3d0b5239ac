/*
 * Pages through a list of sites, creating one ChiveOnGalleryFragment per site and passing it the
 * site's image URL and text, its position and the total count. updateSites swaps in a new list,
 * and getItemPosition makes every page already built get rebuilt from that list.
 */
package com.dorlarel.dorlarel.presentation.chiveon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.dorlarel.presentation.chiveon.fragment.ChiveOnGalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class ChiveOnGalleryAdapter extends FragmentStatePagerAdapter {

    private List<Site> mSites = new ArrayList<>();

    public ChiveOnGalleryAdapter(FragmentManager fm, List<Site> siteList) {
        super(fm);
        // The given list replaces the empty default and is kept by reference, not copied. It must
        // be non-null, because getCount and getItem call it directly.
        mSites = siteList;
    }

    @Override
    public Fragment getItem(int position) {

        Site site = mSites.get(position);
        return ChiveOnGalleryFragment.newInstance(mSites.size(), position, site.getImageUrl(), site.getText());
    }

    @Override
    public int getCount() {

        return mSites.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Built pages are rebuilt after updateSites, so none keeps an old site or count.
        return POSITION_NONE;
    }

    public void updateSites(List<Site> sites) {

        mSites = sites;
        notifyDataSetChanged();
    }
}
