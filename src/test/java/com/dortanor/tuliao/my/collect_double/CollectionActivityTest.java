/*
 * Tests the collection screen, whose article and short-video tabs are separate fragments, each
 * filling its own list from the server. Each test makes a fresh user, so the counts it expects are
 * exact. The second test checks that the video tab reloads when the screen resumes.
 */
package com.dortanor.tuliao.my.collect_double;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect_double.adapter.VCollectionAdapter;
import com.dortanor.tuliao.my.collect_double.fragment.VCollectionFragment;
import com.dortanor.tuliao.my.personal.fragment.CollectListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void collectedArticlesAndShortVideosAreListedInTheirTabs() throws Exception {
        User me = MyTests.newUser();
        // Two articles (newsType 0 and 1) and one short video (newsType 6) give the counts of 2
        // and 1 awaited below.
        MyTests.collect(me, "a1", 0);
        MyTests.collect(me, "a3", 1);
        MyTests.collect(me, "v1", 6);

        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        CollectListFragment articles = MyTests.fragment(activity, CollectListFragment.class);
        VCollectionFragment videos = MyTests.fragment(activity, VCollectionFragment.class);
        RecyclerView articleList = articles.view.findViewById(R.id.rv_article_list);
        RecyclerView videoList = videos.view.findViewById(R.id.rv_vcollection);
        // The two tabs load independently, so one wait covers both counts instead of checking each
        // right after the other.
        TestServers.await(() -> articleList.getAdapter().getItemCount() == 2 && videoList.getAdapter().getItemCount() == 1);
        assertEquals("v1", ((VCollectionAdapter) videoList.getAdapter()).getData(0).getFastVideo().getId());
    }

    @Test
    public void aShortVideoCollectedAfterAnEmptyListShowsWhenTheScreenComesBack() throws Exception {
        User me = MyTests.newUser();
        ActivityController<CollectionActivity> screen = Robolectric.buildActivity(CollectionActivity.class).setup();
        VCollectionFragment videos = MyTests.fragment(screen.get(), VCollectionFragment.class);
        View none = videos.view.findViewById(R.id.ll_none_internet);
        // A new user has no collections, so the video tab first shows its empty view.
        TestServers.await(() -> none.getVisibility() == View.VISIBLE);
        // The screen asks twice as it opens (load, then onResume); both answers are in first.
        TestServers.awaitAnswers();

        MyTests.collect(me, "v1", 6);
        // The collection is added while the screen is open; pausing and resuming is what makes it
        // ask the server again.
        screen.pause().resume();
        RecyclerView videoList = videos.view.findViewById(R.id.rv_vcollection);
        TestServers.await(() -> videoList.getAdapter().getItemCount() == 1);
        // After the reload the list's refresh layout is shown again and the empty view is hidden.
        assertEquals(View.VISIBLE, videos.view.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(View.GONE, none.getVisibility());
    }
}
