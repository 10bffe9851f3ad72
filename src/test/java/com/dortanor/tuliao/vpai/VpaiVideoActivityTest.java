/*
 * Drives the full-screen video pager opened from the discovery feed, under Robolectric against the
 * test server. watch finds a video by id in the feed, fetching further pages as needed, taps it
 * and builds the screen that tap starts. page and shown give the visible page and its VPai, and
 * popup gives the content of the latest popup window. The tests cover a signed-in viewer's praise,
 * comment, reply, follow, report and share, the author's privacy switch and delete, and what a
 * signed-out viewer is refused. Before each test, setUp starts the server and makes SubVrecService
 * bindable.
 */
package com.dortanor.tuliao.vpai;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;
import com.dortanor.tuliao.event.VpaiDelete;
import com.dortanor.tuliao.tlq.Feeds;
import com.dortanor.tuliao.vpai.activity.VideoAdapter;
import com.dortanor.tuliao.vpai.activity.VpaiVideoActivity;
import com.dortanor.tuliao.vpai.adapter.ChildCommentAdapter;
import com.dortanor.tuliao.vpai.adapter.CommentAdapter;
import com.dortanor.tuliao.vpai.adapter.DiscoveryAdapter;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.fragment.DiscoveryFragment;
import com.dortanor.tuliao.vpai.video.SubVrecService;
import com.dortanor.tuliao.vpai.video.VideoTests;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpaiVideoActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServers.server();
        VideoTests.bindable(SubVrecService.class);
    }

    /** Taps the video in the discovery feed and opens the screen the tap starts. */
    public static VpaiVideoActivity watch(String videoId) throws Exception {
        DiscoveryFragment discovery = Feeds.show(new DiscoveryFragment());
        RecyclerView grid = discovery.getView().findViewById(R.id.iv_discovery);
        // Waits for a first page of at least ten rows from the feed's own adapter before searching
        // it.
        TestServers.await(() -> grid.getAdapter() instanceof DiscoveryAdapter && grid.getAdapter().getItemCount() >= 10);
        DiscoveryAdapter feed = (DiscoveryAdapter) grid.getAdapter();
        int position = 0;
        // Scans rows in order; when the index reaches the row count, the feed is scrolled to its
        // end and the scan waits for more rows. With ten rows and v12 sought, position reaches 10
        // and the scan resumes once row 10 exists.
        while (!feed.getData(position).getId().equals(videoId)) {
            if (++position == feed.getItemCount()) {
                // Copies the index into a variable the lambda can capture, since position keeps
                // changing.
                int shown = position;
                Feeds.scrollToEnd(grid);
                TestServers.await(() -> feed.getItemCount() > shown);
            }
        }
        // Scrolling first binds the row, so its view holder can be clicked.
        grid.scrollToPosition(position);
        final int tapped = position;
        TestServers.await(() -> grid.findViewHolderForAdapterPosition(tapped) != null);
        grid.findViewHolderForAdapterPosition(tapped).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VpaiVideoActivity activity = Robolectric.buildActivity(VpaiVideoActivity.class, intent).setup().get();
        RecyclerView pager = activity.findViewById(R.id.view_pager);
        // The screen opens at the tapped position, so its pager must bind that same position
        // before the screen is returned.
        TestServers.await(() -> pager.findViewHolderForAdapterPosition(tapped) != null);
        return activity;
    }

    public static View page(VpaiVideoActivity activity) {
        RecyclerView pager = activity.findViewById(R.id.view_pager);
        // The pager shows one page at a time, so the layout manager's first child is the visible
        // page.
        return pager.getLayoutManager().getChildAt(0);
    }

    private static VPai shown(VpaiVideoActivity activity) {
        RecyclerView pager = activity.findViewById(R.id.view_pager);
        // Maps the visible page to its adapter position and reads that row's VPai from the pager's
        // adapter.
        return ((VideoAdapter) pager.getAdapter()).getData(pager.getChildAdapterPosition(page(activity)));
    }

    private View popup() {
        // The latest popup window is the one the last tap opened, such as comments, replies or
        // settings.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        return window.getContentView();
    }

    @Test
    public void aViewerLikesCommentsRepliesFollowsReportsAndShares() throws Exception {
        TestServers.signIn("13800000002", "654321");
        VpaiVideoActivity activity = watch("v8");
        VPai video = shown(activity);
        assertEquals("v8", video.getId());
        // Watching records the video: the first history entry returned by queryPage is v8.
        assertEquals("v8", ArticleHistoryDaoImpl.getInstance(activity).queryPage(Long.MAX_VALUE, 1).get(0).getArticle_id());

        // The count is read from the same VPai object the page shows, so the test passes only if
        // the tap updates that object in place.
        int praised = video.getPraisedCount();
        page(activity).findViewById(R.id.ll_praise).performClick();
        TestServers.await(video::isPraise);
        assertEquals(praised + 1, video.getPraisedCount());

        // A comment through the reply dialog, then a reply to it in the comment list.
        int comments = video.getCommentCount();
        page(activity).findViewById(R.id.ll_comment).performClick();
        // Runs pending main-thread work so the comment dialog is added before it is looked up by
        // its comment tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText("拍得真好");
        dialog.getView().findViewById(R.id.btn_commit_comment).performClick();
        // Waits for the comment count on the VPai to rise by one.
        TestServers.await(() -> video.getCommentCount() == comments + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // The comment-count control opens the comment list popup, whose first row is the comment
        // just posted.
        page(activity).findViewById(R.id.ll_commentCount).performClick();
        RecyclerView list = popup().findViewById(R.id.rv_comment);
        TestServers.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("拍得真好", ((CommentAdapter) list.getAdapter()).getData(0).getContent());
        // The row's reply count opens the reply popup, which then becomes the latest popup.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count).performClick();
        View replies = popup();
        ((EditText) replies.findViewById(R.id.et_chlid_comment)).setText("谢谢");
        replies.findViewById(R.id.tv_public).performClick();
        RecyclerView replyList = replies.findViewById(R.id.rv_child);
        // The reply list must hold exactly the one reply just sent.
        TestServers.await(() -> replyList.getAdapter().getItemCount() == 1);
        assertEquals("谢谢", ((ChildCommentAdapter) replyList.getAdapter()).getData(0).getContent());

        // 小明 wrote v8; 小红 follows him, then stops.
        page(activity).findViewById(R.id.iv_follow).performClick();
        TestServers.await(video::isIsSubscribe);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        page(activity).findViewById(R.id.iv_follow).performClick();
        TestServers.await(() -> !video.isIsSubscribe());
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        // Others' videos offer a report; sharing opens the share sheet.
        page(activity).findViewById(R.id.iv_setting).performClick();
        // tv_advert in the settings popup is the report entry, offered because v8 is not the
        // viewer's own video.
        popup().findViewById(R.id.tv_advert).performClick();
        TestServers.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        page(activity).findViewById(R.id.ll_share).performClick();
        // Sharing leaves the sticky string showShare on the default EventBus.
        assertEquals("showShare", EventBus.getDefault().getStickyEvent(String.class));
    }

    @Test
    public void theAuthorMakesHisPrivateVideoPublicAndDeletesIt() throws Exception {
        TestServers.signIn("13800000002", "654321");
        VpaiVideoActivity activity = watch("v6");
        // v6 is the author's public video, so the settings popup offers 设为隐私.
        page(activity).findViewById(R.id.iv_setting).performClick();
        assertEquals("设为隐私", ((TextView) popup().findViewById(R.id.tv_hide)).getText().toString());
        // Closes that popup so the next settings tap opens its own.
        shadowOf(app).getLatestPopupWindow().dismiss();

        // The next video in the feed is his private v7.
        RecyclerView pager = activity.findViewById(R.id.view_pager);
        // Jumps to the next adapter position, runs pending work, then scrolls one pixel and stops,
        // after which the shown page must be v7.
        pager.scrollToPosition(pager.getChildAdapterPosition(page(activity)) + 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.smoothScrollBy(1, 0);
        pager.stopScroll();
        assertEquals("v7", shown(activity).getId());
        page(activity).findViewById(R.id.iv_setting).performClick();
        TextView hide = popup().findViewById(R.id.tv_hide);
        assertEquals("设为公开", hide.getText().toString());
        // Making v7 public flips the same label to 设为隐私 once the server answers.
        hide.performClick();
        TestServers.await(() -> "设为隐私".equals(hide.getText().toString()));

        page(activity).findViewById(R.id.iv_setting).performClick();
        // After settings reopen, the label read through the earlier view still says 设为隐私, so the
        // popup keeps its state.
        assertEquals("设为隐私", hide.getText().toString());
        // Deleting finishes the screen and leaves a sticky VpaiDelete event on the default
        // EventBus.
        popup().findViewById(R.id.tv_delete).performClick();
        TestServers.await(activity::isFinishing);
        assertNotNull(EventBus.getDefault().getStickyEvent(VpaiDelete.class));
        DiscoveryFragment discovery = Feeds.show(new DiscoveryFragment());
        RecyclerView grid = discovery.getView().findViewById(R.id.iv_discovery);
        TestServers.await(() -> grid.getAdapter() instanceof DiscoveryAdapter && grid.getAdapter().getItemCount() >= 10);
        // A reloaded feed's first page must no longer list v7.
        for (VPai video : ((DiscoveryAdapter) grid.getAdapter()).getList()) {
            assertNotEquals("v7", video.getId());
        }
    }

    @Test
    public void aSignedOutViewerCannotLikeAndOthersGetReportNotDelete() throws Exception {
        // No one is signed in here, so praise is refused with the not-signed-in toast and the
        // video stays unpraised.
        VpaiVideoActivity activity = watch("v8");
        page(activity).findViewById(R.id.ll_praise).performClick();
        assertEquals(activity.getString(R.string.str_none_login), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity).isPraise());
        page(activity).findViewById(R.id.iv_setting).performClick();
        // The settings popup for someone else's video has no delete entry but does have a report
        // entry.
        assertNull(popup().findViewById(R.id.tv_delete));
        assertNotNull(popup().findViewById(R.id.tv_advert));
    }
}
