/*
 * Supplies a fixed list of fragments to a ViewPager, one page each, with each title taken from the
 * array at the same index.
 */
package com.welbedor.idphoto2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的分页适配器，titles[i] 是第 i 页的标题（SlidingTabLayout 从这里取标题）
 */
public class HomeAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;

    public HomeAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list, so titles needs at least as many entries,
        // or this index goes out of bounds.
        return mTitles[position];
    }
}
