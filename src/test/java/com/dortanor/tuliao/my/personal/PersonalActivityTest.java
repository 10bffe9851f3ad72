/*
 * Robolectric test of another user's personal page, opened for a fixed writer passed in the
 * articleUser extra. It checks the title, the article and short-video tabs, and the follow button
 * in both directions. Each toggle is checked twice: first on the button text, then on the server's
 * follow list from MyTests.follows.
 */
package com.dortanor.tuliao.my.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.fragment.SimpleListFragment;
import com.dortanor.tuliao.my.personal.fragment.VPaiListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void aWritersPageShowsTheirWorksAndFollowsAndUnfollows() throws Exception {
        User me = MyTests.newUser();
        // The writer is a hand-built User with id 10002, not one from newUser, so the page depends
        // on the test server already holding that user and their works.
        User writer = new User();
        writer.setUserId("10002");
        writer.setNickName("小红");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("articleUser", writer);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        assertEquals("小红", MyTests.text(page, R.id.tv_title));

        SimpleListFragment articles = MyTests.fragment(page, SimpleListFragment.class);
        VPaiListFragment videos = MyTests.fragment(page, VPaiListFragment.class);
        RecyclerView articleList = articles.view.findViewById(R.id.rv_article_list);
        RecyclerView videoList = videos.view.findViewById(R.id.rv_article_list);
        // Both tab lists load on their own. One await covers exactly five articles and at least
        // one short video.
        TestServers.await(() -> articleList.getAdapter().getItemCount() == 5 && videoList.getAdapter().getItemCount() > 0);

        View subscribe = page.findViewById(R.id.tv_subscribe);
        assertEquals("关注", MyTests.text(page, R.id.tv_subscribe));
        subscribe.performClick();
        // Waiting for the text to become 已关注 means the request has returned, and only then is the
        // server's follow list read.
        TestServers.await(() -> "已关注".equals(MyTests.text(page, R.id.tv_subscribe)));
        assertTrue(MyTests.follows(me.getUserId()).contains("10002"));
        subscribe.performClick();
        TestServers.await(() -> "关注".equals(MyTests.text(page, R.id.tv_subscribe)));
        assertFalse(MyTests.follows(me.getUserId()).contains("10002"));
    }
}
