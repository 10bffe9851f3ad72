/*
 * Starts the IM client with no user signed in, then signs in and reaches the IM home screen
 * through an ARouter route to a test screen. It checks that the friend and group made on the
 * server reach the shared Constants maps, the local friend table and both list fragments. count
 * reads a fragment's list size and returns -1 while that fragment is absent, so the waits keep
 * polling until it appears.
 */
package com.dortanor.im.list;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.im.ImTests;
import com.dortanor.im.R;
import com.dortanor.im.TestActivity;
import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.db.dao.FriendDaoImpl;
import com.dortanor.im.list.fragment.FriendsFragment;
import com.dortanor.im.list.fragment.GroupChatFragment;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    @Test
    public void imHomeAuthenticatesThenListsFriendsAndGroups() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject friend = ImTests.newUser();
        ImTests.befriend(me, friend);
        // The group name carries the user's id, so it is unique on the shared server, and its id
        // is taken from the create response.
        String groupName = "home" + me.getString("userId");
        String groupId = ImTests.post("createGroup", new JSONObject().put("userId", friend.getString("userId"))
                .put("nickname", groupName)).getJSONObject("data").getString("id");
        ImTests.post("joinGroup/" + groupName + "/" + me.getString("userId"), new JSONObject());
        Application app = RuntimeEnvironment.getApplication();

        // The client connects while nobody is signed in, and carries on.
        ImTests.startIm();
        ImTests.signIn(me);
        ARouter.getInstance().build("/im/Test").navigation(app);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app, "YQTX");
        // Authentication is done once the stored imId equals the user's id. optString gives an
        // empty string when the id is absent.
        TestServers.await(() -> me.optString("userId").equals(prefs.getString("imId")));

        ListView list = test.findViewById(R.id.rv_test);
        // Clicks the test list's third entry, building its row view first; the intent that entry
        // starts opens ChatListActivity.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent home = shadowOf(test).getNextStartedActivity();
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class, home).setup().get();

        TestServers.await(() -> Constants.friends.containsKey(friend.optString("userId")) && Constants.groups.containsKey(groupId));
        boolean stored = false;
        // Scans every stored friend row. The |= keeps the flag true once any row's friend_id
        // matches.
        for (FriendBeanDB db : FriendDaoImpl.getInstance(app).queryAll()) {
            stored |= friend.getString("userId").equals(db.getFriend_id());
        }
        assertEquals(true, stored);
        // Each fragment must show exactly one row, the friend and the group. A -1 from count just
        // means it is not attached yet.
        TestServers.await(() -> count(activity, FriendsFragment.class) == 1 && count(activity, GroupChatFragment.class) == 1);
    }

    /**
     * Finds the first attached fragment of the given type and counts the rows of its rv_friends
     * list.
     */
    private static int count(ChatListActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_friends);
                return list.getAdapter().getItemCount();
            }
        }
        return -1;
    }
}
