/*
 * Drives the post-writing screen under Robolectric against the test server. A signed-in account
 * fills the title, inserts a gallery picture through the rich editor's web page and publishes; the
 * test then checks the discussion feed and the opened article. Each test starts the server and
 * signs in before open() builds the activity, because open() waits for the field spinner to fill.
 * insertPicture hands the screen a PNG through a faked gallery pick, and the test drives the
 * editor's callbacks by calling its WebViewClient by hand. The other tests check the title and
 * picture rules behind both publish controls.
 */
package com.dortanor.tuliao.tlq;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.tlq.adapter.DiscussAdapter;
import com.dortanor.tuliao.tlq.fragment.HotFragment;
import com.dortanor.tuliao.tlq.fragment.TlqFragment;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Builds and resumes the screen, waits until the field spinner holds at least two entries so
     * that position 1 exists, and then selects that position.
     */
    private PublicActivity open() throws Exception {
        PublicActivity activity = Robolectric.buildActivity(PublicActivity.class).setup().get();
        Spinner fields = activity.findViewById(R.id.sn_fieldid);
        TestServers.await(() -> fields.getAdapter().getCount() > 1);
        fields.setSelection(1);
        return activity;
    }

    /** Picks a picture from the gallery, which the screen uploads and puts in the body. */
    private void insertPicture(PublicActivity activity) throws Exception {
        // The content URI is only a key: the resolver shadow answers it with the PNG bytes
        // registered below, so the screen reads a real 8x8 image.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(R.id.action_insert_image).performClick();
        // The insert button must start a pick activity for result; the test hands the intent back
        // with the picture URI as result data, and the upload toast shows the screen began
        // uploading.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("正在上传图片...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublishedPostWithItsPictureLeadsTheDiscussionFeed() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000002", "654321");
        PublicActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("周末一起去看展览吧");
        // The editor's page has loaded; it puts the uploaded picture in the body and reports the body.
        RichEditor editor = activity.findViewById(R.id.mEditor);
        // The editor only acts once its page has finished, so the test calls the WebViewClient
        // itself with the asset page URL.
        WebViewClient page = shadowOf(editor).getWebViewClient();
        page.onPageFinished(editor, "file:///android_asset/editor.html");
        // The stylesheet that the editor links for its pictures opens from the app's assets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String css = shadowOf(editor).getLastEvaluatedJavascript().split("link.href = \"file:///android_asset/")[1].split("\"")[0];
        try (Scanner sheet = new Scanner(activity.getAssets().open(css))) {
            // The \A delimiter makes next() return the whole stylesheet as one token.
            assertTrue(sheet.useDelimiter("\\A").next().contains("img { max-width: 100%;"));
        }
        insertPicture(activity);
        // Waits until the upload ends and the screen asks the editor to run RE.insertImage; the
        // picture URL is the first single-quoted argument of that script.
        TestServers.await(() -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).contains("RE.insertImage("));
        String picture = shadowOf(editor).getLastEvaluatedJavascript().split("'")[1];
        page.shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode("<img src=\"" + picture + "\" alt=\"twitter\">"));
        // The body turns the publish label dark.
        TextView publish = activity.findViewById(R.id.tv_right);
        TestServers.await(() -> publish.getCurrentTextColor() == Color.DKGRAY);

        activity.findViewById(R.id.tv_right).performClick();
        // Publishing finishes the screen; waiting on isFinishing keeps the toast check from
        // running before the reply arrives.
        TestServers.await(activity::isFinishing);
        assertEquals("发表成功，等待审核通过", ShadowToast.getTextOfLatestToast());

        // A fresh HotFragment loads the feed again; its first child fragment is the discussion
        // list.
        HotFragment hot = Feeds.show(new HotFragment());
        TlqFragment discuss = (TlqFragment) hot.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = discuss.view.findViewById(R.id.rv_discuss);
        TestServers.await(() -> list.getAdapter().getItemCount() > 0);
        DiscussAdapter posts = (DiscussAdapter) list.getAdapter();
        assertEquals("周末一起去看展览吧", posts.getData(0).getTitle());
        // The author id belongs to the account signed in above, and the cover holds the uploaded
        // picture's server path.
        assertEquals("10002", posts.getData(0).getUserReadUserInfo().getUserId());
        assertTrue(posts.getData(0).getCover1().contains("/files/"));

        // The post opens as an article with its title and body; a praise counts on the server.
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The click starts the article screen, and the test reads that intent from the application
        // shadow to build the article activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimpleActivity post = Robolectric.buildActivity(SimpleActivity.class, opened).setup().get();
        TextView praise = post.findViewById(com.dortanor.tuliao.article.R.id.tv_praise);
        // Waiting for the praise count to show 0 ensures the article has loaded before the praise
        // click, so the later 1 comes from that click.
        TestServers.await(() -> "0".equals(praise.getText().toString()));
        assertTrue(post.initHtml().contains("周末一起去看展览吧") && post.initHtml().contains("/files/"));
        post.findViewById(com.dortanor.tuliao.article.R.id.ll_praise).performClick();
        TestServers.await(() -> "1".equals(praise.getText().toString()));
        // Another fresh feed shows that the server kept the praise, not only the screen.
        RecyclerView again = ((TlqFragment) Feeds.show(new HotFragment()).getChildFragmentManager().getFragments().get(0)).view.findViewById(R.id.rv_discuss);
        TestServers.await(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(1, ((DiscussAdapter) again.getAdapter()).getData(0).getPraisedNum());
    }

    @Test
    public void aPostNeedsATitleOfFiveCharactersAndAPicture() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000002", "654321");
        PublicActivity activity = open();
        EditText title = activity.findViewById(R.id.et_title);

        // Two characters, under the five-character minimum, so publishing stops with the title
        // toast.
        title.setText("看展");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("标题不能少于5个字", ShadowToast.getTextOfLatestToast());

        // A nine-character title passes, and with no picture inserted the picture rule is hit
        // next, so the screen stays open.
        title.setText("周末一起去看展览吧");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFormsOwnPublishButtonSubmitsToo() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000002", "654321");
        PublicActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("看展");
        // The form's own button gives the same title toast as the title-bar label, so both run the
        // same checks.
        activity.findViewById(R.id.bt_publish).performClick();
        assertEquals("标题不能少于5个字", ShadowToast.getTextOfLatestToast());
    }
}
