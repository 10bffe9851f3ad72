/*
 * Drives the detail pages that the feeds open, each built from an intent that carries an article
 * or bean, against a stub server started before each test. Most checks wait with TestServers.await
 * until network results reach the views. The video test signs in and toggles the follow button
 * twice so the seeded follow is left as it was. The comment test posts a comment through the API,
 * then replies to it and praises it from the comment detail screen.
 */
package com.dortanor.tuliao.article.detail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;

import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video, image-atlas, special-topic and comment pages, each opened as the feeds open them.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Started before each test; it supplies the base URL and the records of what the screens sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServers.server();
    }

    /**
     * Builds an intent for the screen, with the article placed under "article" as ArticleTests
     * builds it.
     */
    private static Intent open(Class<?> screen, String id, int articleType) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("article", ArticleTests.article(id, articleType));
    }

    @Test
    public void aVideoShowsItsDetailAndTogglesFollowingItsAuthor() throws Exception {
        TestServers.signIn("13800000001", "123456");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open(VideoActivity.class, "a12", 2)).setup().get();
        RecyclerView page = video.findViewById(R.id.rv_article_detail);
        // The article in the intent has no read count set, so a count above zero shows that the
        // server's detail has arrived.
        TestServers.await(() -> video.getArticle().getReadAmount() > 0);
        // Lays out the list so that the header row at position 0 exists.
        page.measure(0, 0);
        page.layout(0, 0, 1000, 4000);
        View header = page.getLayoutManager().findViewByPosition(0);
        assertEquals("足球青训的故事", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        // The seed has 13800000001 following the author already: the button then unfollows.
        TextView follow = header.findViewById(R.id.tv_follow);
        // Records the starting state rather than assuming it, so the two toggles can be checked
        // either way.
        boolean followed = "已关注".equals(follow.getText().toString());
        follow.performClick();
        TestServers.await(() -> "已关注".equals(follow.getText().toString()) != followed);
        // and back, so the seed's follow stands for the other tests
        follow.performClick();
        TestServers.await(() -> "已关注".equals(follow.getText().toString()) == followed);
    }

    @Test
    public void anAtlasShowsItsImagesAndAuthor() throws Exception {
        MoreImgActivity atlas = Robolectric.buildActivity(MoreImgActivity.class, open(MoreImgActivity.class, "a10", 1)).setup().get();
        TestServers.await(() -> "小红".equals(((TextView) atlas.findViewById(R.id.tv_nickname)).getText().toString()));
        ViewPager images = atlas.findViewById(R.id.vp_article_images_detail);
        assertEquals(3, images.getAdapter().getCount());
    }

    @Test
    public void anAtlasOpenedOfflineLoadsOnATapOnItsNoNetworkPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the screen shows its no-network page; the saved network is
        // restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreImgActivity atlas = Robolectric.buildActivity(MoreImgActivity.class, open(MoreImgActivity.class, "a3", 1)).setup().get();
        View none = atlas.findViewById(R.id.ll_none_internet);
        assertEquals(View.VISIBLE, none.getVisibility());
        // Back online, a tap on that page loads the atlas.
        shadowOf(cm).setActiveNetworkInfo(network);
        // The tap on the no-network page retries the load.
        none.performClick();
        ViewPager images = atlas.findViewById(R.id.vp_article_images_detail);
        TestServers.await(() -> none.getVisibility() == View.GONE && images.getVisibility() == View.VISIBLE);
        assertEquals(3, images.getAdapter().getCount());
    }

    @Test
    public void aSpecialTopicListsItsArticles() throws Exception {
        Other.NewsArticlePreviewHisBean special = new Other.NewsArticlePreviewHisBean();
        special.setId("s1");
        special.setTitle("冬季出行专题");
        // The video URL points at a file on the stub server, so the screen never leaves it.
        special.setVideoUrl(server.baseUrl() + "files/s1.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class).putExtra("special", special);
        SpecialActivity screen = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_special);
        // The header, then a3, a7 and a10.
        TestServers.await(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aCommentTakesRepliesAndPraise() throws Exception {
        User user = TestServers.signIn("13800000002", "654321");
        // The token is used both to post the comment and later to read the comments as this user,
        // which gives isPraised.
        String token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        ArticleDetailApi api = RetrofitManager.getInstance().createReq(ArticleDetailApi.class);
        // toBlocking().first() waits for the call's single response before going on.
        api.conmmitComments(token, RetrofitManager.builderRequestBody(new JSONObject().put("newsId", "a9").put("content", "决赛太精彩"))).toBlocking().first();
        RequestBody ofA9 = RetrofitManager.builderRequestBody(new JSONObject().put("newsId", "a9"));
        // Reads the first page of a9's comments, ten per page; the first comment listed is the one
        // replied to and praised below.
        Comment comments = api.getComments(ofA9, 1, 10).toBlocking().first().getData();
        Comment.CommentBean comment = comments.getList().get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment", comment).putExtra("position", 0);
        CommentDetailActivity screen = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_write_comment)).setText("同意");
        screen.findViewById(R.id.btn_commit_comment).performClick();
        RecyclerView replies = screen.findViewById(R.id.rv_comment_detail);
        TestServers.await(() -> replies.getAdapter().getItemCount() == 1);
        // The reply is stored as a9's second comment, with the replied comment's id as its parent.
        assertEquals(comment.getCommentId(), server.article().comments("a9").get(1).get("parent").getAsString());

        screen.findViewById(R.id.iv_praise).performClick();
        // Reads again as this user until the comment shows as praised with a count of 1.
        TestServers.await(() -> {
            Comment.CommentBean after = api.getComments(token, ofA9, 1, 10).toBlocking().first().getData().getList().get(0);
            return after.isIsPraised() && after.getCommentPraisedNum() == 1;
        });
    }
}
