package com.dortanor.tuliao.article.detail;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServers.server();
    }

    @Test
    public void anArticleShowsItsCountsCommentsAndTakesACommentPraiseAndCollection() throws Exception {
        TestServers.signIn("13800000001", "123456");
        int comments = server.article().comments("a2").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("article", ArticleTests.article("a2", 0));
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();

        TextView praise = activity.findViewById(R.id.tv_praise);
        TestServers.await(() -> "1".equals(praise.getText().toString()));
        assertNotNull(ArticleDetailDaoImpl.getInstance(activity).queryData("a2"));

        // Once the body is on the page, the related articles and the comments load.
        WebView body = activity.findViewById(R.id.rvf_webview);
        shadowOf(body).getWebViewClient().onPageFinished(body, "file:///android_asset/article.html");
        RecyclerView related = activity.findViewById(R.id.rv_xg_article);
        TestServers.await(() -> related.getAdapter().getItemCount() > 0);

        ((EditText) activity.findViewById(R.id.et_write_comment)).setText("写得很好");
        activity.findViewById(R.id.btn_commit_comment).performClick();
        TestServers.await(() -> server.article().comments("a2").size() == comments + 1);
        assertEquals("写得很好", server.article().comments("a2").get(comments).get("content").getAsString());
        RecyclerView list = activity.findViewById(R.id.rv_article_detail);
        TestServers.await(() -> list.getAdapter().getItemCount() == comments + 1);

        activity.findViewById(R.id.ll_praise).performClick();
        TestServers.await(() -> "2".equals(praise.getText().toString()));

        activity.findViewById(R.id.iv_collect).performClick();
        TestServers.await(() -> Boolean.TRUE.equals(activity.findViewById(R.id.iv_collect).getTag()));
    }
}
