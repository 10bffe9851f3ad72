/*
 * Robolectric test of the feeds page as the fixed user 小明, who follows 小红 (id 10002). It checks
 * paging on the discussion tab and the follow tab's filter. A tap on a post must open its article,
 * and "转发" must post a sticky share event. The two child fragments come from HotFragment's child
 * manager, and each tab switch waits for the fragments' visibility to change.
 */
package com.dortanor.tuliao.tlq;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.tlq.adapter.DiscussAdapter;
import com.dortanor.tuliao.tlq.fragment.FollowTlqFragment;
import com.dortanor.tuliao.tlq.fragment.HotFragment;
import com.dortanor.tuliao.tlq.fragment.TlqFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void theFeedsPageShowFollowedWritersOpenAPostAndShareIt() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000001", "123456");
        HotFragment hot = Feeds.show(new HotFragment());
        // The child fragments are taken by position: discussion at index 0, follow at index 1.
        TlqFragment discuss = (TlqFragment) hot.getChildFragmentManager().getFragments().get(0);
        FollowTlqFragment follow = (FollowTlqFragment) hot.getChildFragmentManager().getFragments().get(1);
        RecyclerView list = discuss.view.findViewById(R.id.rv_discuss);
        // The first page of the discussion list holds ten posts.
        TestServers.await(() -> list.getAdapter().getItemCount() == 10);

        // Scrolling to the last row makes the list ask for the next page, so the count must grow
        // past ten.
        Feeds.scrollToEnd(list);
        TestServers.await(() -> list.getAdapter().getItemCount() > 10);

        // The follow tab lists only the posts of 小红, whom 小明 follows.
        hot.view.findViewById(R.id.rb_follow).performClick();
        TestServers.await(() -> follow.isVisible() && !discuss.isVisible());
        RecyclerView followed = follow.view.findViewById(R.id.rv_discuss);
        DiscussAdapter followedPosts = (DiscussAdapter) followed.getAdapter();
        TestServers.await(() -> followedPosts.getItemCount() > 0);
        // Each row on the follow tab must belong to user 10002, not just the first one.
        for (int i = 0; i < followedPosts.getItemCount(); i++) {
            assertEquals("10002", followedPosts.getData(i).getUserReadUserInfo().getUserId());
        }

        // Back on the discussion tab, a tap opens the post's article page; "转发" shares it.
        hot.view.findViewById(R.id.rb_discuss).performClick();
        TestServers.await(discuss::isVisible);
        DiscussAdapter posts = (DiscussAdapter) list.getAdapter();
        // The list was scrolled to its end, so it goes back to the top before the first row can be
        // tapped.
        list.scrollToPosition(0);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The article page is named by string, and the extra's article id must match the first
        // post.
        assertEquals("com.dortanor.tuliao.article.detail.SimpleActivity", opened.getComponent().getClassName());
        ArticleResult.Article article = opened.getParcelableExtra("article");
        assertEquals(posts.getData(0).getId(), article.getId());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_repeat).performClick();
        // Sharing is signalled only as the sticky EventBus string "showShare", and that is what is
        // checked.
        assertEquals("showShare", EventBus.getDefault().getStickyEvent(String.class));
    }
}
