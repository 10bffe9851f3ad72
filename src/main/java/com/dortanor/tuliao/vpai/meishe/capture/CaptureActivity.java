/*
 * Connects the shared NvsStreamingContext's camera preview to the live window and records each
 * start/stop pair into its own timestamped mp4 under tlsj/Capture, collecting the paths in
 * recFiles. When Next is pressed, those paths become ClipInfo entries on the TimelineData
 * singleton, and VideoEditActivity opens in place of this screen. The record button stays disabled
 * until the preview-started callback arrives. Packages returned by DownloadActivity pile up in
 * m_assets and are handed back on each later visit. The two callbacks registered in initData are
 * cleared again in onDestroy.
 */
package com.dortanor.tuliao.vpai.meishe.capture;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.base.BaseActivity;
import com.dortanor.tuliao.vpai.meishe.download.DownloadActivity;
import com.dortanor.tuliao.vpai.meishe.edit.VideoEditActivity;
import com.dortanor.tuliao.vpai.meishe.utils.AppManager;
import com.dortanor.tuliao.vpai.meishe.utils.ToastUtil;
import com.dortanor.tuliao.vpai.meishe.utils.asset.NvAsset;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.ClipInfo;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.TimelineData;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 拍摄: records one or more segments from the camera, with the material packages from
 * DownloadActivity, then hands them to VideoEditActivity.
 */
public class CaptureActivity extends BaseActivity implements
        NvsStreamingContext.CaptureDeviceCallback,
        NvsStreamingContext.CaptureRecordingDurationCallback {

    /**
     * This request code lets onActivityResult recognise the package picker's result.
     */
    private static final int REQUEST_ASSET = 101;
    private NvsStreamingContext m_streamingContext;
    private NvsLiveWindow m_liveWindow;
    private View iv_back;
    private Button m_switchBtn;
    private Button m_assetBtn;
    private Button m_recordBtn;
    private Button m_nextBtn;
    private TextView m_shootingTimeTxt;
    /**
     * The index only ever holds 0 or 1, because it is set once in initData and then toggled.
     */
    private int m_currentDeviceIndex;
    /**
     * Paths are kept in recording order, and the list's size also numbers the next file, so the
     * third segment's name ends in "_2.mp4".
     */
    private final ArrayList<String> recFiles = new ArrayList<>();
    /**
     * The list grows by one entry per returned package, with no check for duplicates.
     */
    private final ArrayList<NvAsset> m_assets = new ArrayList<>();

    @Override
    protected int initRootView() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        m_liveWindow = (NvsLiveWindow) findViewById(R.id.liveWindow);
        iv_back = findViewById(R.id.iv_back);
        m_switchBtn = (Button) findViewById(R.id.switchBtn);
        m_assetBtn = (Button) findViewById(R.id.assetBtn);
        m_recordBtn = (Button) findViewById(R.id.recordBtn);
        m_nextBtn = (Button) findViewById(R.id.compNext);
        m_shootingTimeTxt = (TextView) findViewById(R.id.shootingTimeTxt);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        m_streamingContext = NvsStreamingContext.getInstance();
        // Without an engine the screen closes before any setup, which is why onResume, onPause and
        // onDestroy test the field for null.
        if (m_streamingContext == null) {
            finish();
            return;
        }
        m_streamingContext.setCaptureDeviceCallback(this);
        m_streamingContext.setCaptureRecordingDurationCallback(this);
        m_streamingContext.connectCapturePreviewWithLiveWindow(m_liveWindow);
        // With two or more devices, switching is enabled and preview starts on index 1; with one
        // device it starts on 0 and the switch stays off.
        m_switchBtn.setEnabled(m_streamingContext.getCaptureDeviceCount() > 1);
        m_currentDeviceIndex = m_streamingContext.getCaptureDeviceCount() > 1 ? 1 : 0;
        m_streamingContext.insertBeautyCaptureVideoFx(0);
        // The face effect is added only when the caller sets this extra to true, since it defaults
        // to false.
        if (getIntent().getBooleanExtra("can_use_arface_from_main", false)) {
            m_streamingContext.appendBuiltinCaptureVideoFx("Face Effect")
                    .setStringVal("Beautification Package", "assets:/NvBeautification.asset");
        }
        // Only onCaptureDevicePreviewStarted enables this button, so recording cannot begin before
        // a preview is running.
        m_recordBtn.setEnabled(false);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        m_switchBtn.setOnClickListener(this);
        m_assetBtn.setOnClickListener(this);
        m_recordBtn.setOnClickListener(this);
        m_nextBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is restarted on every resume unless the engine reports state 1.
        if (m_streamingContext != null && m_streamingContext.getStreamingEngineState() != 1) {
            startCapturePreview();
        }
    }

    @Override
    protected void onPause() {
        if (m_streamingContext != null) {
            m_streamingContext.stop();
            // The label goes back to 录制 after stop() so the button does not keep showing 停止 across
            // a pause.
            m_recordBtn.setText("录制");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (m_streamingContext != null) {
            // The context comes from getInstance and outlives this activity, so the callbacks are
            // detached here to keep it from calling into a destroyed screen.
            m_streamingContext.setCaptureDeviceCallback(null);
            m_streamingContext.setCaptureRecordingDurationCallback(null);
        }
        super.onDestroy();
    }

    private void startCapturePreview() {
        // A failure only shows a toast, and nothing here disables a record button that was already
        // enabled.
        if (!m_streamingContext.startCapturePreview(m_currentDeviceIndex, 1, 44, null)) {
            ToastUtil.showToast(this, "无法打开摄像头");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.switchBtn) {
            // This flips between 1 and 0, then reopens the preview on the other device.
            m_currentDeviceIndex = m_currentDeviceIndex == 1 ? 0 : 1;
            startCapturePreview();
        } else if (id == R.id.assetBtn) {
            Intent intent = new Intent(this, DownloadActivity.class);
            intent.putExtra("typeName", "videofx");
            // The packages returned so far are sent along, so the picker sees everything already
            // installed in this session.
            intent.putExtra("list", m_assets);
            startActivityForResult(intent, REQUEST_ASSET);
        } else if (id == R.id.recordBtn) {
            record();
        } else if (id == R.id.compNext) {
            edit();
        }
    }

    /**
     * Starts a new segment, or ends the one being recorded.
     */
    private void record() {
        // Engine state 2 is treated as recording, so this press ends the segment and returns
        // without creating a new file.
        if (m_streamingContext.getStreamingEngineState() == 2) {
            m_streamingContext.stopRecording();
            m_recordBtn.setText("录制");
            return;
        }
        File directory = new File(Environment.getExternalStorageDirectory(), "tlsj" + File.separator + "Capture");
        directory.mkdirs();
        // The name is the start time to the second plus the segment's index; for example, a second
        // segment gets a name ending in "_1.mp4".
        File file = new File(directory, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + recFiles.size() + ".mp4");
        // A path is stored only when startRecording accepts it, so a refused start leaves no entry
        // and the next file reuses the same index.
        if (m_streamingContext.startRecording(file.getAbsolutePath())) {
            recFiles.add(file.getAbsolutePath());
            m_recordBtn.setText("停止");
        }
    }

    /**
     * The recorded segments go to the editor as a 720x1280 timeline.
     */
    private void edit() {
        // An ongoing recording is ended first so that its file, already in recFiles, is complete
        // before the editor reads it.
        if (m_streamingContext.getStreamingEngineState() == 2) {
            m_streamingContext.stopRecording();
        }
        // With nothing recorded, a toast appears and the screen stays open.
        if (recFiles.isEmpty()) {
            ToastUtil.showToast(this, "请先录制视频");
            return;
        }
        ArrayList<ClipInfo> clipInfoList = new ArrayList<>();
        for (String recFile : recFiles) {
            ClipInfo clipInfo = new ClipInfo();
            clipInfo.setFilePath(recFile);
            clipInfoList.add(clipInfo);
        }
        // The resolution is fixed at 720x1280 whatever the camera delivered, and the TimelineData
        // clip list is replaced by these segments in order.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = 720;
        videoEditRes.imageHeight = 1280;
        TimelineData.instance().setVideoResolution(videoEditRes);
        TimelineData.instance().setClipInfoData(clipInfoList);
        TimelineData.instance().setMakeRatio(4);
        AppManager.getInstance().jumpActivity(this, VideoEditActivity.class, null);
        // This screen closes after the jump, so going back from the editor does not return here.
        finish();
    }

    /**
     * DownloadActivity gives back the last package it installed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a missing file_path extra is ignored, and the result code is not
        // checked.
        String filePath = data == null ? null : data.getStringExtra("file_path");
        if (requestCode == REQUEST_ASSET && filePath != null) {
            NvAsset asset = new NvAsset();
            String name = new File(filePath).getName();
            // The uuid is the file name up to its first dot, so "abc.pkg" gives "abc", and a name
            // without a dot is used whole.
            asset.uuid = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            m_assets.add(asset);
        }
    }

    @Override
    public void onCaptureDevicePreviewStarted(int deviceIndex) {
        m_recordBtn.setEnabled(true);
    }

    @Override
    public void onCaptureRecordingDuration(int deviceIndex, long duration) {
        // Integer division truncates, so a duration of 83,500,000 gives 83 seconds and the text
        // "01:23".
        long seconds = duration / 1000000;
        m_shootingTimeTxt.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onCaptureDeviceCapsReady(int deviceIndex) {
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int deviceIndex) {
    }

    @Override
    public void onCaptureDeviceError(int deviceIndex, int errorCode) {
    }

    @Override
    public void onCaptureDeviceStopped(int deviceIndex) {
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean success) {
    }

    @Override
    public void onCaptureRecordingFinished(int deviceIndex) {
    }

    @Override
    public void onCaptureRecordingError(int deviceIndex) {
        // Among the device and recording callbacks, only this one and the duration and
        // preview-started ones act; the failed segment's path stays in recFiles.
        ToastUtil.showToast(this, "录制失败");
    }
}
