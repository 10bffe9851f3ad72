/*
 * Checks the search screen: an empty field only shows a toast, while a word opens the results
 * screen with that word as the "search" extra. The results screen then lists the stub server's
 * articles whose titles contain the word and logs exactly one search with that keyword. The log is
 * counted before the run, so only this test's search is measured.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleSearchActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void aWordLeadsToTheArticlesWhoseTitleHoldsIt() throws Exception {
        StubServer server = TestServers.server();
        // Other tests on the same stub server may already have logged searches, so the count is
        // taken first.
        int searches = server.article().logs("UserSearchApi/setUserSearch").size();
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class).setup().get();

        search.findViewById(R.id.tv_search).performClick();
        // With the field empty, the button shows a toast and starts no screen.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_search)).setText("的");
        search.findViewById(R.id.tv_search).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchfinishActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("的", results.getStringExtra("search"));

        SearchfinishActivity finish = Robolectric.buildActivity(SearchfinishActivity.class, results).setup().get();
        RecyclerView list = finish.findViewById(R.id.rv_search);
        // 雪山下的小镇, 开源软件的十年, 古镇的冬天, 足球青训的故事, 一本好书的诞生, 图书馆的夜晚.
        TestServers.await(() -> list.getAdapter().getItemCount() == 6);
        TestServers.await(() -> server.article().logs("UserSearchApi/setUserSearch").size() == searches + 1);
        // The new log entry sits at index searches, the first one after those counted before.
        assertEquals("的", server.article().logs("UserSearchApi/setUserSearch").get(searches).get("keyword").getAsString());
    }
}
