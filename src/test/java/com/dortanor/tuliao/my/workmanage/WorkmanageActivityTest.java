package com.dortanor.tuliao.my.workmanage;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WorkmanageActivityTest {

    @Test
    public void theSignedInUsersOwnWorksAreListedByKind() throws Exception {
        TestServers.signIn("13800000001", "123456");
        WorkmanageActivity activity = Robolectric.buildActivity(WorkmanageActivity.class).setup().get();
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_collection)).getTabCount());
        VideoListFragment videos = MyTests.fragment(activity, VideoListFragment.class);
        RecyclerView list = videos.view.findViewById(R.id.rv_article_list);
        TestServers.await(() -> list.getAdapter().getItemCount() == 1);
    }
}
