/*
 * Covers group work against the shared server, with an ImTests.Peer for the second user where chat
 * frames are needed. The tests cover a group made from a selected friend and chatted in both ways,
 * a group created with a picked avatar, a group found by name, joined, renamed and then listing
 * its members, and the search screen rebinding its rows for each new query. Group names carry the
 * user's id so groups from other tests on the same server never match. Server state is read back
 * through firstGroupOf and groupsOf, and the rule plus stopIm clean up after each test.
 */
package com.dortanor.im.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.im.ImTests;
import com.dortanor.im.R;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.common.packets.ChatContentType;
import com.dortanor.im.common.packets.ChatReqBody;
import com.dortanor.im.common.packets.ChatRespBody;
import com.dortanor.im.common.packets.ChatType;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.list.SearchGroupActivity;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.utils.GsonUtil;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    /**
     * Takes the first group in the user's list. The group tests that use it leave only one group
     * for that user there.
     */
    private static JSONObject firstGroupOf(String imId) throws Exception {
        return ImTests.post("myGroupListByUserImId/1/10", new JSONObject().put("imid", imId))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    private static String groupsOf(String imId) throws Exception {
        return ImTests.post("myGroupListByUserImId/1/10", new JSONObject().put("imid", imId)).toString();
    }

    @Test
    public void groupMadeFromFriendsCarriesChatBothWays() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject friend = ImTests.newUser();
        ImTests.befriend(me, friend);
        ImTests.connect(me);

        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        RecyclerView friends = add.findViewById(R.id.rv_group_chat);
        TestServers.await(() -> friends.getAdapter().getItemCount() == 1);
        // Selects the only friend, and tv_right then creates the group and closes the screen.
        ImTests.row(friends, 0, 0).performClick();
        add.findViewById(R.id.tv_right).performClick();
        TestServers.await(add::isFinishing);
        JSONObject group = firstGroupOf(me.getString("userId"));
        String groupId = group.getString("id");
        // With one friend selected, the group is named after that friend's nickname followed by
        // the separator.
        assertEquals(friend.getString("nickName") + "、", group.getString("nickname"));
        // Makes the friend a member through the server, so the peer receives the group's messages.
        ImTests.post("joinGroup/" + group.getString("nickname") + "/" + friend.getString("userId"), new JSONObject());

        AddGroupActivity again = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        // Opens the list of the user's groups. Choosing the single group there starts the chat
        // intent that is captured as open.
        again.findViewById(R.id.rl_select_group).performClick();
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView groups = select.findViewById(R.id.rv_all_member);
        TestServers.await(() -> groups.getAdapter().getItemCount() == 1);
        ImTests.row(groups, 0, 0).performClick();
        Intent open = shadowOf(select).getNextStartedActivity();

        try (ImTests.Peer peer = new ImTests.Peer(friend)) {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            RecyclerView messages = chat.findViewById(R.id.rv_message);
            ((EditText) chat.findViewById(R.id.et_message)).setText("大家好");
            // In this chat screen the click on iv_face is what sends the typed text. The peer then
            // receives it as a response frame carrying the group id.
            chat.findViewById(R.id.iv_face).performClick();
            ChatRespBody received = ChatRespBody.parseFrom(peer.read(Command.COMMAND_CHAT_RESP));
            assertEquals(groupId, received.getGroup());
            assertEquals("大家好", received.getText());

            // The peer's reply is a public group message with the group as its chat id. The list
            // holds 2 rows once it arrives: the sent message and the reply.
            peer.send(Command.COMMAND_CHAT_REQ, ChatReqBody.newBuilder().setTime(System.currentTimeMillis())
                    .setType(ChatType.CHAT_TYPE_PUBLIC).setGroup(groupId).setChatId(groupId).setText("欢迎")
                    .setContentType(ChatContentType.CHAT_TEXT_TYPE_TEXT).build().toByteArray());
            TestServers.await(() -> messages.getAdapter().getItemCount() == 2);
        }
        // A new chat screen built from the same intent, after the peer has closed, must still show
        // both messages.
        ChatActivity history = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        RecyclerView read = history.findViewById(R.id.rv_message);
        TestServers.await(() -> read.getAdapter().getItemCount() == 2);
    }

    @Test
    public void groupIsCreatedWithANameAndAnUploadedAvatar() throws Exception {
        JSONObject me = ImTests.newUser();
        String myId = ImTests.connect(me);
        File avatar = File.createTempFile("avatar", ".png");
        // Writes a small temp file to stand in for the picked picture.
        Files.write(avatar.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        create.findViewById(R.id.ll_select_pic).performClick();
        // Answers the picker that ll_select_pic started with the temp file's URI, as a gallery
        // would.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(avatar)));
        ((EditText) create.findViewById(R.id.et_group_name)).setText("摄影" + myId);
        // The upload has finished when a toast shows a path under /files/. Committing before that
        // would create the group without the avatar URL.
        TestServers.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/files/"));
        create.findViewById(R.id.btn_commit).performClick();
        TestServers.await(create::isFinishing);

        // The screen finishes with RESULT_OK, and the server then holds the typed name and an
        // avatar served from the stub server's files path.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JSONObject group = firstGroupOf(myId);
        assertEquals("摄影" + myId, group.getString("nickname"));
        assertEquals(true, group.getString("avatar").startsWith(TestServers.server().baseUrl() + "files/"));
    }

    @Test
    public void groupFoundByNameIsJoinedRenamedAndItsMembersShown() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject owner = ImTests.newUser();
        String name = "读书会" + owner.getString("userId");
        // The group belongs to another user, so the searching user starts outside it and the add
        // button is live.
        ImTests.post("createGroup", new JSONObject().put("userId", owner.getString("userId")).put("nickname", name));
        String myId = ImTests.connect(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGroupActivity.class).putExtra("userid", myId);
        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_group_search);
        box.setText(name);
        // The box is made the current focus before the keyboard search action is fired on it, as
        // typing into the screen would leave it.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_search_group);
        TestServers.await(() -> found.getAdapter().getItemCount() == 1);
        ImTests.row(found, 0, R.id.tv_add).performClick();
        // Joining has reached the server once the user's own group list contains the name.
        ImTests.await(() -> groupsOf(myId).contains(name));

        JSONObject group = firstGroupOf(myId);
        // The edit screen takes the group both as its id and as the server's JSON parsed into a
        // GroupBean with Gson.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditGroupActivity.class)
                .putExtra("groupId", group.getString("id"))
                .putExtra("groupInfo", (GroupPageBean.GroupBean) GsonUtil.fromJSON(group.toString(), GroupPageBean.GroupBean.class));
        EditGroupActivity editor = Robolectric.buildActivity(EditGroupActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_group_name).performClick();
        // The rename dialog is the latest alert dialog. Its edit box and OK button are reached
        // through its view.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) dialog.getView().findViewById(R.id.dialog_edt)).setText("新名字" + myId);
        dialog.getView().findViewById(R.id.dialog_ok).performClick();
        // The new name is checked first on the server and then on the screen's own label.
        ImTests.await(() -> groupsOf(myId).contains("新名字" + myId));
        TextView shown = editor.findViewById(R.id.tv_group_name);
        TestServers.await(() -> ("新名字" + myId).equals(shown.getText().toString()));

        editor.findViewById(R.id.tv_all_member).performClick();
        AllGroupMerActivity members = Robolectric.buildActivity(AllGroupMerActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The member list holds exactly 2 rows: the owner and the user who joined.
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.rv_all_member)).getAdapter().getItemCount());
    }

    @Test
    public void eachGroupSearchReplacesTheRowsAndTheirJoinButtons() throws Exception {
        JSONObject owner = ImTests.newUser();
        String myId = ImTests.connect(ImTests.newUser());
        // Waits until the app has stored this user's IM id before anything is searched.
        ImTests.await(() -> myId.equals(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX").getString("imId")));
        ImTests.post("createGroup", new JSONObject().put("userId", myId).put("nickname", "我的群" + myId));
        ImTests.post("createGroup", new JSONObject().put("userId", owner.getString("userId")).put("nickname", "他的群" + myId));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGroupActivity.class).putExtra("userid", myId);
        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_group_search);
        shadowOf(search).setCurrentFocus(box);
        RecyclerView found = search.findViewById(R.id.rv_search_group);
        box.setText("我的群" + myId);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServers.await(() -> found.getAdapter().getItemCount() == 1);
        // The user's own group comes back with the joined label on its button.
        assertEquals("已加入", ((TextView) ImTests.row(found, 0, R.id.tv_add)).getText().toString());

        // The row is bound again for a group the user is not in: it can be joined.
        box.setText("他的群" + myId);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServers.await(() -> ((TextView) ImTests.row(found, 0, R.id.tv_name)).getText().toString().startsWith("他的群"));
        TextView join = (TextView) ImTests.row(found, 0, R.id.tv_add);
        // The rebound button must show the join label and be enabled, and not keep the joined
        // state from the row's previous group.
        assertEquals("加入", join.getText().toString());
        assertTrue(join.isEnabled());

        box.setText("无此群" + myId);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name that matches nothing shows the no-result view and leaves 0 rows.
        TestServers.await(() -> search.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
