/*
 * Tests the feedback screen against the local server: a signed-in user's text is stored with that
 * user's id and the screen closes, while a signed-out user or an empty text gets a toast and
 * nothing is stored. A third test checks that typed emoji are removed from the box.
 */
package com.dortanor.tuliao.my.feedback;

import android.widget.EditText;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.my.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Held so tests can read the feedback entries the server has stored.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServers.server();
    }

    /**
     * Builds the screen, types the text and taps submit; it returns at once and does not wait for
     * the server.
     */
    private FeedBackActivity send(String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(text);
        activity.findViewById(R.id.tv_btn_name).performClick();
        return activity;
    }

    @Test
    public void feedbackIsStoredByTheServerAndTheScreenCloses() throws Exception {
        String userId = TestServers.signIn("13800000001", "123456").getUserId();
        // The server keeps feedback from earlier tests, so the count is taken first and the new
        // entry is expected at index before.
        int before = server.feedback().size();

        FeedBackActivity activity = send("列表刷新太慢");

        TestServers.await(activity::isFinishing);
        assertEquals(before + 1, server.feedback().size());
        assertEquals("列表刷新太慢", server.feedback().get(before).get("content"));
        // The stored id goes through String.valueOf, so it matches whatever type the server stored
        // it as.
        assertEquals(userId, String.valueOf(server.feedback().get(before).get("userId")));
    }

    /**
     * No sign-in happens before the first send, which is why the login toast shows.
     */
    @Test
    public void nothingIsSentSignedOutOrEmpty() throws Exception {
        int before = server.feedback().size();
        FeedBackActivity signedOut = send("有个问题");
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());

        TestServers.signIn("13800000002", "654321");
        FeedBackActivity empty = send("");
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        // Neither attempt finishes its screen, and the server's count is unchanged.
        assertFalse(signedOut.isFinishing() || empty.isFinishing());
        assertEquals(before, server.feedback().size());
    }

    @Test
    public void typedEmojiAreDroppedFromTheFeedback() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.et_feedback);
        // The text ends in a surrogate pair, which is one emoji; the field drops it and shows a
        // toast.
        box.setText("很好\uD83D\uDE00");
        assertEquals("很好", box.getText().toString());
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
    }
}
