/*
 * Tests the fans list. A user's own list shows each fan with a follow button that follows the fan
 * back, and a tap on a row opens that fan's personal page. Given another user through the "user"
 * extra, the list shows that user's fans with the button hidden.
 */
package com.dortanor.tuliao.my.fans;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void fansAreListedFollowedBackAndOpenTheirPage() throws Exception {
        User me = MyTests.newUser();
        User fan = MyTests.newUser();
        MyTests.follow(fan, me.getUserId());
        // newUser signs in each user it makes, so the fan holds the session at this point; signing
        // in as me again makes the screen list me's fans.
        TestServers.signIn(me.getLinkPhone(), "abc123");

        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_follow);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(fan.getNickName(), ((TextView) row.itemView.findViewById(R.id.tv_nickname)).getText().toString());
        Button follow = row.itemView.findViewById(R.id.btn_follow);
        // Before following back, the button reads "关注".
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The follow is checked on the server through FollowApi first; only then does the row's
        // label turn to "取消关注".
        TestServers.await(() -> MyTests.follows(me.getUserId()).contains(fan.getUserId()));
        TestServers.await(() -> "取消关注".equals(((Button) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_follow)).getText().toString()));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The page is started through the application, so the next started activity is read from
        // the application's shadow rather than the screen's.
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.hasExtra("fans"));
    }

    @Test
    public void anotherUsersFansCanOnlyBeViewed() throws Exception {
        User other = MyTests.newUser();
        User fan = MyTests.newUser();
        MyTests.follow(fan, other.getUserId());

        // The signed-in user here is the fan, the last one made, yet the list is of other's fans
        // and offers no follow button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("user", other);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_follow);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(android.view.View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow).getVisibility());
    }
}
