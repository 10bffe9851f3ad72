// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrolling row of text tabs bound to a support
// ViewPager. The tabs carry the pager's page titles (or the titles given), tapping a tab turns the
// pager to it, and turning the pager selects its tab.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SlidingTabLayout extends TabStrip {
    private ViewPager viewPager;
    private String[] titles;
    // In dp; 0 lets each tab be as wide as its title.
    private float tabWidth;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            updateTabs();
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles, or from the pager's adapter as it is now. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = titles != null ? titles.length : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int width = tabWidth > 0 ? (int) (tabWidth * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            addTab(titles != null ? titles[i] : adapter.getPageTitle(i),
                    new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setTabWidth(float tabWidthDp) {
        tabWidth = tabWidthDp;
        int width = (int) (tabWidthDp * density);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).getLayoutParams().width = width;
        }
        tabsContainer.requestLayout();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, false);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    @Override
    void switchTo(int position) {
        setCurrentTab(position, true);
    }
}
