/*
 * Records camera segments while a sample video plays beside the preview, then composites the
 * sample and the segments side by side into one file. onCreate connects the shared streaming
 * context to the live window, requests permissions one at a time before starting capture preview,
 * prepares an ExoPlayer for the sample path taken from the intent, and adds beauty and face
 * effects that the SetUpCtl panel adjusts through its listener callbacks. Each record-button press
 * starts or stops a segment, and the recording-duration callback adds up the segments until the
 * total reaches the sample's length, then posts compileVideo. The compile callbacks show the
 * result in a second player, from which the user either returns to capture or sends the file to
 * the editing screen. Callbacks set on the singleton context in onCreate are cleared in onPause
 * once the activity is finishing.
 */
package com.dortanor.tuliao.vpai.meishe.dual;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.edit.VideoEditActivity;
import com.dortanor.tuliao.vpai.meishe.utils.AppManager;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.ClipInfo;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.TimelineData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * 合拍
 */
public class DualActivity extends AppCompatActivity implements
        NvsStreamingContext.CaptureDeviceCallback,
        NvsStreamingContext.CaptureRecordingDurationCallback,
        NvsStreamingContext.CompileCallback,
        SetUpCtl.SetUpCtlListener
{
    /**
     * Each code names the single permission that was requested, so onRequestPermissionsResult
     * knows which of the remaining permissions still need checking.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 2;
    private static final String TAG = "DualCapture";
    private SetUpCtl m_setUpCtl;
    private NvsLiveWindow m_liveWindow;
    private LinearLayout m_captureLayout;
    private Button m_switchBtn;
    private TextView m_shootingTimeTxt;
    private Timer m_shootingTimer;
    /**
     * Shared singleton from NvsStreamingContext.getInstance(); capture, recording and compiling
     * all run through it.
     */
    private NvsStreamingContext m_streamingContext;
    /**
     * Holds 0 or 1; the switch button flips between the two, and startCapturePreview passes it to
     * the engine.
     */
    private int m_currentDeviceIndex;
    /**
     * Set only from the capability callback for the current device; startCapturePreview reads it
     * to decide whether to autofocus.
     */
    private boolean m_supportAutoFocus = false;
    /**
     * Filter names shown in the panel, with "None" first so that onFilterSelected can clear the
     * filter.
     */
    private ArrayList m_lstCaptureFx;
    /**
     * While a filter is present it sits at capture-effect index 1, directly after the beauty
     * effect at index 0; onFilterSelected relies on that position to remove it.
     */
    private NvsCaptureVideoFx m_filter = null;
    private NvsCaptureVideoFx m_beauty = null;
    private NvsCaptureVideoFx m_ARFace = null;
    /**
     * Stays false until camera, audio and storage permissions are all held; until then
     * startCapturePreview never starts the engine.
     */
    private boolean m_permissionGranted;

    private int m_shootingTime = 0;
    /**
     * The beauty and face-shape defaults are read once in onCreate and turned back into slider
     * positions by the reset callbacks.
     */
    private double m_whiteningDefaultValue = 0;
    private double m_strengthDefaultValue = 0;
    private double m_reddeningDefaultValue = 0;

    private double m_daYanDefaultValue = 0;
    private double m_shouLianDefaultValue = 0;
    private double m_chengDuDefaultValue = 0;
    /**
     * Sum of the lengths of finished segments, in microseconds; it is added to in
     * onRecordBtnClicked and onPause and reset to 0 when compiling starts.
     */
    private long m_totalRecordingDuration = 0;
    /**
     * Length of the segment being recorded, as last reported by onCaptureRecordingDuration.
     */
    private long m_curRecordingDuration = 0;

    /**
     * Keeps the duration callback from starting compileVideo more than once after the total first
     * reaches the sample length.
     */
    private boolean m_isStopRecording;
    private PlayerView m_sampleWindow;
    private View m_compileLayout;
    private PlayerView m_compilePreview;
    private Button m_compBack;
    private Button compNext;
    private ProgressBar m_progress;
    private View m_progressText;
    private SimpleExoPlayer m_previewPlayer;
    /**
     * Output path of the last compile; playVideo plays it and the next button hands it to the
     * editor.
     */
    private String m_compileFile;
    private TextView m_totalTimeTxt;
    /**
     * Sample length in microseconds from the file info; it stays 0 if the file info is null or has
     * no video stream, and then the first duration callback already triggers compiling.
     */
    private long m_sampleVideoDuation = 0;
    /**
     * Segment paths in recording order; compileVideo appends them to one track in this order, and
     * both compile callbacks clear the list.
     */
    private ArrayList<String> recFiles = new ArrayList<>();
    /**
     * One builder per entry in installFx's package array; the two lengths have to match or the
     * loop runs past this array.
     */
    private StringBuilder[] m_LRFx = new StringBuilder[]{
            new StringBuilder(),
            new StringBuilder()
    };
    /**
     * Player for the sample video; the duration callback and the record button start and pause it
     * so it keeps pace with recording.
     */
    private SimpleExoPlayer player;
    private String videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("onCreate");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Path of the sample video; it is read both by ExoPlayer through Uri.parse and by the
        // streaming context as a timeline clip.
        videoFile = getIntent().getStringExtra("path");
        m_streamingContext = NvsStreamingContext.getInstance();
        // Returns before setContentView, so without a streaming context the screen has no layout
        // and no listeners.
        if (m_streamingContext == null)
            return;

        setContentView(R.layout.activity_dual);

        m_setUpCtl = (SetUpCtl)findViewById(R.id.setUpCtl);
        m_shootingTimeTxt = (TextView)findViewById(R.id.shootingTimeTxt);
        m_totalTimeTxt = (TextView)findViewById(R.id.totalTimeTxt);
        m_liveWindow = (NvsLiveWindow)findViewById(R.id.liveWindow);
        m_sampleWindow = (PlayerView) findViewById(R.id.sampleWindow);
        m_captureLayout = (LinearLayout)findViewById(R.id.captureLayout);
        m_switchBtn = (Button)findViewById(R.id.switchBtn);
        m_sampleWindow.setUseController(false);

        m_compileLayout = findViewById(R.id.compileLayout);
        m_compBack = (Button)findViewById(R.id.compBack);
        compNext = (Button)findViewById(R.id.compNext);
        m_compilePreview = (PlayerView) findViewById(R.id.preview);
        m_compilePreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        m_progress = (ProgressBar)findViewById(R.id.progress);
        m_progressText = findViewById(R.id.progressText);
        m_progress.setMax(100);

        // Passes the compiled file as the only clip; ratio 4 makes getVideoEditResolution return
        // 720 wide by 1280 high.
        compNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入视频编辑界面
                ArrayList<ClipInfo> clipInfoDataList = new ArrayList<>();
                ClipInfo clipInfo = new ClipInfo();
                clipInfo.setFilePath(m_compileFile);
                clipInfoDataList.add(clipInfo);
                TimelineData.instance().setVideoResolution(getVideoEditResolution(4));
                TimelineData.instance().setClipInfoData(clipInfoDataList);
                TimelineData.instance().setMakeRatio(4);
                // 视频编辑界面
                AppManager.getInstance().jumpActivity(DualActivity.this, VideoEditActivity.class, null);
                // Closes this screen after handing over, so the editor does not return here.
                finish();
            }
        });

        m_compBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the result player before returning to capture, since playVideo builds a
                // new player each time it runs.
                if (m_previewPlayer != null) {
                    m_previewPlayer.stop();
                    m_previewPlayer.release();
                    m_previewPlayer = null;
                }
                m_liveWindow.setVisibility(View.VISIBLE);
                m_sampleWindow.setVisibility(View.VISIBLE);
                m_compileLayout.setVisibility(View.INVISIBLE);
                m_switchBtn.setVisibility(View.VISIBLE);

                // The recording totals were already reset when compiling started and recFiles was
                // cleared by the compile callback, so resetting the clock text leaves capture
                // ready for a new take.
                m_shootingTimeTxt.setText("00:00");
                player.seekTo(0);
                player.setPlayWhenReady(false);
                // Not a forced restart: if the engine still reports preview state, preview is not
                // restarted.
                startCapturePreview(false);
            }
        });

        // 取屏幕宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // 设置屏幕宽度正方形录制窗口
        ViewGroup.LayoutParams layoutParams = m_captureLayout.getLayoutParams();
        // Makes the capture area a square as wide as the screen, so 1080 px of width gives a 1080
        // × 1080 area.
        layoutParams.height = screenWidth;
        layoutParams.width = screenWidth;
        m_captureLayout.setLayoutParams(layoutParams);

        m_lstCaptureFx = new ArrayList();
        m_lstCaptureFx.add("None");
        m_lstCaptureFx.addAll(m_streamingContext.getAllBuiltinCaptureVideoFxNames());
        m_setUpCtl.setCaptureFxData(m_lstCaptureFx);

        // These registrations are undone in onPause when the activity finishes.
        m_streamingContext.setCaptureDeviceCallback(this);
        m_streamingContext.setCaptureRecordingDurationCallback(this);
        m_streamingContext.setCompileCallback(this);

        // 是否有切换摄像头
        if (m_streamingContext.getCaptureDeviceCount() > 1){
            m_switchBtn.setEnabled(true);
            // 设置前置摄像头
            m_currentDeviceIndex = 1;
        }else {
            m_switchBtn.setEnabled(false);
            m_currentDeviceIndex = 0;
        }

        // If the live window cannot be connected, onCreate stops here, so the sample player,
        // effects and switch listener are never set up.
        if(!m_streamingContext.connectCapturePreviewWithLiveWindow(m_liveWindow)){
            Log.e(TAG, "Failed to connect capture preview with livewindow!");
            return;
        }

        // Checks camera, then audio, then storage, and requests only the first one missing;
        // onRequestPermissionsResult carries on the chain from there.
        if (Build.VERSION.SDK_INT >= 23) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        m_permissionGranted = true;
                        // If preview fails to start, onCreate returns before the sample player and
                        // effects are set up.
                        if(!startCapturePreview(false)){
                            return;
                        }
                    }else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
                    }
                }else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                }
            }else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            }
        }else {
            m_permissionGranted = true;
            if(!startCapturePreview(false)){
                return;
            }

        }

        // Runs even while a permission request is still pending, because only the branches above
        // that fail to start preview return early.
        setupSampleMediaPlayer();

        // Beauty goes in at index 0 so that the filter inserted at index 1 always follows it in
        // the chain.
        m_beauty = m_streamingContext.insertBeautyCaptureVideoFx(0);
        m_ARFace = m_streamingContext.appendBuiltinCaptureVideoFx("Face Effect");
        // The face effect is appended last, after the beauty effect, and gets its beautification
        // package before any of its values are read below.
        m_ARFace.setStringVal("Beautification Package", "assets:/NvBeautification.asset");

        // 切换摄像头
        m_switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With index 1 the next value is 0, otherwise 1, and the forced restart applies
                // the new camera even though preview is already running.
                if (m_currentDeviceIndex == 1){
                    m_currentDeviceIndex = m_currentDeviceIndex - 1;
                }else {
                    m_currentDeviceIndex = m_currentDeviceIndex + 1;
                }
                startCapturePreview(true);
            }
        });

        // Defaults are read after both effects exist; the reset callbacks multiply them by 100 to
        // get slider positions.
        m_whiteningDefaultValue = m_beauty.getFloatVal("Whitening");
        m_reddeningDefaultValue = m_beauty.getFloatVal("Reddening");
        m_strengthDefaultValue = m_beauty.getFloatVal("Strength");
        m_chengDuDefaultValue = m_ARFace.getFloatVal("Face Shape Level");
        m_daYanDefaultValue = m_ARFace.getFloatVal("Eye Enlarging");
        m_shouLianDefaultValue = m_ARFace.getFloatVal("Cheek Thinning");

        m_setUpCtl.setListener(this);
        // The listener must be in place before resetData so that any callbacks it fires reach this
        // activity.
        m_setUpCtl.resetData();
        installFx();
    }

    /**
     * Maps a ratio code to a resolution: 1 gives 1280×720, 2 gives 720×720, 4 gives 720×1280, 8
     * gives 720×960, and any other code falls back to 1280×720.
     */
    private  NvsVideoResolution getVideoEditResolution(int cusTimeVideoRatio) {
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        switch (cusTimeVideoRatio){
            case 1:
                videoEditRes.imageWidth = 1280;
                videoEditRes.imageHeight = 720;
                break;
            case 2:
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 720;
                break;
            case 4:
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 1280;
                break;
            case 8:
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 960;
                break;
            default:
                videoEditRes.imageWidth = 1280;
                videoEditRes.imageHeight = 720;
                break;
        }
        return videoEditRes;
    }

    @Override
    protected void onDestroy() {
        // Both players may be null: the sample player if onCreate returned early, the result
        // player if nothing was compiled or it was already released.
        if (player != null)
            player.release();
        if (m_previewPlayer != null)
            m_previewPlayer.release();
        LogUtil.e("onCreate");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops capture or compiling in the shared engine whenever the activity is no longer
        // visible.
        m_streamingContext.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Below API 23 permissions are granted at install and onCreate never requests them, so
        // nothing is left to handle here.
        if(Build.VERSION.SDK_INT < 23)
            return;

        // Only the first result is read because each request asks for a single permission; a
        // denial ends the chain and preview stays off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_CAMERA_PERMISSION_CODE:
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            m_permissionGranted = true;
                            startCapturePreview(false);
                        }else {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
                        }
                    }else {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                    }
                    break;
                case REQUEST_RECORD_AUDIO_PERMISSION_CODE:
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        m_permissionGranted = true;
                        startCapturePreview(false);
                    }else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
                    }
                    break;
                case REQUEST_WRITE_EXTERNAL_STORAGE_CODE:
                    // Storage is the last permission in the chain, so a grant here means all three
                    // are held.
                    m_permissionGranted = true;
                    startCapturePreview(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the autofocus capability of the device; if no capability is available the previous
     * value stays.
     */
    private void updateSettingsWithCapability(int deviceIndex)
    {
        NvsStreamingContext.CaptureDeviceCapability deviceCapability = m_streamingContext.getCaptureDeviceCapability(deviceIndex);
        if (deviceCapability == null)
            return;

        m_supportAutoFocus = deviceCapability.supportAutoFocus;
    }

    private int getCurrentEngineState(){
        return m_streamingContext.getStreamingEngineState();//获取视频引擎的状态
    }

    /**
     * Returns false only when the engine refuses to start preview; without permission it skips
     * starting and still returns true.
     */
    private boolean startCapturePreview(boolean restart)
    {
        // 引擎状态 1 为采集预览中
        if(m_permissionGranted && (restart || getCurrentEngineState() != 1)) {
            int currentDeviceIndex=m_currentDeviceIndex;
            if(!m_streamingContext.startCapturePreview(m_currentDeviceIndex, 1, 44, null)) {
                Log.e(TAG, "Failed to start capture preview!");
                return false;
            }
        }

        if(m_supportAutoFocus){
            Rect touchRect = new Rect();
            // Focuses on a 20 × 20 px square at the centre of the live window; a 1080 × 1080
            // window gives the rect (530, 530, 550, 550).
            touchRect.set(m_liveWindow.getWidth() / 2 - 10, m_liveWindow.getHeight() / 2 - 10, m_liveWindow.getWidth() / 2 + 10, m_liveWindow.getHeight() / 2 + 10);
            m_streamingContext.startAutoFocus(new RectF(touchRect));
        }
        return true;
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean success) {

    }

    @Override
    public void onCaptureDeviceCapsReady(int deviceIndex) {
        // We only call "updateSettingsWithCapability" here
        if (deviceIndex != m_currentDeviceIndex)
            return;

        updateSettingsWithCapability(deviceIndex);
    }

    @Override
    public void onCaptureDeviceError(int deviceIndex, int errorCode) {

    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int deviceIndex) {
    }

    @Override
    public void onCaptureDevicePreviewStarted(int deviceIndex) {
        // The record control is enabled only once preview has really started, so recording cannot
        // begin before that.
        m_setUpCtl.m_recordLayout.setEnabled(true);
    }

    @Override
    public void onCaptureDeviceStopped(int deviceIndex) {

    }

    @Override
    protected void onPause() {
        // A segment still recording when the activity pauses is counted in the total before the
        // engine stops it.
        if (getCurrentEngineState() == 2) {
            m_totalRecordingDuration += m_curRecordingDuration;
        }
        m_streamingContext.stopRecording();
        m_setUpCtl.setRecordImageViewUnSelected();

        m_shootingTimeTxt.setText("00:00");
        // Stops the engine so that camera and encoder are free while the activity is not in front;
        // onResume starts preview again.
        m_streamingContext.stop();
        if (player != null) {
            player.seekTo(0);
            player.setPlayWhenReady(false);
        }
        // A leaving screen lets go of the engine here, before the next screen sets its callbacks.
        if (isFinishing()) {
            m_streamingContext.setCaptureDeviceCallback(null);
            m_streamingContext.setCaptureRecordingDurationCallback(null);
            m_streamingContext.setCompileCallback(null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Preview comes back only while the compile screen is hidden, so the result screen stays
        // as it is when the activity resumes.
        if(m_compileLayout.getVisibility() == View.INVISIBLE) {
            startCapturePreview(false);
        }
        super.onResume();
    }

    public void onLiveWindowClicked(View view){
        m_setUpCtl.hideContent();
    }

    @Override
    public void onDaojuItemSelected(String itemName){
        if (null == m_ARFace)
            return;

        // The lowercase "none" clears the ornament; any other name is loaded from assets by adding
        // the "assets:/" prefix.
        if (itemName.equals("none")){
            m_ARFace.setStringVal("Face Ornament", "");
        }else {
            m_ARFace.setStringVal("Face Ornament", "assets:/"+itemName);
        }
        Log.d(TAG, "onDaojuItemSelected: "+itemName);
    }

    @Override
    public void onFilterSelected(String filterName) {
        if(m_filter != null) {
            // Removal is by position, which stays correct only while the beauty effect sits at
            // index 0 and the filter at index 1.
            m_streamingContext.removeCaptureVideoFx(1);
            m_filter = null;
        }

        if(filterName.equals("None")) {
            m_filter = null;
            return;
        }

        // "None" only clears; every other name is inserted at index 1 and kept so the next
        // selection can remove it.
        m_filter = m_streamingContext.insertBuiltinCaptureVideoFx(filterName, 1);
        Log.d(TAG, "onFilterSelected: "+filterName);
    }

    @Override
    public void onBlurSelected(int progress, int maxProgress){
        if (null == m_beauty)
            return;
        // Slider position divided by its maximum, so 35 of 100 gives 0.35; the division is in
        // float, so a maximum of 0 gives infinity or NaN rather than an exception.
        float value = (float) progress / maxProgress;
        m_beauty.setFloatVal("Strength",value);
        Log.d(TAG, "onBlurSelected: "+value);
    }

    @Override
    public void onWhiteSelected(int progress, int maxProgress){
        if (null == m_beauty)
            return;

        float value = (float) progress / maxProgress;
        m_beauty.setFloatVal("Whitening",value);
        Log.d(TAG, "onWhiteSelected: "+value);
    }

    @Override
    public void onRuddySelected(int progress, int maxProgress){
        if (null == m_beauty)
            return;

        float value = (float) progress / maxProgress;
        m_beauty.setFloatVal("Reddening",value);
        Log.d(TAG, "onRuddySelected: "+value);
    }

    @Override
    public void onShoulianSelected(int progress, int maxProgress) {
        if (null == m_ARFace)
            return;

        float value = (float) progress / maxProgress;
        m_ARFace.setFloatVal("Cheek Thinning", value);
        Log.d(TAG, "onShoulianSelected: "+value);
    }

    @Override
    public void onDayanSelected(int progress, int maxProgress) {
        if (null == m_ARFace)
            return;

        float value = (float) progress / maxProgress;
        m_ARFace.setFloatVal("Eye Enlarging", value);
        Log.d(TAG, "onDayanSelected: "+value);
    }

    @Override
    public void onFaceShapeSelected(int index) {
        if (null == m_ARFace)
            return;

        // Indexes outside 0–3 match no case and leave the face type unchanged.
        switch (index)
        {
            case 0:
                m_ARFace.setMenuVal("Face Type", "Default");
                Log.d(TAG, "onFaceShapeSelected: Default");
                break;
            case 1:
                m_ARFace.setMenuVal("Face Type", "Goddness");
                Log.d(TAG, "onFaceShapeSelected: Goddness");
                break;
            case 2:
                m_ARFace.setMenuVal("Face Type", "Internet Celebrity");
                Log.d(TAG, "onFaceShapeSelected: Internet Celebrity");
                break;
            case 3:
                m_ARFace.setMenuVal("Face Type", "Natural");
                Log.d(TAG, "onFaceShapeSelected: Natural");
                break;
        }
    }

    @Override
    public void onChengduSelected(int progress, int maxProgress) {
        if (null == m_ARFace)
            return;

        float value = (float) progress / maxProgress;
        m_ARFace.setFloatVal("Face Shape Level", value);
        Log.d(TAG, "onChengduSelected: "+value);
    }

    @Override
    public void onCaptureRecordingDuration(int deviceIndex, long duration) {
        // The engine reports the length of the current segment only, so finished segments are
        // added from m_totalRecordingDuration.
        m_curRecordingDuration = duration;
        long tmpDuration = m_totalRecordingDuration+m_curRecordingDuration;
        // Starts the sample on every callback so that it plays while the segment records.
        player.setPlayWhenReady(true);
        m_shootingTimeTxt.setText(formatTimeStrWithUs((int) tmpDuration));
        // With a 15,000,000 µs sample, 9,000,000 µs already recorded and 6,000,000 µs reported
        // now, the total reaches 15,000,000 and compiling starts.
        if (tmpDuration >= m_sampleVideoDuation){
            if (m_isStopRecording){
                return;
            }
            m_isStopRecording = true;
            m_setUpCtl.setRecordImageViewSelected();

            // Totals are reset before compiling so that the next take after the back button starts
            // from zero.
            m_totalRecordingDuration = 0;
            m_curRecordingDuration = 0;
            // 合成视频
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    compileVideo();
                }
            });

        }
    }

    @Override
    public void onCaptureRecordingError(int error) {

    }

    @Override
    public void onCaptureRecordingFinished(int deviceIndex) {

    }

    @Override
    public void onRecordBtnClicked() {
        // Runs on both presses, before the code decides whether this press stops or starts
        // recording.
        m_setUpCtl.setRecordImageViewSelected();

        // 引擎状态 2 为录制中
        if (getCurrentEngineState() == 2) {
            m_streamingContext.stopRecording();
            m_totalRecordingDuration += m_curRecordingDuration;
            player.setPlayWhenReady(false);
            return;
        }
        // The guard is cleared so that the duration callback can trigger compiling again in this
        // take.
        player.setPlayWhenReady(true);
        m_isStopRecording = false;
        // 开始录制
        File directory = new File(Environment.getExternalStorageDirectory(), "tlsj" + File.separator + "DualCapture" + File.separator + "Record" );
        if (!directory.exists()) {
            if(!directory.mkdirs()){
                Toast.makeText(this, "Failed to make Record directory", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Failed to make Record directory");
                return;
            }
        }
        // Names use 14 digits with one-second precision, so a segment started in the same second
        // as the previous one gets the same path, that file is deleted and recFiles holds the path
        // twice.
        String name = getCharacterAndNumber()+".mp4";
        File file = new File(directory, name);
        if(file.exists()){
            file.delete();
        }
        String recFile = file.getAbsolutePath();
        // Added before recording starts and removed if the engine refuses, so the list holds only
        // segments that actually started.
        recFiles.add(recFile);
        if(!m_streamingContext.startRecording(file.getAbsolutePath())){
            recFiles.remove(recFile);
            return;
        }
    }

    @Override
    public void onBeautyColorReset() {
        // Turns the stored defaults into slider positions by multiplying by 100 and truncating, so
        // 0.755 becomes 75.
        m_setUpCtl.setBlurProgress((int)(m_strengthDefaultValue*100));
        m_setUpCtl.setWhiteProgress((int)(m_whiteningDefaultValue*100));
        m_setUpCtl.setRuddyProgress((int)(m_reddeningDefaultValue*100));
    }

    @Override
    public void onBeautyShapeReset() {
        m_setUpCtl.setChengDuProgress((int)(m_chengDuDefaultValue*100));
        m_setUpCtl.setDaYanProgress((int)(m_daYanDefaultValue*100));
        m_setUpCtl.setShouLianProgress((int)(m_shouLianDefaultValue*100));
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
        // The progress bar maximum was set to 100 in onCreate, so the reported value is passed on
        // unchanged.
        m_progress.setProgress(i);
    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        m_compilePreview.setVisibility(View.VISIBLE);
        m_compBack.setVisibility(View.VISIBLE);
        compNext.setVisibility(View.VISIBLE);
        m_progress.setVisibility(View.INVISIBLE);
        m_progressText.setVisibility(View.INVISIBLE);
        // Clearing the paths makes the next take start a new segment list; the files stay on disk.
        recFiles.clear();
        // The timeline is removed after each compile because compileVideo creates a new one every
        // run.
        m_streamingContext.removeTimeline(nvsTimeline);
        // Playback is posted so it starts after this callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        });
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        // Shows the same controls as on success but starts no playback; m_compileFile still holds
        // the path of the failed output.
        m_compilePreview.setVisibility(View.VISIBLE);
        m_compBack.setVisibility(View.VISIBLE);
        compNext.setVisibility(View.VISIBLE);
        m_progress.setVisibility(View.INVISIBLE);
        m_progressText.setVisibility(View.INVISIBLE);
        recFiles.clear();
        m_streamingContext.removeTimeline(nvsTimeline);
    }

    /**
     * Builds a new ExoPlayer for the compiled file on each call; the back button and onDestroy
     * release it.
     */
    private  void playVideo() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(
                bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        m_previewPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        m_compilePreview.setPlayer(m_previewPlayer);
        // 创建源
        Uri uri = Uri.parse(m_compileFile);
        try {
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "CMusic"), bandwidthMeter);
            // 产生数据抽取工厂进行读取视频文件数据
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // 创建媒体源
            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            m_previewPlayer.prepare(videoSource);
            m_previewPlayer.setPlayWhenReady(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 获取命名
    private String getCharacterAndNumber() {
        // Local time as a 14-digit yyyyMMddHHmmss string, used as the file name for both segments
        // and compiled output.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = format.format(new Date(System.currentTimeMillis()));
        return name;
    }

    // 合成视频
    private void compileVideo() {
        // Stop the camera
        m_streamingContext.stop();
        
        m_liveWindow.setVisibility(View.INVISIBLE);
        m_sampleWindow.setVisibility(View.INVISIBLE);
        m_compileLayout.setVisibility(View.VISIBLE);
        m_compilePreview.setVisibility(View.INVISIBLE);
        m_compBack.setVisibility(View.INVISIBLE);
        compNext.setVisibility(View.INVISIBLE);
        m_progress.setVisibility(View.VISIBLE);
        m_progressText.setVisibility(View.VISIBLE);
        m_switchBtn.setVisibility(View.INVISIBLE);

        // Create a new timeline
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // The composite timeline is 960×720 with square pixels at 25 fps and 44.1 kHz stereo
        // audio; processVideo takes this width and height to place each clip.
        videoEditRes.imageWidth = 960;
        videoEditRes.imageHeight = 720;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;
        // A null timeline returns with the progress screen already showing and no compile callback
        // following.
        NvsTimeline mTimeline = m_streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }

        // Track 0 holds the sample and track 1 the recorded segments, each clip with its own
        // transform from processVideo.
        NvsVideoTrack videoTrack0 = mTimeline.appendVideoTrack();
        NvsVideoTrack videoTrack1 = mTimeline.appendVideoTrack();

        for (String recFile : recFiles) {
            NvsVideoClip nvsVideoClip = videoTrack1.appendClip(recFile);
            // Both gains of each recorded clip are set to 0, so the audio of the output comes from
            // the sample clip.
            nvsVideoClip.setVolumeGain(0,0);
            processVideo(nvsVideoClip, videoEditRes.imageWidth, videoEditRes.imageHeight, true);
        }
        NvsVideoClip nvsVideoClip0 = videoTrack0.appendClip(videoFile);
        processVideo(nvsVideoClip0, videoEditRes.imageWidth, videoEditRes.imageHeight, false);

        // n clips have n − 1 junctions; setting each to null joins the segments directly, and with
        // a single segment the loop does not run.
        for(int i = 0; i < videoTrack1.getClipCount()-1; i++){
            videoTrack1.setBuiltinTransition(i, null);
        }

        long duration0 = videoTrack0.getDuration();
        long duration1 = videoTrack1.getDuration();
        // The output ends with the shorter track: a 15 s sample with 16 s of recording compiles 15
        // s.
        long dur = duration0 > duration1 ? duration1 : duration0;

        // compile视频
        File directory = new File(Environment.getExternalStorageDirectory(), "tlsj" + File.separator + "DualCapture" + File.separator + "Compile" );
        if (!directory.exists()) {
            if(!directory.mkdirs()){
                return;
            }
        }
        String name = getCharacterAndNumber()+".mp4";
        File file = new File(directory, name);
        if(file.exists()){
            file.delete();
        }

        m_compileFile = file.getAbsolutePath();
        // Compiling runs in the engine and reports through onCompileProgress, onCompileFinished or
        // onCompileFailed.
        m_streamingContext.compileTimeline(mTimeline, 0, dur, m_compileFile,
                2,
                2,
                0);
    }

    /**
     * Adds a 2D transform to the clip that shifts it a quarter of the timeline width sideways
     * (negative for recorded clips, positive for the sample) and scales it to fit half the width.
     */
    private void processVideo(NvsVideoClip nvsVideoClip, int width, int height, boolean rear){
        NvsVideoFx nvsVideoFx = nvsVideoClip.appendBuiltinFx("Transform 2D");

        // The size of the first video stream is read from the file; rotation codes 1 and 3 swap
        // width and height before the size is compared.
        NvsAVFileInfo nvsAVFileInfo = m_streamingContext.getAVFileInfo(nvsVideoClip.getFilePath());
        int videoWidth = nvsAVFileInfo.getVideoStreamDimension(0).width;
        int videoHeight = nvsAVFileInfo.getVideoStreamDimension(0).height;
        if (nvsAVFileInfo.getVideoStreamRotation(0) == 1
                || nvsAVFileInfo.getVideoStreamRotation(0) == 3
        ) {
            videoWidth = nvsAVFileInfo.getVideoStreamDimension(0).height;
            videoHeight = nvsAVFileInfo.getVideoStreamDimension(0).width;
        }
        // Integer division: with width 960 the offset is −240 for recorded clips and 240 for the
        // sample, half a clip-width apart.
        float stepWidth= rear ? -width/4 : width/4;
        float scale=0.5f;
        // A wider-than-tall source keeps scale 0.5; a taller one with 720×1280 on a 960×720
        // timeline gets 480 / (720 × 0.5625) = 480 / 405 ≈ 1.185.
        if(videoWidth>videoHeight){
            //横屏视频，宽度占满,然后上下留空白
        }else{
            //竖屏视频，高度占满，然后左右留空白
            scale=width/2.0f/(height * (videoWidth*1.0f/videoHeight));
        }
        // The same scale goes to X and Y so the aspect ratio is kept.
        nvsVideoFx.setFloatVal("Trans X",stepWidth);
        nvsVideoFx.setFloatVal("Scale X",scale);
        nvsVideoFx.setFloatVal("Scale Y",scale);
    }

    /**
     * Takes microseconds; callers cast a long, so values have to stay below Integer.MAX_VALUE µs,
     * about 35 minutes.
     */
    private String formatTimeStrWithUs(int duration) {
        //传入的微妙
        duration /= 1000000;
        int hour = duration / 3600;
        int minute = duration % 3600 / 60;
        int second = duration % 60;
        // 83,500,000 µs → 83 s → "01:23"; 3,725,000,000 µs exceeds int, but 3725 s gives hour 1
        // and "01:02:05".
        return hour > 0 ? String.format("%02d:%02d:%02d",hour, minute, second) :
                String.format("%02d:%02d", minute, second);
    }

    private void setupSampleMediaPlayer(){
        // Portrait samples fill the window, cropping as needed; landscape samples fit inside it
        // with bars.
        if (isPortraitVideo(videoFile)){
            m_sampleWindow.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }else {
            m_sampleWindow.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(
                bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        m_sampleWindow.setPlayer(player);
        Uri uri = Uri.parse(videoFile);
        try {
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "CMusic"), bandwidthMeter);
            // 产生数据抽取工厂进行读取视频文件数据
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // 创建媒体源
            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            player.prepare(videoSource);
            // The sample is prepared but not started; the record button and duration callback
            // start it.
            player.seekTo(0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The duration read here is what onCaptureRecordingDuration compares against; if it cannot
        // be read it stays 0.
        NvsAVFileInfo fileInfo = m_streamingContext.getAVFileInfo(videoFile);
        if (fileInfo != null && fileInfo.getVideoStreamCount() > 0) {
            m_sampleVideoDuation = fileInfo.getDuration();
            m_totalTimeTxt.setText(formatTimeStrWithUs((int) m_sampleVideoDuation));
        }
    }

    /**
     * Swaps width and height when the rotation code of the first video stream is 1 or 3, then
     * counts a video as portrait only when its width is less than its height; a square video is
     * not.
     */
    private boolean isPortraitVideo(String path){
        NvsAVFileInfo fileInfo = m_streamingContext.getAVFileInfo(path);
        int videoWidth = fileInfo.getVideoStreamDimension(0).width;
        int videoHeight = fileInfo.getVideoStreamDimension(0).height;
        if (fileInfo.getVideoStreamRotation(0) == 1
                || fileInfo.getVideoStreamRotation(0) == 3
        ) {
            videoWidth = fileInfo.getVideoStreamDimension(0).height;
            videoHeight = fileInfo.getVideoStreamDimension(0).width;
        }
        return videoWidth < videoHeight;
    }

    /**
     * Installs two effect packages from assets and passes each the builder at the same index in
     * m_LRFx to receive its package id.
     */
    private void installFx(){
        String[] FxPackageIds = new String[]{
                "assets:/39DA0799-01A5-44F6-958E-6C840715331E.videofx",
                "assets:/FCB9BB97-CEA2-4588-8997-C52BE2358D5E.videofx"
        };

        for (int i = 0; i < FxPackageIds.length; ++i) {
            int result = m_streamingContext.getAssetPackageManager().installAssetPackage(FxPackageIds[i], null, 0,
                    true, m_LRFx[i]);
            // 0 为成功，2 为已安装
            if (result != 0 && result != 2) {
                Log.e(TAG, "Failed to install captionStyle package!");
            }
        }
    }
}
