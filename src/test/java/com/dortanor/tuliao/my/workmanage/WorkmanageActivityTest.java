/*
 * Robolectric test of the works-management screen for a fixed signed-in account. It checks the tab
 * count and the one video listed. It then uploads and deletes a short video through the HTTP API,
 * as another new user, and watches the short-video tab follow. The screen is built again after the
 * upload so its lists load fresh.
 */
package com.dortanor.tuliao.my.workmanage;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.fragment.VPaiListFragment;
import com.dortanor.tuliao.my.personal.fragment.VideoListFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WorkmanageActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void theSignedInUsersOwnWorksAreListedByKind() throws Exception {
        // This fixed account is expected to already have exactly one video on the server.
        TestServers.signIn("13800000001", "123456");
        WorkmanageActivity activity = Robolectric.buildActivity(WorkmanageActivity.class).setup().get();
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_collection)).getTabCount());
        VideoListFragment videos = MyTests.fragment(activity, VideoListFragment.class);
        RecyclerView list = videos.view.findViewById(R.id.rv_article_list);
        TestServers.await(() -> list.getAdapter().getItemCount() == 1);

        // A short video shows among its author's works once uploaded, and leaves once deleted (the
        // list turns to its empty panel).
        User author = MyTests.newUser();
        // The same 16 zero bytes serve as both the cover and the clip; only their part names
        // differ.
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), new byte[16]);
        // The new short video's id comes back as the "data" string and is used for the delete
        // below.
        String id = new JSONObject(send(author, new Request.Builder().url(TestServers.server().baseUrl() + "content/c/addfastvideo")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("files", "cover.png", file)
                        .addFormDataPart("files", "clip.mp4", file).build()))).getString("data");
        // Building the screen again after the upload makes the list load with the new video; this
        // activity belongs to the author made by newUser.
        VPaiListFragment shorts = MyTests.fragment(Robolectric.buildActivity(WorkmanageActivity.class).setup().get(), VPaiListFragment.class);
        RecyclerView shortList = shorts.view.findViewById(R.id.rv_article_list);
        TestServers.await(() -> shortList.getAdapter().getItemCount() == 1);
        send(author, new Request.Builder().url(TestServers.server().baseUrl() + "content/c/delFastVideo/" + id).delete());
        // Once the last refresh has closed (half a second), the list is refreshed again.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // load asks for the list again, and with its only video gone the empty panel is shown.
        shorts.load();
        TestServers.await(() -> shorts.view.findViewById(R.id.ll_none_internet).getVisibility() == View.VISIBLE);
    }

    /**
     * Sends a request with the user's access token in the Authorization header and returns the
     * body as text. The try block closes the response.
     */
    private static String send(User user, Request.Builder request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request
                .header("Authorization", DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token())).build()).execute()) {
            return response.body().string();
        }
    }
}
