/*
 * Publishes content end to end against the local server and checks the discovery feed: a video
 * picked from the phone's storage goes through edit, cover and share, and an album of two pictures
 * is shared so that another user's feed must not show it. setUp signs one user in, starts the
 * streaming SDK and makes both upload services bindable before any screen is built. The tests then
 * poll the feed as that user through VideoTests.discovery and find, matching entries by caption.
 * media writes a small PNG to storage and wraps its path in a Media for the album intent.
 */
package com.dortanor.tuliao.vpai.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.meishe.edit.VideoEditActivity;
import com.dortanor.tuliao.vpai.video.activity.AlbumShareActivity;
import com.dortanor.tuliao.vpai.video.activity.VCamaraActivity;
import com.dortanor.tuliao.vpai.video.activity.VideoCoverActivity;
import com.dortanor.tuliao.vpai.video.activity.VideoShareActivity;
import com.dortanor.tuliao.vpai.video.entity.Media;
import com.meicam.sdk.NvsStreamingContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Signed in before each test; its id is checked as the author and its token reads the feed.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        user = TestServers.signIn("13800000001", "123456");
        // As MainActivity does at start.
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "assets:/lic/1977-105-f04dfc76659644785f1e9ab5624219e5.lic", 1);
        // Both upload services are made reachable through bindService, each created and bound as
        // VideoTests.bindable does it.
        VideoTests.bindable(SubVrecService.class);
        VideoTests.bindable(SubAlbumService.class);
    }

    @Test
    public void aPickedVideoGoesThroughEditAndCoverAndShowsInTheDiscoveryFeed() throws Exception {
        // Built before any video is on storage, so next only shows the toast asking to pick a
        // video.
        VCamaraActivity none = Robolectric.buildActivity(VCamaraActivity.class).setup().get();
        none.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        // The zero-byte write creates the camera folder, and the copy then replaces the file with
        // the repository's sample MP4.
        File video = VideoTests.file("DCIM/Camera/clip.mp4", 0);
        Files.copy(Paths.get("stubs/server/data/sample.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        video.setLastModified(System.currentTimeMillis() + 60_000);

        // A fresh picker is built so it scans storage with the clip present; the test goes on once
        // the grid's adapter has items.
        VCamaraActivity picker = Robolectric.buildActivity(VCamaraActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_img);
        TestServers.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        picker.findViewById(R.id.tv_next).performClick();

        VideoEditActivity edit = VideoTests.next(picker, VideoEditActivity.class);
        edit.findViewById(R.id.tv_btn_name).performClick();
        // Edit finishes after compiling; peekNextStartedActivity reads the cover intent without
        // removing it, so VideoTests.next can still take it.
        TestServers.await(edit::isFinishing);

        String compiled = shadowOf(edit).peekNextStartedActivity().getStringExtra("filePath");
        assertEquals(25, VideoTests.video(compiled).getSamples().size());
        // The shadow retriever returns a 72 by 128 bitmap for time 0 of the compiled path, giving
        // the cover screen a frame to show; in RecordTest no frame is added and saving fails.
        ShadowMediaMetadataRetriever.addFrame(compiled, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        VideoCoverActivity cover = VideoTests.next(edit, VideoCoverActivity.class);
        ImageView chosen = (ImageView) cover.findViewById(R.id.iv_video_cover);
        // The test goes on once the cover view carries a tag.
        TestServers.await(() -> chosen.getTag() != null);
        cover.findViewById(R.id.tv_btn_name).performClick();

        VideoShareActivity share = VideoTests.next(cover, VideoShareActivity.class);
        ((EditText) share.findViewById(R.id.et_content)).setText("河边的晚霞");
        // The phone knows where it is; its geocoder finds no address there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is enabled and a fix simulated before add-location is pressed, so the share screen
        // has a position to read.
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.17);
        shadowOf(locations).simulateLocation(here);
        share.findViewById(R.id.tv_add_location).performClick();
        share.findViewById(R.id.btn_share).performClick();

        // find returns null until an entry with the caption appears in the feed, so the feed is
        // fetched again on each check.
        TestServers.await(() -> VideoTests.find(VideoTests.discovery(user), "河边的晚霞") != null);
        VPai published = VideoTests.find(VideoTests.discovery(user), "河边的晚霞");
        assertEquals(user.getUserId(), published.getAuthor());
        // The video entry must have type 0 and status 2; the album test expects 2 and 1 for the
        // same fields.
        assertEquals(0, published.getType());
        assertEquals(2, published.getStatus());
        assertTrue(share.isFinishing());
    }

    @Test
    public void anAlbumIsPublishedWithItsPicturesAndPrivateStaysOutOfOthersFeeds() throws Exception {
        Media first = media("DCIM/album/a.png");
        Media second = media("DCIM/album/b.png");
        // The album extra is the JSON list of both Media, written by GsonUtil.
        Intent intent = new Intent()
                .putExtra("album", GsonUtil.toJson(Arrays.asList(first, second)));
        AlbumShareActivity album = Robolectric.buildActivity(AlbumShareActivity.class, intent).setup().get();
        ((EditText) album.findViewById(R.id.et_album_content)).setText("周末的相册");
        // Share is pressed and then the screen's action button.
        album.findViewById(R.id.tv_share).performClick();
        album.findViewById(R.id.tv_btn_name).performClick();

        TestServers.await(() -> VideoTests.find(VideoTests.discovery(user), "周末的相册") != null);
        VPai published = VideoTests.find(VideoTests.discovery(user), "周末的相册");
        assertEquals(2, published.getType());
        assertEquals(1, published.getStatus());
        assertTrue(album.isFinishing());
        // Details come straight from the server's HTTP endpoint through a plain OkHttp client
        // rather than the app's Retrofit client; img1 must start with http and img2 must be an
        // empty string.
        JSONObject details = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(TestServers.server().baseUrl() + "content/fastvideoDetails/" + published.getId()).build())
                .execute().body().string()).getJSONObject("data");
        assertTrue(details.getString("img1").startsWith("http"));
        assertEquals("", details.getString("img2"));
        // A second seeded user signs in, and that user's feed must not list the album.
        User other = TestServers.signIn("13800000002", "654321");
        assertNull(VideoTests.find(VideoTests.discovery(other), "周末的相册"));
    }

    /**
     * Writes a 60 by 80 PNG over a zero-byte file whose write made the folders, then returns a
     * Media holding only the absolute path.
     */
    private static Media media(String path) throws Exception {
        File file = VideoTests.file(path, 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media media = new Media();
        media.setPath(file.getAbsolutePath());
        return media;
    }
}
