/*
 * Checks that the reading-history screen, reached by its router path, lists stored reads newest
 * first and one page at a time. The test fills the history store with PAGE_SIZE + 1 distinct reads
 * plus a second read of h1, opens the screen from the intent the router started, and then pulls up
 * to load the rest. It clears the store at the end so that later tests start with no history.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleHistoryActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Stores one history row for the id at the given time, with the JSON of an article built as
     * the feeds build it as its data; a larger time makes the row newer.
     */
    private static void read(ArticleHistoryDaoImpl history, String id, long time) {
        ArticleHistoryBean bean = new ArticleHistoryBean();
        bean.setArticle_id(id);
        bean.setData(GsonUtil.toJson(ArticleTests.article(id, 0)));
        bean.setTime(time);
        history.insert(bean);
    }

    @Test
    public void theHistoryPathShowsWhatWasReadNewestFirstAPageAtATime() throws Exception {
        TestServers.server();
        ArticleHistoryDaoImpl history = ArticleHistoryDaoImpl.getInstance(RuntimeEnvironment.getApplication());
        // Removes rows left by earlier tests so that the counts below hold.
        history.deleteHAll();
        // Times run from 1001 to 1000 + PAGE_SIZE + 1, so the highest-numbered id is the newest
        // until h1 is read again at 5000.
        for (int i = 1; i <= ArticleHistoryActivity.PAGE_SIZE + 1; i++) {
            read(history, "h" + i, 1000 + i);
        }
        // Reading h1 again moves it to the top instead of listing it twice.
        read(history, "h1", 5000);

        // Under Robolectric, navigation only records the started intent; the screen is then built
        // from that intent.
        ARouter.getInstance().build("/article/history").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleHistoryActivity.class.getName(), intent.getComponent().getClassName());

        ArticleHistoryActivity screen = Robolectric.buildActivity(ArticleHistoryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_article_list);
        // The first page holds PAGE_SIZE rows and the pull-up adds the one left over; if h1 were
        // listed twice, the count after the pull-up would be PAGE_SIZE + 2.
        assertEquals(ArticleHistoryActivity.PAGE_SIZE, list.getAdapter().getItemCount());
        ArticleTests.pullUp(screen.findViewById(R.id.refreshLayout));
        assertEquals(ArticleHistoryActivity.PAGE_SIZE + 1, list.getAdapter().getItemCount());
        // Asks for one row under the largest possible time bound; h1, read at 5000, must come
        // first.
        assertEquals(history.queryPage(Long.MAX_VALUE, 1).get(0).getArticle_id(), "h1");

        history.deleteHAll();
        assertEquals(0, history.queryPage(Long.MAX_VALUE, 1).size());
    }
}
