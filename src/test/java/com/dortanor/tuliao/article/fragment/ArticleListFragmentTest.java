/*
 * Tests ArticleListFragment, the feed for one channel, and the ArticleDaoImpl cache it writes to.
 * The feed test hosts channel "2" and waits for the first page with its inserted ad. It then
 * checks the ad row's text and picture and that an ad pull was logged at the stub server. Finally
 * it pulls up for the next page and reads the new cursor, which is stored in "YQTX" under the
 * channel id. The cache test inserts rows directly and checks which row queryData returns for a
 * channel and a time bound.
 */
package com.dortanor.tuliao.article.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ArticleListAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.db.bean.ArticleBean;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ArticleListFragmentTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Kept from setUp so tests can count the requests the stub server logged.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServers.server();
    }

    /**
     * Builds a channel whose name equals its field id.
     */
    private static Channel channel(String fieldId) {
        Channel channel = new Channel();
        channel.setFieldId(fieldId);
        channel.setFieldName(fieldId);
        return channel;
    }

    @Test
    public void aChannelFeedLoadsPagesByItsCursorWithAnAdAndCachesThem() throws Exception {
        // Ad pull logs are counted before hosting, because earlier screens may already have logged
        // some. The check below only needs the count to grow.
        int pulls = server.article().logs("adslog/writeMQ/adPullLog").size();
        ArticleListFragment fragment = ArticleTests.host(ArticleListFragment.newInstance(channel("2")));
        RecyclerView list = fragment.view.findViewById(R.id.rv_article_list);
        // Channel 2's newest five are a1, a4, a5, a8, a11: one full page, the ad before the last of them.
        TestServers.await(() -> list.getAdapter() instanceof ArticleListAdapter && list.getAdapter().getItemCount() == 6);
        // Six rows means five articles plus one ad. The ad sits at row 4, just before a11, the
        // last article.
        ArticleListAdapter adapter = (ArticleListAdapter) list.getAdapter();
        assertEquals("a1", adapter.getItem(0).getId());
        assertEquals("ad1", adapter.getItem(4).getId());
        // The ad row shows its slogan and its picture.
        list.scrollToPosition(4);
        // The scrolled row is not bound at once, so the test waits for its view holder before
        // reading its views.
        TestServers.await(() -> list.findViewHolderForAdapterPosition(4) != null);
        View ad = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("广告 新年好礼", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        // The picture arrives asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable.
        TestServers.await(() -> ((ImageView) ad.findViewById(R.id.iv_img)).getDrawable() instanceof BitmapDrawable);
        // (screens of earlier tests may log their own pulls meanwhile)
        assertTrue(server.article().logs("adslog/writeMQ/adPullLog").size() > pulls);
        // A bound of Long.MAX_VALUE asks for the newest cached page of channel 2; a non-null
        // result shows that the first page was stored.
        ArticleBean cached = ArticleDaoImpl.getInstance(RuntimeEnvironment.getApplication()).queryData("2", Long.MAX_VALUE);
        assertNotNull(cached);

        // The next page starts before a11, the oldest shown: a13 and a14.
        ArticleTests.pullUp(fragment.view.findViewById(R.id.refreshLayout));
        // Eight rows: the first six, then a13 and a14 appended at the end.
        TestServers.await(() -> adapter.getItemCount() == 8);
        assertEquals("a14", adapter.getItem(7).getId());
        // The cursor is read as a string of epoch milliseconds from "YQTX" under the channel id
        // "2".
        assertEquals(String.valueOf(DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", "2026-12-14 18:00:00")),
                SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX").getString("2"));
    }

    @Test
    public void theCacheGivesTheNewestPageOfAChannelBeforeTheCursor() {
        ArticleDaoImpl dao = ArticleDaoImpl.getInstance(RuntimeEnvironment.getApplication());
        // Three rows for a single channel, at times 100, 200 and 300.
        for (long time : new long[]{100, 200, 300}) {
            ArticleBean bean = new ArticleBean();
            bean.setFiledId("cache-test");
            bean.setData("[]");
            bean.setTime(time);
            dao.insert(bean);
        }
        // queryData returns the newest row for the channel whose time is strictly before the
        // bound. A bound of 301 gives 300. A bound of 300 gives 200, since 300 is not before
        // itself. A bound of 100 finds nothing earlier and gives null, and another channel's id
        // matches none of these rows.
        assertEquals(300, dao.queryData("cache-test", 301).getTime());
        assertEquals(200, dao.queryData("cache-test", 300).getTime());
        assertNull(dao.queryData("cache-test", 100));
        assertNull(dao.queryData("other-channel", 301));
    }
}
