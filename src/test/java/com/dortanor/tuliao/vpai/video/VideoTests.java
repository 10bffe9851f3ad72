package com.dortanor.tuliao.vpai.video;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.vpai.api.DiscoveryApi;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the publishing tests share: files on the phone, the video in a clip, the upload services
 * bound as the system binds them, the next screen, and the discovery feed.
 */
public final class VideoTests {
    private VideoTests() {
    }

    /** A file of that many bytes on the phone's storage. */
    public static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** The clip's video track, read as a player reads the MP4; none fails the test. */
    public static Track video(String path) throws IOException {
        // A file with no movie box holds no frames (and would keep the parser reading).
        assertTrue(path, new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1).contains("moov"));
        for (Track track : MovieCreator.build(path).getTracks()) {
            if ("vide".equals(track.getHandler())) {
                return track;
            }
        }
        throw new AssertionError("no video in " + path);
    }

    /** Lets bindService reach the service, created as the system creates it. */
    public static <T extends Service> T bindable(Class<T> service) {
        Application app = RuntimeEnvironment.getApplication();
        T created = Robolectric.buildService(service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), created.onBind(null));
        return created;
    }

    /** The screen the activity started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The discovery feed as the signed-in user sees it. */
    public static List<VPai> discovery(User user) {
        return RetrofitManager.getInstance().createReq(DiscoveryApi.class)
                .getDiscoverysNew(DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()))
                .toBlocking().first().getData();
    }

    /** The feed's entry with that caption, or null. */
    public static VPai find(List<VPai> feed, String caption) {
        for (VPai vPai : feed) {
            if (caption.equals(vPai.getVideoIntroduction())) {
                return vPai;
            }
        }
        return null;
    }
}
