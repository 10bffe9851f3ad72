/*
 * Drives ChatActivity under Robolectric against the local server, with ImTests.Peer on a raw
 * socket playing the friend. The first test sends and receives a private message, checks the local
 * store, reopens the chat from history and reaches it again from ChatListActivity; the second
 * sends a picked picture. Each test makes fresh users, befriends them and connects the app's IM
 * client before opening the screen. tearDown stops the client so that the next test starts with a
 * new bus and new stores.
 */
package com.dortanor.im.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dortanor.im.ImTests;
import com.dortanor.im.R;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.chat.activity.ChatSetActivity;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.ChatContentType;
import com.dortanor.im.common.packets.ChatReqBody;
import com.dortanor.im.common.packets.ChatRespBody;
import com.dortanor.im.common.packets.ChatType;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.dao.ChatDaoImpl;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.list.ChatListActivity;
import com.dortanor.tuliao.TestServers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Resets the IM singleton, the DAO instances and the EventBus default, so state from this test
     * cannot reach the next one.
     */
    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    @Test
    public void privateChatGoesBothWaysIsStoredAndReadBack() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject friend = ImTests.newUser();
        ImTests.befriend(me, friend);
        // befriend completes before connect, so the friendship already exists when the app's
        // client signs in.
        String myId = ImTests.connect(me);
        String friendId = friend.getString("userId");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("toUserid", friendId).putExtra("title", friend.getString("nickName"));

        // The peer is closed at the end of this block, before the chat is reopened from history.
        try (ImTests.Peer peer = new ImTests.Peer(friend)) {
            // A message that arrived while the chat was closed (after the sign-in's answer) is
            // shown when it opens.
            TestServers.await(() -> EventBus.getDefault().getStickyEvent(ImEvent.class) != null);
            // postSticky keeps only the latest event of a type, so this message replaces the
            // sign-in's sticky event, and the new chat screen picks it up on creation.
            EventBus.getDefault().postSticky(new ImEvent(Command.COMMAND_CHAT_RESP, new ImPacketPhone(Command.COMMAND_CHAT_RESP,
                    ChatRespBody.newBuilder().setFromUserId(friendId).setToUserId(myId).setText("早").build().toByteArray())));
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            RecyclerView messages = chat.findViewById(R.id.rv_message);
            // One row: the sticky message, shown before anything is sent.
            assertEquals(1, messages.getAdapter().getItemCount());
            ((EditText) chat.findViewById(R.id.et_message)).setText("你好");
            // Clicking iv_face sends the typed text, as the peer's read below checks.
            chat.findViewById(R.id.iv_face).performClick();

            // read skips frames of other commands until a chat reply arrives, and fails once the
            // socket's ten-second timeout passes.
            ChatRespBody received = ChatRespBody.parseFrom(peer.read(Command.COMMAND_CHAT_RESP));
            assertEquals("你好", received.getText());
            assertEquals(myId, received.getFromUserId());
            // Two rows now: the earlier message and the one just sent.
            assertEquals(2, messages.getAdapter().getItemCount());
            // String.valueOf turns a missing toast into the text null, so the wait keeps polling
            // instead of throwing.
            TestServers.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(friendId));
            chat.findViewById(R.id.iv_right).performClick();
            // getNextStartedActivity removes the intent from the queue, so later calls see only
            // newer starts.
            Intent settings = shadowOf(chat).getNextStartedActivity();
            assertEquals(ChatSetActivity.class.getName(), settings.getComponent().getClassName());
            // Only checks that the settings screen sets up from that intent.
            Robolectric.buildActivity(ChatSetActivity.class, settings).setup();

            // A private chat request from the friend, with myId as both the target and the chat
            // id.
            peer.send(Command.COMMAND_CHAT_REQ, ChatReqBody.newBuilder().setTime(System.currentTimeMillis())
                    .setType(ChatType.CHAT_TYPE_PRIVATE).setToId(myId).setChatId(myId).setText("收到")
                    .setContentType(ChatContentType.CHAT_TEXT_TYPE_TEXT).build().toByteArray());
            // Third row: the friend's reply.
            TestServers.await(() -> messages.getAdapter().getItemCount() == 3);
            // Waits for exactly two stored rows for the friend; Long.MAX_VALUE puts no upper bound
            // on their time.
            TestServers.await(() -> ChatDaoImpl.getInstance(chat).queryChatHistoryByTime(friendId, Long.MAX_VALUE).size() == 2);
            List<ChatBeanDB> stored = ChatDaoImpl.getInstance(chat).queryChatHistoryByTime(friendId, Long.MAX_VALUE);
            // The store's order is not asserted, so the reply may be either row.
            assertTrue(stored.get(0).getText().equals("收到") || stored.get(1).getText().equals("收到"));
        }

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_message);
        // Two rows on reopening, matching the two stored ones rather than the three shown before.
        TestServers.await(() -> history.getAdapter().getItemCount() == 2);

        // The conversation is listed on the IM home from the local store, and opens the chat again.
        ChatListActivity home = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView chats = home.findViewById(R.id.rv_chart_list);
        // One conversation, since the friend is the only chat partner.
        TestServers.await(() -> chats.getAdapter().getItemCount() == 1);
        // row lays the list out first, because a RecyclerView has no view holders before layout.
        ImTests.row(chats, 0, 0).performClick();
        assertEquals(friendId, shadowOf(home).getNextStartedActivity().getStringExtra("toUserid"));
    }

    @Test
    public void pickedPictureIsUploadedAndSentAsAnImage() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject friend = ImTests.newUser();
        ImTests.befriend(me, friend);
        ImTests.connect(me);
        // A small temporary file with a .png name is what the picker hands back.
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("toUserid", friend.getString("userId"));

        try (ImTests.Peer peer = new ImTests.Peer(friend)) {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            // Clicking ll_picture starts a picker; receiveResult then answers it with the file's
            // URI, as if a picture had been chosen.
            chat.findViewById(R.id.ll_picture).performClick();
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));

            RecyclerView messages = chat.findViewById(R.id.rv_message);
            TestServers.await(() -> messages.getAdapter().getItemCount() == 1);
            ChatRespBody received = ChatRespBody.parseFrom(peer.read(Command.COMMAND_CHAT_RESP));
            assertEquals(ChatContentType.CHAT_TEXT_TYPE_IMG, received.getContentType());
            // The sent text is the uploaded file's URL on the local server, not the local path.
            assertTrue(received.getText().startsWith(TestServers.server().baseUrl() + "files/"));
            // An image row shows iv_content and hides tv_content.
            assertEquals(View.VISIBLE, ImTests.row(messages, 0, R.id.iv_content).getVisibility());
            assertEquals(View.GONE, ImTests.row(messages, 0, R.id.tv_content).getVisibility());
        }
    }
}
