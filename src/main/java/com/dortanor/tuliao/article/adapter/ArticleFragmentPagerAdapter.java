/*
 * Pages through fragments, one per channel, titled with Channel.getFieldName. setData replaces
 * both lists and notifies the pager. getCount uses channels while getItem reads fragments at the
 * same index, so the two lists must line up. Because getItemPosition always returns POSITION_NONE,
 * every notifyDataSetChanged rebuilds all pages. clearFragmentCache removes the listed fragments
 * from the FragmentManager in one immediate transaction.
 */
package com.dortanor.tuliao.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.dortanor.tuliao.article.bean.Channel;

import java.util.List;

public class ArticleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;
    private List<Channel> channels;

    /**
     * Kept only so clearFragmentCache can open its own transaction.
     */
    private FragmentManager fragmentManager;

    public ArticleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Both lists are stored by reference; the fragment list must have at least as many entries as
     * channels, or getItem fails for the extra positions.
     */
    public void setData(List<Fragment> list, List<Channel> channels) {
        this.list = list;
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }



    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Null channels give zero pages, so the pager shows nothing before setData.
        return channels == null ? 0 : channels.size();
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    public List<Channel> getChannels() {
        return channels;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getFieldName();
    }

    /**
     * Linear search on getFieldId, e.g. ids [a, b, c] and "b" give 1; returns -1 when there is no
     * match or no channels.
     */
    public int getPosition(String channelId) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (channels.get(i).getFieldId().equals(channelId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns quietly if the manager or list is null and skips null entries.
     * commitNowAllowingStateLoss removes the fragments immediately even after state is saved, and
     * any exception is printed and swallowed.
     */
    public void clearFragmentCache() {
        try {
            if (fragmentManager == null || list == null ) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for(int i = 0;i<list.size();i++) {
                Fragment fragment = list.get(i);
                if(fragment != null) {
                    fragmentTransaction.remove(fragment);
                }
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports every page as gone, so after each data change the pager destroys all current
     * fragments and asks getItem for fresh ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
