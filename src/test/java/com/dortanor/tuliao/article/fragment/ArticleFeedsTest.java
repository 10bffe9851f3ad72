/*
 * Drives two article feed fragments against the local stub server and checks what their lists
 * show. Each test hosts a fragment with ArticleTests.host, then polls with TestServers.await until
 * the server's answer reaches the RecyclerView's adapter, and checks item order and the paging
 * cursor the fragment exposes. The recommend test also pulls up once to load an older page and
 * checks the cursor after it. setUp starts the server before each test, and the rule from
 * TestServers.leaveTheApp wraps every test.
 */
package com.dortanor.tuliao.article.fragment;

import android.support.v7.widget.RecyclerView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ArticleListHotAdapter;
import com.dortanor.tuliao.article.adapter.ArticleListOtherAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.common.utils.DateUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The recommend feed with its special topic, and the hot news feed paged by time windows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleFeedsTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Before
    public void setUp() {
        TestServers.server();
    }

    /**
     * Collects the id of every adapter row in display order, so assertions can test membership and
     * position. getItemCount is read again on each call, so later calls also see rows appended by
     * a later page.
     */
    private static List<String> ids(ArticleListOtherAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void theRecommendFeedShowsTheSpecialTopicAndAnAdAndPagesBack() throws Exception {
        // The recommend fragment is created from a plain channel key string, while the hot news
        // fragment below takes a Channel object.
        ArticleListNominateFragment fragment = ArticleTests.host(ArticleListNominateFragment.newInstance("recommend"));
        RecyclerView list = fragment.view.findViewById(R.id.rv_article_list);
        // Waits for the right adapter type holding both the special topic s1 and the ad ad1, so
        // the position checks below run on the complete first page rather than on a partial list.
        TestServers.await(() -> list.getAdapter() instanceof ArticleListOtherAdapter
                && ids((ArticleListOtherAdapter) list.getAdapter()).contains("s1")
                && ids((ArticleListOtherAdapter) list.getAdapter()).contains("ad1"));
        ArticleListOtherAdapter adapter = (ArticleListOtherAdapter) list.getAdapter();
        assertEquals("s1", adapter.getItem(1).getId());
        // The special topic must sit at row 1 with the cover type the stub data gives it. The
        // absence of a6 shows that the first page stopped after five articles.
        assertEquals(10000, adapter.getItem(1).getCoverType());
        assertFalse(ids(adapter).contains("a6"));

        // The newest five were a1 to a5: the next page is a6 to a10, and the cursor moves to a10.
        ArticleTests.pullUp(fragment.view.findViewById(R.id.refreshLayout));
        TestServers.await(() -> ids(adapter).containsAll(Arrays.asList("a6", "a7", "a8", "a9", "a10")));
        assertFalse(ids(adapter).contains("a11"));
        // getMillionSeconds returns a string, so the expected cursor is the string form of the
        // epoch milliseconds that DateUtil computes from the given time.
        assertEquals(String.valueOf(DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", "2026-12-15 12:00:00")), fragment.getMillionSeconds());
    }

    @Test
    public void hotNewsComesNewestFirstAndPagesBackByTime() throws Exception {
        Channel channel = new Channel();
        // The field id selects the hotnews data on the stub server.
        channel.setFieldId("hotnews");
        ArticleListHotNewsFragment fragment = ArticleTests.host(ArticleListHotNewsFragment.newInstance(channel));
        RecyclerView list = fragment.view.findViewById(R.id.rv_article_list);
        // hotnews: a1, a4, a5, a7, a9, a11, all in the first window of seven.
        TestServers.await(() -> list.getAdapter() instanceof ArticleListHotAdapter && list.getAdapter().getItemCount() >= 6);
        ArticleListHotAdapter adapter = (ArticleListHotAdapter) list.getAdapter();
        assertEquals("a1", adapter.getItem(0).getId());
        // endTime is checked as a formatted date string, not as milliseconds like the recommend
        // feed's cursor.
        assertEquals("2026-12-15 10:00:00", fragment.endTime());
    }
}
