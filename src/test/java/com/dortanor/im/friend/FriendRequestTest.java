/*
 * Drives the friend-request flow through the app's screens under Robolectric, with an ImTests.Peer
 * opened for the other user to read and send socket frames. One test finds the other user by
 * phone, taps add, and has the peer accept the request it reads. The other test has the peer send
 * a request, accepts it on the new-friends screen, and then checks that a pull with no network
 * still ends. Friendship is checked through friends, and the rule plus stopIm keep screens and the
 * IM client from reaching the next test.
 */
package com.dortanor.im.friend;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dortanor.im.ImTests;
import com.dortanor.im.R;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.FriendReqBody;
import com.dortanor.im.common.packets.FriendRespBody;
import com.dortanor.tuliao.TestServers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    /**
     * Once each test ends, pauses and stops its screens, waits for their pending requests and
     * drops the event bus, so nothing started here is seen by the next test.
     */
    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    /**
     * Reads imId's friend list as JSON text. The quotes around other stop a partial match: other
     * "12" does not match a list holding only "123".
     */
    private static boolean friends(String imId, String other) throws Exception {
        return ImTests.post("userIdByList/" + imId, new JSONObject()).getJSONArray("data").toString().contains("\"" + other + "\"");
    }

    @Test
    public void userFoundByPhoneIsAskedAndAcceptsOverTheSocket() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject other = ImTests.newUser();
        String myId = ImTests.connect(me);
        String otherId = other.getString("userId");

        // The peer is opened before any click, so it is already on the socket when the request
        // frame is sent to it.
        try (ImTests.Peer peer = new ImTests.Peer(other)) {
            AddFriendActivity newFriends = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
            // tv_right starts the search screen, and the intent it started is used to build that
            // screen.
            newFriends.findViewById(R.id.tv_right).performClick();
            SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
                    shadowOf(newFriends).getNextStartedActivity()).setup().get();
            ((EditText) search.findViewById(R.id.et_search)).setText(other.getString("linkPhone"));
            search.findViewById(R.id.bt_search).performClick();
            RecyclerView found = search.findViewById(R.id.rv_user_search);
            // Waits, with the main looper idled, until the phone search shows exactly one row.
            TestServers.await(() -> found.getAdapter().getItemCount() == 1);
            ImTests.row(found, 0, R.id.btn_add).performClick();

            // The request must come from this client's connected id, and its noticeID is echoed
            // back so the reply refers to that same request.
            FriendReqBody request = FriendReqBody.parseFrom(peer.read(Command.COMMAND_FRIEND_REQ));
            assertEquals(myId, request.getFromUserID());
            // A success value of 0 is read as accepted, as the other test's assertion also shows.
            peer.send(Command.COMMAND_FRIEND_RESP, FriendRespBody.newBuilder().setSuccess(0)
                    .setNoticeID(request.getNoticeID()).build().toByteArray());
            ImTests.await(() -> friends(myId, otherId));
        }
    }

    @Test
    public void requestShowsAsNewFriendAndIsAccepted() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject other = ImTests.newUser();
        String myId = ImTests.connect(me);

        try (ImTests.Peer peer = new ImTests.Peer(other)) {
            // The peer sends the request, addressed to myId, with a note that is later searched
            // for on the server.
            peer.send(Command.COMMAND_FRIEND_REQ, FriendReqBody.newBuilder().setToUserID(myId).setMsg("我是同事").build().toByteArray());
            // The new-friends screen is opened only after the server lists the note for myId, so
            // its first load can already show the row.
            ImTests.await(() -> ImTests.post("selectimnotice/1/10", new JSONObject().put("toId", myId)).toString().contains("我是同事"));

            AddFriendActivity newFriends = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
            RecyclerView notices = newFriends.findViewById(R.id.rv_new_friend);
            TestServers.await(() -> notices.getAdapter().getItemCount() == 1);
            // Accepts from the first row. The reply frame, the friend list seen from the other
            // side, and the emptied list are then all checked.
            ImTests.row(notices, 0, R.id.tv_add).performClick();

            assertEquals(0, FriendRespBody.parseFrom(peer.read(Command.COMMAND_FRIEND_RESP)).getSuccess());
            assertEquals(true, friends(other.getString("userId"), myId));
            assertEquals(0, notices.getAdapter().getItemCount());

            // A pull without network ends its spinner.
            SmartRefreshLayout pull = newFriends.findViewById(R.id.refreshLayout);
            // Inside this block every app request goes through a proxy on a port where nothing
            // listens, so the refresh fails and its spinner must still stop.
            try (AutoCloseable offline = TestServers.offline()) {
                pull.autoRefresh();
                TestServers.await(() -> !pull.isRefreshing());
            }
        }
    }
}
