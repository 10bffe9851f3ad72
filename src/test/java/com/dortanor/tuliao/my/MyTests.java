package com.dortanor.tuliao.my;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.api.RegisterApi;
import com.dortanor.tuliao.my.follow.api.FollowApi;
import com.dortanor.tuliao.my.follow.bean.Follow;
import com.dortanor.tuliao.my.personal.api.PersonalApi;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fresh users of the "my" tests, so that no test leans on what another one changed, and the
 * screens' hosts.
 */
public final class MyTests {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private MyTests() {
    }

    /** A new phone number that no other test and no seeded user has. */
    public static String newPhone() {
        return String.format("136%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Registers a new user with password "abc123" through the app's RegisterApi and signs in. */
    public static User newUser() throws Exception {
        TestServers.server();
        String phone = newPhone();
        RegisterApi api = RetrofitManager.getInstance().createReq(RegisterApi.class);
        api.authCodeReq(RetrofitManager.builderRequestBody(new JSONObject().put("smsCustphone", phone))).toBlocking().first();
        JSONObject body = new JSONObject().put("linkPhone", phone).put("password", "abc123");
        assertEquals(0, api.registerReq(RetrofitManager.builderRequestBody(body), TestServers.server().smsCode(phone))
                .toBlocking().first().getCode());
        return TestServers.signIn(phone, "abc123");
    }

    /** The signed-in user follows another one, through the app's PersonalApi. */
    public static void follow(User user, String userIded) throws Exception {
        assertEquals(0, RetrofitManager.getInstance().createReq(PersonalApi.class)
                .follow(DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()),
                        RetrofitManager.builderRequestBody(new JSONObject().put("userIded", userIded)))
                .toBlocking().first().getCode());
    }

    /** The signed-in user collects an article (newsType 0-2) or a short video (newsType 6). */
    public static void collect(User user, String newsId, int newsType) throws Exception {
        String body = new JSONObject().put("newsId", newsId).put("newsType", String.valueOf(newsType)).toString();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(TestServers.server().baseUrl() + "interact/c/addCollectionApi")
                .header("Authorization", DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    /** The ids of the users whom the user follows, read through the app's FollowApi. */
    public static List<String> follows(String userId) {
        List<String> ids = new ArrayList<>();
        Map<String, String> body = Collections.singletonMap("userId", userId);
        for (Follow.ListBean follow : RetrofitManager.getInstance().createReq(FollowApi.class)
                .getFollow(RetrofitManager.builderRequestBody(new JSONObject(body)), 1, 100)
                .toBlocking().first().getData().getList()) {
            ids.add(follow.getUserIded());
        }
        return ids;
    }

    /** Shows a tab's fragment in a screen of the app, as the main screen hosts it. */
    public static <T extends Fragment> T show(T fragment) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The screen's fragment of the class (the image loader adds one of its own). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
