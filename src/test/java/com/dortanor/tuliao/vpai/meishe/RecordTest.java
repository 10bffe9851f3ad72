/*
 * Drives the short-video capture screens under Robolectric: a recording from the main screen's tab
 * through capture and edit to the cover, the material-package list on the capture screen, and a
 * duet recorded against a watched video. setUp prepares the local server, the streaming SDK, two
 * shadow cameras and the capture permissions before each test. open builds a screen and keeps its
 * controller, so closeCameraScreens pauses, stops and destroys those screens after the test in the
 * order they were opened. Checks read the shared TimelineData singleton and the MP4 files it
 * points to through VideoTests.video, comparing durations, sample counts and bytes rather than
 * pixels.
 */
package com.dortanor.tuliao.vpai.meishe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.main.activity.MainActivity;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.VpaiVideoActivityTest;
import com.dortanor.tuliao.vpai.activity.VpaiVideoActivity;
import com.dortanor.tuliao.vpai.meishe.capture.CaptureActivity;
import com.dortanor.tuliao.vpai.meishe.download.DownloadActivity;
import com.dortanor.tuliao.vpai.meishe.dual.DualActivity;
import com.dortanor.tuliao.vpai.meishe.dual.SetUpCtl;
import com.dortanor.tuliao.vpai.meishe.edit.VideoEditActivity;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.TimelineData;
import com.dortanor.tuliao.vpai.video.SubVrecService;
import com.dortanor.tuliao.vpai.video.VideoTests;
import com.dortanor.tuliao.vpai.video.activity.VideoCoverActivity;
import com.googlecode.mp4parser.authoring.Track;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /** Screens that use the camera, closed after each test as the system closes them. */
    private final List<ActivityController<?>> cameraScreens = new ArrayList<>();

    /**
     * Runs setup (create, start, resume, visible) on the screen built from the intent and keeps
     * its controller for closeCameraScreens; use it only for screens that may be torn down after
     * the test, which is why MainActivity is built directly.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        cameraScreens.add(controller);
        return controller.get();
    }

    @After
    public void closeCameraScreens() {
        // Each controller goes through pause, stop and destroy in that order, as the lifecycle
        // requires, so no camera screen stays resumed into the next test.
        for (ActivityController<?> controller : cameraScreens) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        TestServers.server();
        // As MainActivity does at start; the phone has a back and a front camera.
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "assets:/lic/1977-105-f04dfc76659644785f1e9ab5624219e5.lic", 1);
        // Two entries make ShadowCamera report two cameras, with ids 0 and 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // Granted up front, so the capture screens find the camera, microphone and storage
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aRecordingGoesFromTheShortVideoTabThroughCaptureAndEditToTheCover() throws Exception {
        TestServers.signIn("13800000001", "123456");
        // Makes SubVrecService reachable through bindService; VideoTests.bindable creates it and
        // registers its binder for the matching intent, without which a bind under Robolectric
        // finds no service.
        VideoTests.bindable(SubVrecService.class);
        // Not closed: closing the main screen ends the process.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the short-video tab; idling the main looper runs the work the click posted before
        // the tab's record button is pressed.
        main.findViewById(R.id.cvit_vrec).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_rec).performClick();
        // The record button starts CaptureActivity; its intent is taken from the main screen's
        // shadow and built through open so the screen is closed after the test.
        CaptureActivity capture = open(CaptureActivity.class, shadowOf(main).getNextStartedActivity());
        // Next with nothing recorded must only show the toast asking to record first.
        capture.findViewById(R.id.compNext).performClick();
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        capture.findViewById(R.id.recordBtn).performClick();
        // Advancing the main looper's clock by 2100 ms moves the shooting timer, which must then
        // read 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", ((TextView) capture.findViewById(R.id.shootingTimeTxt)).getText().toString());
        // The second click stops the first clip and the third starts a second one, which runs 1000
        // ms of looper time before next ends it; the assertion below counts these two clips.
        capture.findViewById(R.id.recordBtn).performClick();
        capture.findViewById(R.id.recordBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        capture.findViewById(R.id.compNext).performClick();

        assertEquals(2, TimelineData.instance().getClipInfoData().size());
        assertEquals(1280, TimelineData.instance().getVideoResolution().imageHeight);
        // Each clip path is parsed as MP4 and its video track taken; VideoTests.video fails the
        // test when a file has no moov box or no video track.
        Track first = VideoTests.video(TimelineData.instance().getClipInfoData().get(0).getFilePath());
        Track second = VideoTests.video(TimelineData.instance().getClipInfoData().get(1).getFilePath());
        // Duration over timescale gives whole seconds by integer division: a clip of about 2100 ms
        // gives 2.1 seconds, which truncates to 2.
        assertEquals(2, first.getDuration() / first.getTrackMetaData().getTimescale());
        // Capture's next starts VideoEditActivity; VideoTests.next asserts the class and builds
        // the screen from that same intent.
        VideoEditActivity edit = VideoTests.next(capture, VideoEditActivity.class);
        edit.findViewById(R.id.tv_btn_name).performClick();
        ShadowLooper.idleMainLooper();

        Intent cover = shadowOf(edit).getNextStartedActivity();
        assertEquals(VideoCoverActivity.class.getName(), cover.getComponent().getClassName());
        // The compiled file's samples equal the two clips' samples added, so the edit joined both
        // clips with no frame dropped or added.
        assertEquals(first.getSamples().size() + second.getSamples().size(),
                VideoTests.video(cover.getStringExtra("filePath")).getSamples().size());
        // The phone's media framework reads no frame of it here: there is no cover to save.
        Robolectric.buildActivity(VideoCoverActivity.class, cover).setup().get().findViewById(R.id.tv_btn_name).performClick();
        // The cover screen's save button then shows the toast for failing to save the cover
        // picture.
        assertEquals("保存封面图片失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void materialPackagesAreListedAndNotInstalledWithoutTheirLicence() throws Exception {
        CaptureActivity capture = open(CaptureActivity.class, new Intent());
        RecyclerView list = assets(capture);
        // The first package row's download button is pressed; the test goes on once the latest
        // toast is the install-failure text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_download).performClick();
        TestServers.await(() -> "安装失败".equals(ShadowToast.getTextOfLatestToast()));

        // Back on the capture screen, the refused package is not listed as installed.
        Activity download = (Activity) list.getContext();
        // Back closes the download screen; receiveResult hands its result intent to the capture
        // screen as the system would, with the download screen's own intent standing as the
        // request.
        download.findViewById(R.id.iv_back).performClick();
        shadowOf(capture).receiveResult(download.getIntent(), Activity.RESULT_OK, shadowOf(download).getResultIntent());
        // assets opens a fresh download screen, so the row is read there, and its button must
        // still show the download label.
        TextView row = assets(capture).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_download);
        assertEquals("下载", row.getText().toString());
    }

    /** Opens the material packages from the capture screen and lays out the list of two. */
    private static RecyclerView assets(CaptureActivity capture) throws Exception {
        capture.findViewById(R.id.assetBtn).performClick();
        DownloadActivity download = VideoTests.next(capture, DownloadActivity.class);
        RecyclerView list = (RecyclerView) download.findViewById(R.id.rv_assets);
        // Goes on once the adapter holds both packages from the server.
        TestServers.await(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only after measure and layout; without a fixed 1080 by
        // 1920 pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aDuetFromAWatchedVideoRecordsAsLongAsItAndGoesOnToEdit() throws Exception {
        TestServers.signIn("13800000001", "123456");
        VideoTests.bindable(SubVrecService.class);
        VpaiVideoActivity watched = VpaiVideoActivityTest.watch("v1");
        VpaiVideoActivityTest.page(watched).findViewById(R.id.ll_dual).performClick();
        // The duet control on the watched video's page downloads that video first; the test goes
        // on at the download-complete toast.
        TestServers.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent started = shadowOf(watched).getNextStartedActivity();
        assertEquals(DualActivity.class.getName(), started.getComponent().getClassName());
        // What the phone's media framework reads from the downloaded video, the seed's sample.mp4.
        String sample = started.getStringExtra("path");
        // ShadowMediaMetadataRetriever answers only for the path it was given, so the metadata is
        // keyed by the exact path extra; the 1000 ms duration is why the total time reads 00:01.
        ShadowMediaMetadataRetriever.addMetadata(sample, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(sample, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "144");
        ShadowMediaMetadataRetriever.addMetadata(sample, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "256");
        DualActivity dual = open(DualActivity.class, started);
        assertEquals("00:01", ((TextView) dual.findViewById(R.id.totalTimeTxt)).getText().toString());
        ShadowLooper.idleMainLooper();

        SetUpCtl panel = (SetUpCtl) dual.findViewById(R.id.setUpCtl);
        // m_recordLayout is the panel's record control, reached as a field; after the click, 1500
        // ms of looper time pass during recording.
        panel.m_recordLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // The compile layout shown with the progress bar hidden marks compiling as done.
        TestServers.await(() -> dual.findViewById(R.id.compileLayout).getVisibility() == View.VISIBLE
                && dual.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);
        dual.findViewById(R.id.compNext).performClick();
        assertTrue(dual.isFinishing());
        assertEquals(VideoEditActivity.class.getName(), shadowOf(dual).getNextStartedActivity().getComponent().getClassName());
        // The published clip is the user's recording, not the watched video.
        File[] recorded = new File(Environment.getExternalStorageDirectory(), "tlsj/DualCapture/Record").listFiles();
        // The timeline's first clip must match the first file in the recording folder in sample
        // count and first sample bytes, so the clip is the recording.
        Track compiled = VideoTests.video(TimelineData.instance().getClipInfoData().get(0).getFilePath());
        Track own = VideoTests.video(recorded[0].getPath());
        assertEquals(own.getSamples().size(), compiled.getSamples().size());
        assertEquals(own.getSamples().get(0).asByteBuffer(), compiled.getSamples().get(0).asByteBuffer());
    }
}
