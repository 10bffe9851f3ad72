/*
 * Supplies a view pager with a caller-built list of fragments and a matching array of tab titles.
 * Page N gets fragment N and title N, and the page count comes only from the fragment list.
 */
package com.dortanor.tuliao.my.collect_double.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CollectPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] vrecTabTitles;

    public CollectPagerAdapter(FragmentManager fm, List<Fragment> list, String[] vrecTabTitles) {
        super(fm);
        this.list = list;
        this.vrecTabTitles = vrecTabTitles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same index as fragments, so the array needs at least as many entries as
        // the list has fragments, or this throws.
        return vrecTabTitles[position];
    }
}
