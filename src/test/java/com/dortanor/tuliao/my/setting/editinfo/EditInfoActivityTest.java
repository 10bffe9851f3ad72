/*
 * Robolectric tests of editing profile info: the nickname through a popup, and the avatar through
 * a crop result. Each test waits for the token refresh that opening the screen triggers, since
 * edits made before it could be overwritten. Each change is then checked in three places: the user
 * stored in preferences, the screen, and the user returned by a fresh login.
 */
package com.dortanor.tuliao.my.setting.editinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.api.LoginApi;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private static User stored() {
        // Parses the user JSON the app keeps under USER_INFO.
        return GsonUtil.fromJSON(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX")
                .getString("USER_INFO"), User.class);
    }

    /**
     * The screen refreshes the token as it opens and then stores the user it read then; the user
     * edits once that is done.
     */
    private static void awaitTokenRefresh() throws InterruptedException {
        // TOKEN_OUT_TIME turns positive once the refresh has stored its result.
        TestServers.await(() -> SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX")
                .getLong("TOKEN_OUT_TIME") > 0);
    }

    /** The user as the server now gives it at login. */
    private static User onServer(User user) throws Exception {
        // abc123 is the password these tests sign in with for users made by MyTests.newUser.
        JSONObject body = new JSONObject().put("username", user.getLinkPhone()).put("password", "abc123");
        // toBlocking().first() runs the login on the test thread and waits for its single
        // response.
        return RetrofitManager.getInstance().createReq(LoginApi.class)
                .loginReq(RetrofitManager.builderRequestBody(body)).toBlocking().first().getData();
    }

    @Test
    public void theNicknameIsEditedOnTheServerAndKeptForTheApp() throws Exception {
        User me = MyTests.newUser();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        awaitTokenRefresh();
        assertEquals(me.getNickName(), MyTests.text(activity, R.id.tv_nickname));
        activity.findViewById(R.id.ll_nickname).performClick();
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_nickname)).setText("ab");
        // "ab" is too short for a nickname, so the commit button stays disabled.
        assertFalse(popup.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) popup.findViewById(R.id.et_nickname)).setText("新的昵称");
        popup.findViewById(R.id.btn_commit).performClick();

        // The screen and the server are only checked after the stored user changes, which marks
        // the end of the update.
        TestServers.await(() -> "新的昵称".equals(stored().getNickName()));
        assertEquals("新的昵称", MyTests.text(activity, R.id.tv_nickname));
        assertEquals("新的昵称", onServer(me).getNickName());
    }

    @Test
    public void aCroppedPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        User me = MyTests.newUser();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        awaitTokenRefresh();
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Request code 3 with a bitmap under "data" is the crop result path; the test calls it
        // directly instead of running a crop.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The upload is done once the stored photo URL differs from the one the user was made
        // with.
        TestServers.await(() -> !me.getPhoto().equals(stored().getPhoto()));
        String photo = stored().getPhoto();
        assertEquals(photo, onServer(me).getPhoto());
        // Fetching the new URL shows that the server serves the uploaded avatar as JPEG.
        okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(photo).build()).execute();
        assertEquals("image/jpeg", image.header("Content-Type"));
    }
}
