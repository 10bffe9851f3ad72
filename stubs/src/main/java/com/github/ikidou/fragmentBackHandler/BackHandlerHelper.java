// Stand-in for FragmentBackHandler's helper: offers a Back press to the fragment on a ViewPager's
// current page.
package com.github.ikidou.fragmentBackHandler;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public final class BackHandlerHelper {
    private BackHandlerHelper() {
    }

    /** @return what the current page's fragment answered, or false when it doesn't handle Back. */
    public static boolean handleBackPress(ViewPager viewPager) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // The fragment adapters hand back the page's existing fragment here.
        Object page = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        return page instanceof FragmentBackHandler && ((FragmentBackHandler) page).onBackPressed();
    }
}
