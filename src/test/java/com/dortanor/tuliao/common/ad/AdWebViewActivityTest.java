/*
 * Tests AdWebViewActivity, the ad landing page, both as reached from an article and as opened on
 * its own. The reward test walks the whole chain. A new user opens a channel 2 article from the
 * feed, and the detail screen loads its ad once the body page has finished. Reaching the end after
 * more than three seconds shows the reward badge, and the ad's click starts the landing page with
 * a reward flag. Scrolling that page to its end then logs a reward that the server pays only once.
 * The second test long-presses a picture on a landing page and checks that its save item writes
 * one file.
 */
package com.dortanor.tuliao.common.ad;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.fragment.ArticleListFragment;
import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.my.MyTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void anArticleFromTheFeedOffersItsAdsRewardWhosePagePaysItOnce() throws Exception {
        StubServer server = TestServers.server();
        // A new user, who has received no reward yet.
        User user = MyTests.newUser();
        Channel channel = new Channel();
        channel.setFieldId("2");
        ArticleListFragment feed = ArticleTests.host(ArticleListFragment.newInstance(channel));
        RecyclerView list = feed.view.findViewById(com.dortanor.tuliao.article.R.id.rv_article_list);
        // Six rows is channel 2's first page with its ad. Row 0 is an article, and its click
        // starts the detail screen.
        TestServers.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is taken from the application's shadow and used to build
        // SimpleActivity by hand, since Robolectric does not launch started activities by itself.
        Intent read = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimpleActivity article = Robolectric.buildActivity(SimpleActivity.class, read).setup().get();

        // Once the body is on the page the detail's ad loads; reading to the end offers its reward.
        WebView body = article.findViewById(com.dortanor.tuliao.article.R.id.rvf_webview);
        // Waits for both the loaded article and a URL in the WebView. Robolectric's WebView does
        // not finish pages by itself, so onPageFinished is called by hand to let the detail screen
        // load its ad.
        TestServers.await(() -> article.getArticle() != null && shadowOf(body).getLastLoadedUrl() != null);
        shadowOf(body).getWebViewClient().onPageFinished(body, shadowOf(body).getLastLoadedUrl());
        ViewGroup ads = article.findViewById(com.dortanor.tuliao.article.R.id.fl_ads);
        // A tag on the ad container is the sign that its ad has arrived.
        TestServers.await(() -> ads.getTag() != null);
        // The reward is for a read of more than three seconds: reaching the end at once offers none.
        View content = article.findViewById(com.dortanor.tuliao.article.R.id.sv_content);
        // Two identical touch moves frame the read. The first comes at once; the second comes
        // after three real seconds.
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        Thread.sleep(3000);
        // Runs the main looper's pending tasks, so any visibility change already posted is applied
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        View badge = ads.findViewById(com.dortanor.tuliao.article.R.id.reward_ui);
        // After the sleep the badge is still hidden, because the first move came too soon. Only
        // the second move, three seconds later, shows it.
        assertEquals(View.GONE, badge.getVisibility());
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        TestServers.await(() -> badge.getVisibility() == View.VISIBLE);

        // Show logs are counted before the click, so exactly one more proves that the landing page
        // logged its own show.
        int shows = server.article().logs("adslog/writeMQ/adShowLog").size();
        // The container's last child is the clickable ad view.
        ads.getChildAt(ads.getChildCount() - 1).performClick();
        Intent intent = shadowOf(article).getNextStartedActivity();
        // A haveReward value of 1 carries the offered reward into the landing page.
        assertEquals(1, intent.getIntExtra("haveReward", 0));
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
        TestServers.await(() -> server.article().logs("adslog/writeMQ/adShowLog").size() == shows + 1);

        // Scrolling to the end of the page logs the reward; the server pays it once.
        AdWebView web = page.findViewById(R.id.wv_ad);
        web.scrollTo(0, 10);
        LogApi log = RetrofitManager.getInstance().createReq(LogApi.class);
        // The token comes from the new user's access token through DataUtil.buiderToken, so the
        // reward query is answered for this user.
        String token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        // toBlocking().first() runs the RxJava call synchronously inside the wait condition; the
        // first scroll must turn the answer away from "0.0".
        TestServers.await(() -> !"0.0".equals(log.isSendNotice(token).toBlocking().first().getData()));
        int logged = server.article().logs("adslog/adRewardLog/adRewardLog").size();
        // A second scroll to the end logs the reward again, yet the answer stays 0.5, which shows
        // that it is paid only once.
        web.scrollTo(0, 20);
        TestServers.await(() -> server.article().logs("adslog/adRewardLog/adRewardLog").size() > logged);
        assertEquals("0.5", log.isSendNotice(token).toBlocking().first().getData());
    }

    @Test
    public void aLongPressedPictureThatHoldsNoQrCodeIsSaved() throws Exception {
        StubServer server = TestServers.server();
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted up front, so the save step needs no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, AdWebViewActivity.class).putExtra("url", server.baseUrl() + "files/landing.html");
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
        AdWebView web = page.findViewById(R.id.wv_ad);
        // The hit test result makes the long press see an image at grey.png on the stub server.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "files/grey.png"));

        // The picture is fetched on a thread of its own, then looked at for a QR code.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The long-click listener is called through the shadow, since no real long press is
        // dispatched.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Threads that existed before are excluded. The wait ends when no new thread with the
        // default Thread- name prefix remains, meaning the fetch and QR check are over. A second
        // of looper time then lets their posted results open the dialog.
        TestServers.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("Thread-") && !before.contains(thread)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
        // Item 0 of the dialog's list is the save option, as the expected toast confirms.
        items.performItemClick(null, 0, 0);
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast());
        // The pic folder must hold exactly one file after the save.
        assertEquals(1, new File(Yqtx.getExternalStorahePath(page, "pic")).list().length);
    }
}
