/*
 * One test opens the followed-users list for a fresh user who follows one other, taps the row's
 * button to unfollow, and checks that the list and the server both become empty. Going back then
 * returns RESULT_OK with refreshMy set.
 */
package com.dortanor.tuliao.my.follow;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void theFollowedUsersAreListedAndATapUnfollows() throws Exception {
        User followed = MyTests.newUser();
        User me = MyTests.newUser();
        // me is made last, so me is the signed-in user whose follows the screen lists.
        MyTests.follow(me, followed.getUserId());

        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_follow);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(followed.getNickName(), ((TextView) row.itemView.findViewById(R.id.tv_nickname)).getText().toString());

        // On this screen the row's button unfollows; the row leaves the list and the server list
        // is checked to be empty as well.
        row.itemView.findViewById(R.id.btn_follow).performClick();
        TestServers.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(MyTests.follows(me.getUserId()).isEmpty());

        // Back sets the result the caller reads to refresh its own counts.
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("refreshMy", false));
    }
}
