/*
 * Feeds a ViewPager from two parallel collections that are set together through setFragments.
 */
package pers.wtt.module_account.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 明细页的标签页：titles 与 fragments 按下标一一对应，标题供 TabLayout.setupWithViewPager 使用
 */
public class TAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public TAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(String[] titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        // Makes the pager ask getCount again; without it the new pages stay unseen.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Zero until setFragments runs, so an empty pager never calls getItem on a null list.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or this index throws.
        return titles[position];
    }
}
