/*
 * Checks the plain article screen end to end for a new user. It loads the counts and saves the
 * article detail locally, and it loads related articles once the body has finished. It then serves
 * the page's script bridge for follow, unfollow, the author's page and the album. Last it posts a
 * comment, a praise and a collection, each checked against the stub server or the view.
 */
package com.dortanor.tuliao.article.detail;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServers.server();
    }

    @Test
    public void anArticleShowsItsCountsCommentsAndTakesACommentPraiseAndCollection() throws Exception {
        // A new user, who follows nobody yet.
        MyTests.newUser();
        // Existing comments are counted first, so the new comment is expected at that index.
        int comments = server.article().comments("a2").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("article", ArticleTests.article("a2", 0));
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();

        TextView praise = activity.findViewById(R.id.tv_praise);
        // The praise count reads 1 once the detail has loaded.
        TestServers.await(() -> "1".equals(praise.getText().toString()));
        // Loading the detail also saves it in the local store under its id.
        assertNotNull(ArticleDetailDaoImpl.getInstance(activity).queryData("a2"));

        // Once the body is on the page, the related articles and the comments load.
        WebView body = activity.findViewById(R.id.rvf_webview);
        // Robolectric fires no page callbacks; this call stands for the body having finished
        // loading.
        shadowOf(body).getWebViewClient().onPageFinished(body, "file:///android_asset/article.html");
        RecyclerView related = activity.findViewById(R.id.rv_xg_article);
        TestServers.await(() -> related.getAdapter().getItemCount() > 0);

        // The page's author line follows and unfollows the author and opens the author's page;
        // its pictures open the album. It calls these on the screen's bridge.
        String page = new Scanner(activity.getAssets().open("article.html"), "UTF-8").useDelimiter("\\A").next();
        for (String call : new String[]{"htmlInfo.callback()", "htmlInfo.cancelFollow()", "htmlInfo.toPersonal()", "htmlInfo.openImage("}) {
            assertTrue(call, page.contains(call));
        }
        // The screen registers itself as the "htmlInfo" bridge.
        SimpleActivity bridge = (SimpleActivity) shadowOf(body).getJavascriptInterface("htmlInfo");
        // A new user does not follow the author, so the data handed to the page says not
        // subscribed.
        assertTrue(bridge.initHtml().contains("\"isSubscribe\":false"));
        assertEquals(0, bridge.callback());
        assertEquals(0, bridge.cancelFollow());
        bridge.toPersonal();
        Intent personal = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        // The album gets each name once: "b.png,a.png,b.png" arrives as [a.png, b.png].
        bridge.openImage("b.png,a.png,b.png");
        assertEquals(Arrays.asList("a.png", "b.png"), shadowOf(activity).getNextStartedActivity().getSerializableExtra("img"));

        ((EditText) activity.findViewById(R.id.et_write_comment)).setText("写得很好");
        activity.findViewById(R.id.btn_commit_comment).performClick();
        // Waits until the server holds one more comment for a2.
        TestServers.await(() -> server.article().comments("a2").size() == comments + 1);
        assertEquals("写得很好", server.article().comments("a2").get(comments).get("content").getAsString());
        RecyclerView list = activity.findViewById(R.id.rv_article_detail);
        // The list then shows every comment, old and new.
        TestServers.await(() -> list.getAdapter().getItemCount() == comments + 1);

        activity.findViewById(R.id.ll_praise).performClick();
        // A praise raises the count from 1 to 2.
        TestServers.await(() -> "2".equals(praise.getText().toString()));

        activity.findViewById(R.id.iv_collect).performClick();
        // The collected state is read from the icon's tag.
        TestServers.await(() -> Boolean.TRUE.equals(activity.findViewById(R.id.iv_collect).getTag()));
    }
}
