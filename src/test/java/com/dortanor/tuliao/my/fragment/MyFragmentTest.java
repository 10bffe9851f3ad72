/*
 * Tests the "my" tab, hosted through MyTests.show as the main screen hosts it. Signed in, it shows
 * the user's name and fan, follow and collection counts, a pending task line, and entries that
 * open settings, work management and the test screen. Signed out, it shows a default name with
 * counts hidden and sends the follow entry to login but search straight through. The update check
 * offers a version and starts the download service.
 */
package com.dortanor.tuliao.my.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.im.TestActivity;
import com.dortanor.tuliao.my.login.LoginActivity;
import com.dortanor.tuliao.my.search.SearchUserActivity;
import com.dortanor.tuliao.my.service.UAPPService;
import com.dortanor.tuliao.my.setting.SettingActivity;
import com.dortanor.tuliao.my.workmanage.WorkmanageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Reads a TextView's text under any root, used both for the tab's view and for a child item's
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Screens are started through the application, so the next intent is read from the
     * application's shadow; it fails if nothing was started.
     */
    private static String nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSignedInUserSeesProfileCountsAndEntries() throws Exception {
        User fan = MyTests.newUser();
        User me = MyTests.newUser();
        // me follows user 10002, so me's follow count is 1.
        MyTests.follow(me, "10002");
        // The sign-in switches to fan so fan can follow me, then back to me for the screen, which
        // gives me 1 fan, 1 follow and 0 collections.
        TestServers.signIn(fan.getLinkPhone(), "abc123");
        MyTests.follow(fan, me.getUserId());
        TestServers.signIn(me.getLinkPhone(), "abc123");

        MyFragment my = MyTests.show(new MyFragment());
        View root = my.view;
        assertEquals(me.getNickName(), text(root, R.id.tv_nickname));
        // The counts come from the server after the tab shows, so the first one is awaited and the
        // others are read afterwards.
        TestServers.await(() -> "1".equals(text(root, R.id.tv_fanscount)));
        assertEquals("1", text(root, R.id.tv_followcount));
        assertEquals("0", text(root, R.id.tv_collectioncount));
        TestServers.await(() -> root.findViewById(R.id.chit_task).getVisibility() == View.VISIBLE);
        // The task line is hidden until the server's task answer arrives, hence the wait on its
        // visibility.
        assertEquals("1个任务待完成", text(root.findViewById(R.id.chit_task), R.id.tv_text));

        // Each tap is checked right after it, so every nextStarted call reads the intent that tap
        // started.
        root.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        root.findViewById(R.id.chit_work_manage).performClick();
        assertEquals(WorkmanageActivity.class.getName(), nextStarted());
        root.findViewById(R.id.chit_user_test).performClick();
        assertEquals(TestActivity.class.getName(), nextStarted());
    }

    @Test
    public void signedOutEntriesAskForLoginExceptSearch() {
        // The server is started but nobody signs in, so the tab is in its signed-out state.
        TestServers.server();
        MyFragment my = MyTests.show(new MyFragment());
        assertEquals("图聊世界", text(my.view, R.id.tv_nickname));
        assertEquals(View.GONE, my.view.findViewById(R.id.tv_followcount).getVisibility());
        // Follow needs a user and starts login, while search does not.
        my.view.findViewById(R.id.ll_follow).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        my.view.findViewById(R.id.chit_user_search).performClick();
        assertEquals(SearchUserActivity.class.getName(), nextStarted());
    }

    @Test
    public void theUpdateCheckOffersTheNewVersionAndStartsItsDownload() throws Exception {
        TestServers.server();
        Application app = RuntimeEnvironment.getApplication();
        // Install permission and storage permission are granted beforehand so the tap on update
        // can go on to start the download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyFragment my = MyTests.show(new MyFragment());
        my.view.findViewById(R.id.chit_check_update).performClick();
        TestServers.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        // The download runs as a service started through the application, so it is read from the
        // application's shadow.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UAPPService.class.getName(), service.getComponent().getClassName());
        assertEquals("tuliao.apk", service.getStringExtra("fileName"));
        // The APK URL is built on the local server's base address.
        assertEquals(TestServers.server().baseUrl() + "apk/tuliao.apk", service.getStringExtra("url"));
    }
}
