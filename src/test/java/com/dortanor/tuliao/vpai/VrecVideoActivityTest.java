/*
 * Opens single items on their detail screen through the /vpai/detail route and checks an album, a
 * video and the reply flow under Robolectric against the test server. open sends the route with an
 * id and a type string, takes the intent the router starts and builds the activity from it. Type 2
 * gives an album with a picture pager, and type 0 gives a video with a player. popup returns the
 * latest popup window's content, and comments opens the comment list and waits for its two rows.
 */
package com.dortanor.tuliao.vpai;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.vpai.activity.VrecVideoActivity;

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
public class VrecVideoActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /** Opens the item by its route, as a user's video list does. */
    private static VrecVideoActivity open(String id, String type) {
        TestServers.server();
        // Id and type go as string extras; the started intent is read back from the application
        // shadow.
        ARouter.getInstance().build("/vpai/detail").withString("id", id).withString("type", type).navigation();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VrecVideoActivity.class, opened).setup().get();
    }

    @Test
    public void anAlbumOpensWithItsPicturesAndCanBeCollected() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000001", "123456");
        VrecVideoActivity activity = open("v3", "2");

        TextView name = activity.findViewById(R.id.tv_name);
        // The author name appearing marks the item as loaded, and album v3 then has four pictures
        // in its pager.
        TestServers.await(() -> "小红".equals(name.getText().toString()));
        ViewPager pictures = activity.findViewById(R.id.vp_image);
        assertEquals(4, pictures.getAdapter().getCount());

        TextView collections = activity.findViewById(R.id.tv_praisedCount);
        // The collect count is read before the tap, so the expected value is one more, e.g. 5
        // becomes 6.
        int before = Integer.parseInt(collections.getText().toString());
        activity.findViewById(R.id.ll_like).performClick();
        TestServers.await(() -> collections.getText().toString().equals(String.valueOf(before + 1)));
    }

    /** The content of the comment popup, or of the reply popup, shown last. */
    private static View popup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the comment list and waits for its two rows. */
    private static RecyclerView comments(VrecVideoActivity activity) throws Exception {
        activity.findViewById(R.id.ll_commentCount).performClick();
        RecyclerView list = popup().findViewById(R.id.rv_comment);
        // Waiting for row 1's view holder as well as the count ensures both rows are bound before
        // either is clicked.
        TestServers.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void aReplyGoesUnderTheCommentWhoseRepliesAreOpen() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000002", "654321");
        VrecVideoActivity activity = open("v1", "0");
        TextView count = activity.findViewById(R.id.tv_commentCount);
        // Waits for the count 0 so the item has loaded before any comment is posted.
        TestServers.await(() -> "0".equals(count.getText().toString()));
        // Posts two comments through the dialog; waiting for its removal after each submit keeps
        // the second pass from finding the first dialog under the comment tag.
        for (String text : new String[]{"早", "好"}) {
            activity.findViewById(R.id.ll_comment).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment");
            ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText(text);
            dialog.getView().findViewById(R.id.btn_commit_comment).performClick();
            TestServers.await(() -> !dialog.isAdded());
        }

        // The replies of one comment are looked at and closed, then another's are answered.
        RecyclerView list = comments(activity);
        // replies is taken from the first reply popup and used after that popup is dismissed, so
        // the reply text goes through the same popup view once the second comment's replies open.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count).performClick();
        View replies = popup();
        replies.findViewById(R.id.iv_dismiss).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_count).performClick();
        ((EditText) replies.findViewById(R.id.et_chlid_comment)).setText("谢谢");
        replies.findViewById(R.id.tv_public).performClick();
        // The comment count includes replies: two comments plus one reply make 3.
        TestServers.await(() -> "3".equals(count.getText().toString()));

        RecyclerView again = comments(activity);
        TextView answered = again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_count);
        TextView other = again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count);
        // Only the comment whose replies were open when the reply was sent gains it: row 1 shows
        // one reply and row 0 none.
        assertEquals("1 回复", answered.getText().toString());
        assertEquals("0 回复", other.getText().toString());
    }

    @Test
    public void aVideoOpensInItsPlayerWithoutThePicturePager() throws Exception {
        VrecVideoActivity activity = open("v1", "0");
        TextView introduction = activity.findViewById(R.id.tv_introduction);
        TestServers.await(() -> "清晨的公园".equals(introduction.getText().toString()));
        // A video hides the picture pager and shows its player frame.
        assertEquals(View.GONE, activity.findViewById(R.id.vp_image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ijk_video_view_fram).getVisibility());
    }
}
