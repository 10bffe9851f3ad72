/*
 * Plays the video named by the "filePath" extra on a SurfaceView, looping. The MediaPlayer is
 * created when the surface is created and released when it is destroyed, so player is null until
 * the first surfaceCreated callback. play() rebuilds the player's state from reset each time,
 * which lets the play button start again after onPause has stopped playback, resuming from the
 * saved position.
 */
package com.dortanor.tuliao.vpai.video.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.video.base.BaseActivity;

import java.io.File;

public class VideoPlayActivity extends BaseActivity {

    private SurfaceView playView;
    private Button playBtn;
    private Button pauseBtn;
    private MediaPlayer player;

    private String filePath = "";

    /**
     * Playback position in milliseconds saved by onPause; play() seeks to it once and then sets it
     * back to 0.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);

        initViews();
        initEvents();
        // initEvents needs the buttons that initViews looked up, and all three need setContentView
        // to have run first.
        init();
    }

    /**
     * 初始化视频播放控件
     */
    private void init() {
        filePath = getIntent().getStringExtra("filePath");
        LogUtil.d("文件路径1：" + filePath);
        playView = (SurfaceView) findViewById(R.id.play_surfaceV);

        // 设置surfaceView的缓冲区
        playView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 添加回调
        playView.getHolder().addCallback(new SurfaceHolder.Callback() {

            // Stops before releasing; after release the player must not be used until
            // surfaceCreated builds a new one.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // On API 14 and above MediaPlayer.create loads the file, but play() resets it
                // anyway, so both branches reach play() with the same idle state.
                if (Build.VERSION.SDK_INT >= 14) {
                    // 4.0及其以上的版本使用此方法,实例化播放器
                    player = MediaPlayer.create(VideoPlayActivity.this, Uri.fromFile(new File(filePath)));
                } else {
                    player = new MediaPlayer();
                }
                play();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
    }

    private void initViews() {
        playBtn = (Button) findViewById(R.id.play_btn);
        pauseBtn = (Button) findViewById(R.id.pause_btn);
    }

    private void initEvents() {
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // A single button toggles between pause and resume.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();  //暂停视频的播放
                } else {
                    player.start();  //继续视频播放
                }
            }
        });
    }

    @Override
    protected void onPause() {
        if (player.isPlaying()) {
            // The position is read before stop, since it is what play() later seeks back to.
            position = player.getCurrentPosition();  //保存当前播放的位置
            player.stop();
        }
        super.onPause();
    }

    /**
     * 播放视频
     */
    private void play() {
        try {
            LogUtil.d("play:", "");
            // reset returns the player to the idle state, so setDataSource is legal whether the
            // player was playing, stopped or freshly created.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(filePath);
            LogUtil.d("play:", filePath);
            player.setDisplay(playView.getHolder());   //设置显示SurfaceView
            // prepare blocks until the file is ready; any failure here or in the later calls lands
            // in the catch and is only logged.
            player.prepare();
            player.seekTo(position);  //恢复保存的播放位置
            position = 0;
            player.setLooping(true);  //设置是否需要重复播放
            player.start();    //开始播放状态
        } catch (Exception e) {
            LogUtil.e("play:", filePath, e);
        }
    }
}
