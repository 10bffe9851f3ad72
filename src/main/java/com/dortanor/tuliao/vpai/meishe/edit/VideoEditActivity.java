/*
 * Reads the resolution and clip list that the capture screen left on TimelineData and builds a
 * timeline with 25 fps and 44100 Hz two-channel audio. Each clip is appended to one video track,
 * and the track's total length is shown. Next compiles the whole track into a timestamped mp4
 * under tlsj/Compile, reporting progress through the compile callbacks. On success
 * VideoCoverActivity opens with the file path; on failure the button is re-enabled. onDestroy
 * clears the callback and removes the timeline from the shared context.
 */
package com.dortanor.tuliao.vpai.meishe.edit;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortanor.tuliao.common.utils.FormatterTime;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.base.BaseActivity;
import com.dortanor.tuliao.vpai.meishe.utils.ToastUtil;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.ClipInfo;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.TimelineData;
import com.dortanor.tuliao.vpai.video.activity.VideoCoverActivity;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频编辑: puts the clips of TimelineData on one track at the chosen size, compiles them into one
 * file and goes on to the cover screen with it.
 */
public class VideoEditActivity extends BaseActivity implements NvsStreamingContext.CompileCallback {

    private NvsStreamingContext m_streamingContext;
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private String m_compileFile;
    private View iv_back;
    private TextView tv_title;
    private TextView tv_next;
    private TextView tv_time;
    private ProgressBar progress;

    @Override
    protected int initRootView() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_next = (TextView) findViewById(R.id.tv_btn_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        progress = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void initTitle() {
        tv_title.setText("编辑");
    }

    @Override
    protected void initData() {
        m_streamingContext = NvsStreamingContext.getInstance();
        NvsVideoResolution videoRes = TimelineData.instance().getVideoResolution();
        // Missing either the engine or a stored resolution closes the screen before anything is
        // built.
        if (m_streamingContext == null || videoRes == null) {
            finish();
            return;
        }
        m_streamingContext.setCompileCallback(this);
        // Square pixels are set on the resolution before createTimeline reads it.
        videoRes.imagePAR = new NvsRational(1, 1);
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;
        m_timeline = m_streamingContext.createTimeline(videoRes, new NvsRational(25, 1), audioRes);
        if (m_timeline == null) {
            finish();
            return;
        }
        m_videoTrack = m_timeline.appendVideoTrack();
        // Clips go back to back in the list's order.
        for (ClipInfo clipInfo : TimelineData.instance().getClipInfoData()) {
            m_videoTrack.appendClip(clipInfo.getFilePath());
        }
        // The screen closes only when no clip at all made it onto the track.
        if (m_videoTrack.getClipCount() == 0) {
            ToastUtil.showToast(this, "视频文件无法读取");
            finish();
            return;
        }
        // The track length is divided by 1000 before formatting, so 83,500,000 becomes 83,500.
        tv_time.setText(FormatterTime.stringForTime(m_videoTrack.getDuration() / 1000));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_btn_name) {
            compile();
        }
    }

    private void compile() {
        File directory = new File(Environment.getExternalStorageDirectory(), "tlsj" + File.separator + "Compile");
        directory.mkdirs();
        m_compileFile = new File(directory, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4").getAbsolutePath();
        // Next stays disabled while compiling so a second compile cannot start, and only
        // onCompileFailed turns it back on.
        tv_next.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // A compile the engine refuses at once takes the same path as an asynchronous failure, so
        // the screen is restored in one place.
        if (!m_streamingContext.compileTimeline(m_timeline, 0, m_videoTrack.getDuration(), m_compileFile, 2, 2, 0)) {
            onCompileFailed(m_timeline);
        }
    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int i) {
        progress.setProgress(i);
    }

    @Override
    public void onCompileFinished(NvsTimeline timeline) {
        // m_compileFile was set in compile() before the compile began, so it names this run's
        // output.
        Intent intent = new Intent(this, VideoCoverActivity.class);
        intent.putExtra("filePath", m_compileFile);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {
        progress.setVisibility(View.INVISIBLE);
        tv_next.setEnabled(true);
        ToastUtil.showToast(this, "视频合成失败");
    }

    @Override
    protected void onDestroy() {
        if (m_streamingContext != null) {
            // The callback is cleared and the timeline removed because the context from
            // getInstance outlives this activity.
            m_streamingContext.setCompileCallback(null);
            if (m_timeline != null) {
                m_streamingContext.removeTimeline(m_timeline);
                m_timeline = null;
            }
        }
        super.onDestroy();
    }
}
