/*
 * Checks that a video a signed-in user submits through SubVrecService is reported as shared and
 * then heads the discovery feed. The test writes a PNG cover and a small video file to the cache
 * directory, fills a Params with them and passes it to the service's sub method. popupText reads
 * the message of the latest popup window so the test can wait for the shared notice.
 */
package com.dortanor.tuliao.vpai;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.tlq.Feeds;
import com.dortanor.tuliao.vpai.adapter.DiscoveryAdapter;
import com.dortanor.tuliao.vpai.entity.Params;
import com.dortanor.tuliao.vpai.fragment.DiscoveryFragment;
import com.dortanor.tuliao.vpai.video.SubVrecService;
import com.dortanor.tuliao.vpai.video.VideoTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadStripTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Returns null while no popup window has been shown, so the wait condition below stays false
     * until one appears.
     */
    private static String popupText() {
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void anUploadShowsInTheDiscoveryStripAndThenInTheFeed() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000002", "654321");
        Application app = RuntimeEnvironment.getApplication();
        SubVrecService service = VideoTests.bindable(SubVrecService.class);

        DiscoveryFragment discovery = Feeds.show(new DiscoveryFragment());
        RecyclerView grid = discovery.getView().findViewById(R.id.iv_discovery);
        // Waits for the feed's first page from its own adapter before anything is submitted.
        TestServers.await(() -> grid.getAdapter() instanceof DiscoveryAdapter && grid.getAdapter().getItemCount() > 0);

        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(app.getCacheDir(), "clip.mp4");
        // The clip is 4096 zero bytes; only its path goes into the params.
        Files.write(video.toPath(), new byte[4096]);
        Params params = new Params();
        params.setType(0);
        params.setStatus(2);
        params.setCoverPath(cover.getPath());
        params.setFilePath(video.getPath());
        params.setVideointroduction("楼下的银杏黄了");
        params.setScale("8x8");
        // The share screen sends empty place fields when no location was found.
        params.setLatitude("");
        params.setLongitude("");
        params.setProvince("");
        params.setCity("");
        params.setDistrict("");
        params.setPreciseposition("");
        // The submission is done once the latest popup reads 已分享 and the toast reads 发表成功.
        service.sub(params);
        TestServers.await(() -> "已分享".equals(popupText()));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // A new discovery fragment loads the feed again, and its first row must be the upload,
        // found by its introduction text.
        DiscoveryFragment again = Feeds.show(new DiscoveryFragment());
        RecyclerView newest = again.getView().findViewById(R.id.iv_discovery);
        TestServers.await(() -> newest.getAdapter() instanceof DiscoveryAdapter && newest.getAdapter().getItemCount() > 0);
        assertEquals("楼下的银杏黄了", ((DiscoveryAdapter) newest.getAdapter()).getData(0).getVideoIntroduction());
    }
}
