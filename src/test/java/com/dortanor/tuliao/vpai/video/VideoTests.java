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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the publishing tests share: files on the phone, the upload services bound as the system
 * binds them, the next screen, and the discovery feed.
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
