/*
 * Robolectric tests that send a private letter and then delete it, using the test servers. One
 * test deletes it from the conversation list and the other deletes it inside the conversation.
 * Each screen is built from the intent the previous screen started, so it gets the extras the app
 * chose. Loading and deleting finish later, so each list check waits with TestServers.await before
 * rowText reads a row.
 */
package com.dortanor.tuliao.my.message;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.message.activity.MessageActivity;
import com.dortanor.tuliao.my.message.activity.MessageListActivity;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Reads a view's text from the adapter's first row only. findViewHolderForAdapterPosition
     * returns null until that row is laid out, so callers await it first, or this throws
     * NullPointerException.
     */
    private static String rowText(RecyclerView list, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aLetterSentFromAPersonalPageShowsInTheConversationsAndCanBeDeleted() throws Exception {
        // No one signs in here, yet the sent letter must carry me's nickname. The test relies on
        // MyTests.newUser leaving the app acting as the later user, so the order of these two
        // lines matters.
        User other = MyTests.newUser();
        User me = MyTests.newUser();
        Application app = RuntimeEnvironment.getApplication();
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(app, PersonalActivity.class).putExtra("articleUser", other)).setup().get();
        page.findViewById(R.id.tv_message).performClick();
        // getNextStartedActivity takes the intent the message button started off the shadow's
        // queue, so the conversation gets the extras the personal page put in it.
        MessageActivity letters = Robolectric.buildActivity(MessageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(other.getNickName(), MyTests.text(letters, R.id.tv_title));
        ((EditText) letters.findViewById(R.id.et_message)).setText("周末一起拍视频吗");
        letters.findViewById(R.id.bt_message).performClick();
        RecyclerView letterList = letters.findViewById(R.id.rv_message);
        TestServers.await(() -> letterList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("周末一起拍视频吗", rowText(letterList, R.id.tv_content));
        assertEquals(me.getNickName(), rowText(letterList, R.id.tv_name));

        // The intent that actionStart launches is read back from page's shadow on the next line,
        // so page must be the context passed here.
        MessageListActivity.actionStart(page, me);
        MessageListActivity conversations = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = conversations.findViewById(R.id.rv_message);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // In the list the row names the other party rather than me, and its content is the last
        // letter sent.
        assertEquals(other.getNickName(), rowText(list, R.id.tv_name));
        assertEquals("周末一起拍视频吗", rowText(list, R.id.tv_content));

        // A tap on a conversation opens a dialog whose negative button deletes it. The list must
        // then be empty, because both users were just made and have only this conversation.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServers.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deletingTheOnlyLetterOfAConversationTakesItOffTheScreen() throws Exception {
        User other = MyTests.newUser();
        User me = MyTests.newUser();
        // The two id extras (me as originator, other as reply side) open the conversation
        // directly, without going through the personal page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("originatorid", me.getUserId()).putExtra("replyid", other.getUserId());
        MessageActivity letters = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        ((EditText) letters.findViewById(R.id.et_message)).setText("这条发错了");
        letters.findViewById(R.id.bt_message).performClick();
        RecyclerView letterList = letters.findViewById(R.id.rv_message);
        TestServers.await(() -> letterList.findViewHolderForAdapterPosition(0) != null);

        // Inside the conversation a letter is deleted by a long press rather than the tap used in
        // the list.
        letterList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServers.await(() -> letterList.getAdapter().getItemCount() == 0);
    }
}
