/*
 * Supplies the five main pages: TITLES fixes the page count and labels, and getItem builds each
 * page by position. The brand position is read once from PayloadManager when the adapter is built
 * and passed to the third page.
 */
package com.dorlarel.dorlarel.presentation.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.presentation.category.CategoryRootFragment;
import com.dorlarel.dorlarel.presentation.category.sub.CategorySubFragment;
import com.dorlarel.dorlarel.presentation.chiveon.fragment.ChiveOnFragment;
import com.dorlarel.dorlarel.presentation.home.HomeFragment;
import com.dorlarel.dorlarel.presentation.profile.ProfileFragment;

public class MainActivityPagerAdapter extends FragmentPagerAdapter {
    /**
     * Order must match getItem's switch and MainActivity's icon array; getPageTitle throws for
     * positions outside 0 to 4.
     */
    public static final String[] TITLES = {"HOME", "CATEGORIES", "BRANDS", "CHIVE ON", "PROFILE"};

    int mBrandPosition;

    public MainActivityPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mBrandPosition = PayloadManager.get(context).getBrandPosition();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when no fragment with its tag exists yet, so
        // per-page setup belongs here. The default branch covers positions beyond the five titles.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance(null);
                break;
            case 1:
                fragment = new CategoryRootFragment();
                break;
            case 2:
                fragment = CategorySubFragment.newInstance(mBrandPosition);
                break;
            case 3:
                fragment = new ChiveOnFragment();
                break;
            case 4:
                fragment = new ProfileFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }
}
