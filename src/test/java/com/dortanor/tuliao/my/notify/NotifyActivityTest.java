/*
 * Robolectric test of the notification dot on the My tab. One new user follows another, then the
 * followed user signs in. The dot on MyFragment must appear, lead to a list with exactly one
 * notification, and hide again after the list has been read.
 */
package com.dortanor.tuliao.my.notify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.fragment.MyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void aNewFanIsNotifiedAndReadingClearsTheDot() throws Exception {
        User me = MyTests.newUser();
        User fan = MyTests.newUser();
        // The follow is made before signing in, so the notification already exists when the
        // fragment first loads.
        MyTests.follow(fan, me.getUserId());
        TestServers.signIn(me.getLinkPhone(), "abc123");
        MyFragment my = MyTests.show(new MyFragment());
        View dot = my.view.findViewById(R.id.iv_notify_dot);
        TestServers.await(() -> dot.getVisibility() == View.VISIBLE);

        my.view.findViewById(R.id.rl_notify).performClick();
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notify);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The follow is the only event for this new user, so the list holds one row, worded as the
        // fan's nickname plus "关注了你".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(fan.getNickName() + "关注了你",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        // The fragment's onResume is called by hand so it checks the unread state again; the dot
        // is only expected to hide after that.
        my.onResume();
        TestServers.await(() -> dot.getVisibility() == View.GONE);
    }
}
