/*
 * Tests ArticleFragment, whose ViewPager pages are built from a channel list, against the stub
 * server and the "YQTX" preferences. Tests seed or read the keys CHANNEL_VERSSION, CHANNEL_CHANGE
 * and HM_DATAS in that file, host the fragment, then wait until the pager adapter reaches the
 * expected page count. One test calls showChannels directly to check the sort order and the limit
 * on extra channels. Another checks that the popup menu behind channel_more starts the search,
 * weather and channel editor screens.
 */
package com.dortanor.tuliao.article.fragment;

import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.activity.ArticleSearchActivity;
import com.dortanor.tuliao.article.activity.ChannelMoreActivity;
import com.dortanor.tuliao.article.activity.WeatherActivity;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Handle on the "YQTX" preferences, where the fragment keeps its channel version, change flag
     * and cached list. It is opened in setUp after the server starts.
     */
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        TestServers.server();
        prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");
    }

    /**
     * Builds count channels f0 to f(count-1) whose sort values fall from count to 1, so sorting
     * them in ascending order reverses them. For example, with count 12, f11 has sort 1 and f0 has
     * sort 12.
     */
    private static List<Channel> channels(int count) {
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Channel channel = new Channel();
            channel.setFieldId("f" + i);
            channel.setFieldName("频道" + i);
            channel.setSort(count - i);
            channels.add(channel);
        }
        return channels;
    }

    private static ViewPager pager(ArticleFragment fragment) {
        return fragment.view.findViewById(R.id.vp_article);
    }

    @Test
    public void tabsComeFromTheServerAndTheMenuOpensSearchWeatherAndTheEditor() throws Exception {
        ArticleFragment fragment = ArticleTests.host(ArticleFragment.newInstance(0));
        ViewPager pager = pager(fragment);
        // Seven pages is what the stub server's channel list produces. Waiting for exactly that
        // count means the server answer, not an empty start, is on screen.
        TestServers.await(() -> pager.getAdapter().getCount() == 7);

        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("生活", pager.getAdapter().getPageTitle(4));
        // The server's channel version 1 must have been stored, and the cached HM_DATAS list must
        // hold the fetched channels, with field id "3" in seventh place.
        assertEquals(1, prefs.getInt("CHANNEL_VERSSION"));
        List<Channel> cached = GsonUtil.toList(prefs.getString("HM_DATAS"), new TypeToken<List<Channel>>() {
        }.getType());
        assertEquals("3", cached.get(6).getFieldId());

        // The three arrays pair by index: clicking items[i] must start screens[i].
        int[] items = {R.id.ll_search, R.id.ll_tianqi, R.id.ll_more_channel};
        Class<?>[] screens = {ArticleSearchActivity.class, WeatherActivity.class, ChannelMoreActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is opened again on each pass and the latest popup is taken, so each item is
            // clicked on a popup that is showing.
            fragment.view.findViewById(R.id.channel_more).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(items[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the screen that
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void moreThanTenChannelsKeepNineBehindTheFourFixedOnes() throws Exception {
        ArticleFragment fragment = ArticleTests.host(ArticleFragment.newInstance(0));
        TestServers.await(() -> pager(fragment).getAdapter().getCount() == 7);
        // The change flag is set before the direct showChannels call, which is meant to replace
        // the seven server tabs with the given list.
        prefs.setBoolean("CHANNEL_CHANGE", true);

        fragment.showChannels(channels(12));

        ViewPager pager = pager(fragment);
        // Twelve channels give 13 pages: the four fixed tabs plus nine of the twelve. In ascending
        // sort the kept ones run from f11 (sort 1) at page 4 down to f3 (sort 9) at page 12, so
        // f2, f1 and f0 are dropped.
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("视频", pager.getAdapter().getPageTitle(3));
        // Sorted by ascending sort: f11 has the lowest.
        assertEquals("频道11", pager.getAdapter().getPageTitle(4));
        assertEquals("频道3", pager.getAdapter().getPageTitle(12));
    }

    @Test
    public void aCachedListIsReusedOnlyWhenItStartsWithRecommend() {
        // The cached list starts with f0, not the recommend channel. The fragment is expected to
        // discard it: no pages are built and HM_DATAS is emptied.
        prefs.saveString("HM_DATAS", GsonUtil.toJson(channels(3)));
        ArticleFragment fragment = ArticleTests.host(ArticleFragment.newInstance(0));
        // Checked without waiting, right after hosting.
        assertEquals(0, pager(fragment).getAdapter().getCount());
        assertEquals("", prefs.getString("HM_DATAS"));
    }

    @Test
    public void aDroppedCacheIsRebuiltFromTheServerEvenWhenTheChannelsAreUnchanged() throws Exception {
        // A later start: the tabs were built once from channel version 1 and cached.
        prefs.saveInt("CHANNEL_VERSSION", 1);
        prefs.setBoolean("CHANNEL_CHANGE", false);
        prefs.saveString("HM_DATAS", GsonUtil.toJson(channels(3)));
        ArticleFragment fragment = ArticleTests.host(ArticleFragment.newInstance(0));
        // The version matches and the change flag is false, yet the cache fails the
        // recommend-first check. The seven tabs must therefore come from a fresh server fetch,
        // with recommend first.
        TestServers.await(() -> pager(fragment).getAdapter().getCount() == 7);
        assertEquals("推荐", pager(fragment).getAdapter().getPageTitle(0));
    }
}
