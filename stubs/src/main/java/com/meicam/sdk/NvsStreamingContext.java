// Stand-in for the Meishe video SDK (a closed engine), written from the app's calls: the engine's
// entry point for camera capture, recording and compiling timelines. It lets the app's screens
// run without the engine. The licence named at init is treated as absent, as the engine runs
// without one. Capture uses Android's camera count and draws no picture; a recording is a grey
// video (encoded with jcodec) as long as the recording lasted. Effects are kept but not drawn.
// A compile renders nothing: it writes the user's own clips one after another (isoparser). The
// engine remembers what it recorded: of a timeline of several tracks (a duet beside another
// user's video) only those recordings are the user's; a timeline of one track is the user's own
// choice (recorded segments or a video picked from the phone), all of it. Callbacks arrive on the
// main thread.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NvsStreamingContext {
    private static final int STATE_STOPPED = 0;
    private static final int STATE_CAPTURE_PREVIEW = 1;
    private static final int STATE_CAPTURE_RECORDING = 2;
    /** Frames a second of the recordings, jcodec's SequenceEncoder rate. */
    private static final int RECORDING_FPS = 25;
    private static final long TICK_MS = 100;

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public static class CaptureDeviceCapability {
        public boolean supportAutoFocus;
    }

    private static NvsStreamingContext instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager;
    private final List<NvsCaptureVideoFx> captureFxs = new ArrayList<>();
    /** The files this engine recorded. */
    private final Set<String> recordings = new HashSet<>();
    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingDurationCallback durationCallback;
    private CompileCallback compileCallback;
    private NvsLiveWindow liveWindow;
    private int state = STATE_STOPPED;
    private int device;
    private String recordingPath;
    private long recordingStart;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_CAPTURE_RECORDING && durationCallback != null) {
                durationCallback.onCaptureRecordingDuration(device, (SystemClock.uptimeMillis() - recordingStart) * 1000);
            }
            if (state == STATE_CAPTURE_RECORDING) {
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    private NvsStreamingContext(Context context) {
        assetPackageManager = new NvsAssetPackageManager(context.getApplicationContext());
    }

    public static synchronized NvsStreamingContext init(Context context, String licencePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext(context);
        }
        return instance;
    }

    /** The context made by init, or null before it. */
    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public static void setDebugLevel(int level) {
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    /** The stand-in has no built-in filters. */
    public List<String> getAllBuiltinCaptureVideoFxNames() {
        return new ArrayList<>();
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        durationCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public int getCaptureDeviceCount() {
        return Camera.getNumberOfCameras();
    }

    public CaptureDeviceCapability getCaptureDeviceCapability(int captureDeviceIndex) {
        return captureDeviceIndex < getCaptureDeviceCount() ? new CaptureDeviceCapability() : null;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        this.liveWindow = liveWindow;
        return liveWindow != null;
    }

    /** False when there is no such camera or no live window to show it in. */
    public boolean startCapturePreview(final int captureDeviceIndex, int videoResolutionGrade, int flags, NvsRational aspectRatio) {
        if (liveWindow == null || captureDeviceIndex < 0 || captureDeviceIndex >= getCaptureDeviceCount()) {
            return false;
        }
        stop();
        device = captureDeviceIndex;
        state = STATE_CAPTURE_PREVIEW;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null && state == STATE_CAPTURE_PREVIEW && device == captureDeviceIndex) {
                    captureDeviceCallback.onCaptureDeviceCapsReady(captureDeviceIndex);
                    captureDeviceCallback.onCaptureDevicePreviewResolutionReady(captureDeviceIndex);
                    captureDeviceCallback.onCaptureDevicePreviewStarted(captureDeviceIndex);
                }
            }
        });
        return true;
    }

    public void startAutoFocus(RectF focusRect) {
        final int focusing = device;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDeviceAutoFocusComplete(focusing, true);
                }
            }
        });
    }

    /** 0 stopped, 1 capture preview, 2 recording. */
    public int getStreamingEngineState() {
        return state;
    }

    public NvsCaptureVideoFx insertBeautyCaptureVideoFx(int index) {
        return insertBuiltinCaptureVideoFx("Beauty", index);
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String fxName) {
        return insertBuiltinCaptureVideoFx(fxName, captureFxs.size());
    }

    public NvsCaptureVideoFx insertBuiltinCaptureVideoFx(String fxName, int index) {
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx();
        captureFxs.add(Math.max(0, Math.min(index, captureFxs.size())), fx);
        return fx;
    }

    /** The effect of an installed package, or null when no such package is installed. */
    public NvsCaptureVideoFx appendPackagedCaptureVideoFx(String packageId) {
        return assetPackageManager.isInstalled(packageId) ? appendBuiltinCaptureVideoFx(packageId) : null;
    }

    public boolean removeCaptureVideoFx(int index) {
        if (index < 0 || index >= captureFxs.size()) {
            return false;
        }
        captureFxs.remove(index);
        return true;
    }

    /** Starts recording the previewing camera into the file; false when nothing previews. */
    public boolean startRecording(String outputFilePath) {
        if (state != STATE_CAPTURE_PREVIEW || outputFilePath == null) {
            return false;
        }
        recordingPath = outputFilePath;
        recordingStart = SystemClock.uptimeMillis();
        state = STATE_CAPTURE_RECORDING;
        main.postDelayed(tick, TICK_MS);
        return true;
    }

    public void stopRecording() {
        if (state != STATE_CAPTURE_RECORDING) {
            return;
        }
        main.removeCallbacks(tick);
        state = STATE_CAPTURE_PREVIEW;
        final int recorded = device;
        final boolean written = writeRecording(recordingPath, SystemClock.uptimeMillis() - recordingStart);
        if (written) {
            recordings.add(recordingPath);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback == null) {
                    return;
                }
                if (written) {
                    captureDeviceCallback.onCaptureRecordingFinished(recorded);
                } else {
                    captureDeviceCallback.onCaptureRecordingError(recorded);
                }
            }
        });
    }

    /** Stops recording and the camera. */
    public void stop() {
        stopRecording();
        if (state == STATE_CAPTURE_PREVIEW) {
            state = STATE_STOPPED;
            final int stopped = device;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (captureDeviceCallback != null) {
                        captureDeviceCallback.onCaptureDeviceStopped(stopped);
                    }
                }
            });
        }
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        return videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0 ? null : new NvsTimeline();
    }

    /** Timelines hold nothing in this stand-in, so removing one only says whether there was one. */
    public boolean removeTimeline(NvsTimeline timeline) {
        return timeline != null;
    }

    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        return NvsAVFileInfo.read(avFilePath);
    }

    /**
     * Writes the user's clips of the timeline to the file and reports on the main thread; false,
     * with no report, when the timeline has none.
     */
    public boolean compileTimeline(final NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        List<String> files = timeline == null ? new ArrayList<String>() : timeline.files(recordings);
        if (files.isEmpty() || outputFilePath == null) {
            return false;
        }
        final boolean written = append(files, outputFilePath);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (compileCallback == null) {
                    return;
                }
                if (written) {
                    compileCallback.onCompileProgress(timeline, 100);
                    compileCallback.onCompileFinished(timeline);
                } else {
                    compileCallback.onCompileFailed(timeline);
                }
            }
        });
        return true;
    }

    private static boolean writeRecording(String path, long millis) {
        try {
            SequenceEncoder encoder = new SequenceEncoder(new File(path));
            Picture grey = Picture.create(64, 64, ColorSpace.RGB);
            for (int[] plane : grey.getData()) {
                Arrays.fill(plane, 128);
            }
            long frames = Math.max(1, millis * RECORDING_FPS / 1000);
            for (long i = 0; i < frames; i++) {
                encoder.encodeNativeFrame(grey);
            }
            encoder.finish();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Writes the files one after another, each kind of track (video, sound) joined end to end. */
    private static boolean append(List<String> files, String outputFilePath) {
        Map<String, List<Track>> kinds = new LinkedHashMap<>();
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            for (String file : files) {
                for (Track track : MovieCreator.build(file).getTracks()) {
                    if (!kinds.containsKey(track.getHandler())) {
                        kinds.put(track.getHandler(), new ArrayList<Track>());
                    }
                    kinds.get(track.getHandler()).add(track);
                }
            }
            Movie movie = new Movie();
            for (List<Track> tracks : kinds.values()) {
                movie.addTrack(new AppendTrack(tracks.toArray(new Track[0])));
            }
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
