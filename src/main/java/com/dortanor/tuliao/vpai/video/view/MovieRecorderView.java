/*
 * Shows a camera preview inside an inflated layout and records MPEG-4 video from it, with buttons
 * that toggle the torch and switch between front and back cameras. The camera is opened by
 * initCamera, which is called from the surface callback, init(), the buttons or record(). After
 * preview starts the camera is unlocked so initRecord can hand it to a MediaRecorder. record()
 * starts the recorder and a 10 ms Timer that drives the progress bar and calls stop() once the
 * tick limit is reached. stop() tears down in order (recorder stopped, recorder released, camera
 * released), then the buttons are re-enabled through a Handler, while device orientation, tracked
 * continuously, chooses the rotation hint written into the file.
 */
package com.dortanor.tuliao.vpai.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.googlecode.mp4parser.util.Matrix;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the torch and lens buttons, and as the error listener of each
 * recorder it creates.
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener, View.OnClickListener {
    private MediaRecorder mMediaRecorder;
    private ProgressBar mProgressBar;

    private Timer mTimer;

    private int mWidth;
    private int mHeight;
    private boolean isOpenCamera;
    private int mRecordMaxTime; // 录制最长时间
    /**
     * Number of 10 ms timer ticks since the current recording began; it is also the progress bar
     * value.
     */
    private int mTimeCount;
    /**
     * Output file of the latest record() call; null if creating it failed.
     */
    private File mVecordFile = null;
    private OnRecordFinishListener mOnRecordFinishListener;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private String ROATE_MP4 = "";
    /**
     * True from a successful record() start until stop().
     */
    private boolean record = false;
    private Camera mCamera;
    private Camera.Parameters parameters;
    private Context context;
    private boolean isLamp = false;
    private Button btn_lens;
    private Button btn_lamp;
    private int mOrientation = 0;
    /**
     * True when the front camera is wanted; onClick flips it before changeCamera looks for a
     * matching camera.
     */
    private boolean camF = false;
    private OrientationEventListener orientationEventListener;
    /**
     * Outcome of the last camera open or recorder start; record() aborts when it is false after
     * initRecord.
     */
    private boolean cameraStatus = false;
    /**
     * Camera index passed to Camera.open; -1 means the default camera is opened with the
     * no-argument call.
     */
    private int mCameraId = -1;
    /**
     * Kept in step with the orientation hint chosen in initRecord.
     */
    private Matrix matrix = Matrix.ROTATE_90;
    /**
     * Receives the message sent by stop(), so re-enabling the buttons and resetting the progress
     * bar run on the handler's thread instead of the timer thread that may call stop().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_lamp.setEnabled(true);
            btn_lens.setEnabled(true);
            mProgressBar.setProgress(1);
        }
    };

    /**
     * Setting this to false makes init() and record() reopen the camera, and makes the surface
     * callbacks skip opening or freeing it.
     */
    public void setOpenCamera(boolean isOpenCamera) {
        this.isOpenCamera = isOpenCamera;
    }

    @TargetApi(11)
    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.mWidth = 640;
        this.mHeight = 480;
        isOpenCamera = true;
        // At 10 ms per tick, 1000 ticks give a maximum of about 10 seconds.
        mRecordMaxTime = 1000;// 1000 个 10 毫秒的计时周期
        LayoutInflater.from(context).inflate(R.layout.moive_recorder_view, this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_lamp = (Button) findViewById(R.id.btn_lamp);
        btn_lens = (Button) findViewById(R.id.btn_lens);
        btn_lamp.setOnClickListener(this);
        btn_lens.setOnClickListener(this);
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds the sensor angle to the nearest multiple of 90: 44 gives 89/90*90 = 0, 46
                // gives 91/90*90 = 90, and 350 gives 395/90*90 = 360, which the modulo wraps back
                // to 0.
                int mOri = ((orientation + 45) / 90 * 90) % 360;
                if (mOri == mOrientation) {
                    return;
                }
                mOrientation = mOri;
                // Buttons are counter-rotated so their icons stay upright for the user.
                btn_lamp.setRotation(-mOrientation);
                btn_lens.setRotation(-mOrientation);
                LogUtil.d("方向", "mOrientation:" + mOrientation);

            }
        };
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
        // Progress is counted in ticks, so the bar is full when mTimeCount reaches mRecordMaxTime.
        mProgressBar.setMax(mRecordMaxTime);

        mSurfaceHolder = this.mSurfaceView.getHolder();// SurfaceHolder是SurfaceView的控制接口
        mSurfaceHolder.addCallback(new CustomCallBack());
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops sensor updates while detached; onAttachedToWindow enables them again.
        orientationEventListener.disable();
        super.onDetachedFromWindow();
    }

    /**
     * 闪光灯开启
     */
    private void OpenLightOn() {
        // Reopens the camera with the torch flag when the device reports the camera flash feature;
        // if no feature matches, nothing changes and isLamp stays false.
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) //判断设备是否支持闪光灯
            {
                try {
                    initCamera(true, mCameraId);
                    isLamp = true;
                    btn_lamp.setSelected(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 闪光灯关闭
     */
    private void CloseLightOff() {
        // Turning the torch off also goes through a full camera reopen, with the torch flag false,
        // on the current camera id.
        if (mCamera != null) {
            try {
                initCamera(false, mCameraId);
                isLamp = false;
                btn_lamp.setSelected(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isRecord() {
        return record;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_lamp) {
            if (isLamp) {
                CloseLightOff();
            } else {
                OpenLightOn();
            }
        } else if (id == R.id.btn_lens) {
            camF = !camF;
            changeCamera();
        }
    }

    /**
     * 转换摄像头
     */
    private void changeCamera() {
        // Walks the cameras in index order and opens the first one whose facing matches camF,
        // storing its index in mCameraId. A camera that fails to open is skipped; if none matches,
        // mCameraId keeps its old value while camF stays flipped. Each reopen passes false for the
        // torch.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        LogUtil.d("摄像头数量", "cameraCount：" + cameraCount + " camF:" + camF);
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            LogUtil.d("摄像头数量", "摄像头：" + cameraInfo.facing + "  " + cameraInfo.toString());
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (camF) {
                    try {
                        initCamera(false, camIdx);
                        mCameraId = camIdx;
                        camF = true;
                        LogUtil.d("摄像头数量", "前置摄像头：" + camIdx);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (!camF) {
                    try {
                        initCamera(false, camIdx);
                        mCameraId = camIdx;
                        camF = false;
                        LogUtil.d("摄像头数量", "后置摄像头：" + camIdx);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 初始化相机参数
     */
    public void init() {
        // Only acts after the camera was released (isOpenCamera false), reopening it with the
        // current torch state and camera id.
        if (!isOpenCamera) {
            try {
                initCamera(isLamp, mCameraId);
            } catch (IOException e) {
                e.printStackTrace();
                cameraStatus = false;
            }
        }
    }

    public boolean isCameraStatus() {
        return cameraStatus;
    }

    private void initCamera(boolean isLamp, int id) throws IOException {
        // Any open camera is fully released first, so each call works on a freshly opened camera.
        if (mCamera != null) {
            freeCameraResource();
        }
        try {
            if (id != -1) {
                mCamera = Camera.open(id);
            } else {
                mCamera = Camera.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cameraStatus = false;
            freeCameraResource();
        }
        if (mCamera == null) {
            return;
        }
        setCameraParams(isLamp);
        // Preview is rotated 90 degrees for portrait display.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
        // Unlocking lets MediaRecorder.setCamera in initRecord take over the camera;
        // freeCameraResource locks it again before release.
        mCamera.unlock();

        isOpenCamera = true;
        cameraStatus = true;
    }

    /**
     * 设置摄像头为竖屏
     */
    private void setCameraParams(boolean islamp) {
        if (mCamera != null) {
            parameters = mCamera.getParameters();
            // Torch mode is only set when asked; otherwise the flash mode from getParameters is
            // left unchanged.
            if (islamp) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            parameters.set("orientation", "portrait");
            // Preview size is fixed to mWidth by mHeight, 640 by 480 from the constructor.
            parameters.setPreviewSize(mWidth, mHeight);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * 释放摄像头资源
     */
    private void freeCameraResource() {
        if (mCamera != null) {
            // Preview stops and the camera is relocked before release, and the field is cleared so
            // later calls see no camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
            isOpenCamera = false;
        }
    }

    /**
     * 创建录像文件
     */
    private void createRecordDir() {
        // Directory under external storage; mkdirs also creates missing parents.
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/RecordVideo/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // createTempFile adds a unique part between "recording" and ".mp4", so each recording
            // gets its own file. On failure mVecordFile is cleared.
            mVecordFile = File.createTempFile("recording", ".mp4", dir);//创建临时文件
            LogUtil.d("Path:", mVecordFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            mVecordFile = null;
        }
    }

    /**
     * 初始化录制
     */
    private void initRecord() throws IOException {
        try {
            // Each call builds a new recorder. mVecordFile must already be set, since a null file
            // makes getAbsolutePath throw and the catch blocks then mark cameraStatus false.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            if (mCamera != null)
                mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // Source, format, encoder, size and output file are set in the order MediaRecorder
            // requires before prepare.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoSize(mWidth, mHeight);
            // 2 * 1024 * 1280 = 2,621,440 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1280);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
            // The hint comes from the last rounded device angle. Back camera: hint = (mOrientation
            // + 90) % 360, so 90 gives 180 and 270 gives 0. Front camera: hint = 270 -
            // mOrientation, so 0 gives 270 and 180 gives 90.
            if (camF) {
                if (mOrientation == 90) {
                    matrix = Matrix.ROTATE_180;
                    mMediaRecorder.setOrientationHint(180);
                } else if (mOrientation == 180) {
                    matrix = Matrix.ROTATE_90;
                    mMediaRecorder.setOrientationHint(90);
                } else if (mOrientation == 270) {
                    matrix = Matrix.ROTATE_0;
                    mMediaRecorder.setOrientationHint(0);
                } else {
                    matrix = Matrix.ROTATE_270;
                    mMediaRecorder.setOrientationHint(270);
                }
            } else {
                if (mOrientation == 90) {
                    matrix = Matrix.ROTATE_180;
                    mMediaRecorder.setOrientationHint(180);
                } else if (mOrientation == 180) {
                    matrix = Matrix.ROTATE_270;
                    mMediaRecorder.setOrientationHint(270);
                } else if (mOrientation == 270) {
                    matrix = Matrix.ROTATE_0;
                    mMediaRecorder.setOrientationHint(0);
                } else {
                    matrix = Matrix.ROTATE_90;
                    mMediaRecorder.setOrientationHint(90);
                }
            }
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Any failure in setup, prepare or start is caught below and reported only through
            // cameraStatus.
            cameraStatus = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            cameraStatus = false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            cameraStatus = false;
        } catch (Exception e) {
            e.printStackTrace();
            cameraStatus = false;
        }
    }

    /**
     * 开始录制视频
     *
     * @param onRecordFinishListener 达到指定时间之后回调接口
     */
    public void record(final OnRecordFinishListener onRecordFinishListener) {
        // The listener is stored before anything can fail, so it is kept even if recording does
        // not start.
        this.mOnRecordFinishListener = onRecordFinishListener;
        createRecordDir();
        try {
            // Reopens the camera when it was released, for example by a previous stop().
            if (!isOpenCamera)
                initCamera(isLamp, mCameraId);
            initRecord();
            // A failed start releases the half-configured recorder and leaves record false and the
            // buttons enabled.
            if (!cameraStatus) {
                releaseRecord();
                return;
            }
            record = true;
            // Torch and lens buttons are disabled during recording, since both would reopen the
            // camera under the recorder.
            btn_lamp.setEnabled(false);
            btn_lens.setEnabled(false);
            mTimeCount = 0;// 时间计数器重新赋值
            mTimer = new Timer();
            // Ticks every 10 ms starting at once. On the tick where mTimeCount reaches
            // mRecordMaxTime it calls stop(), which cancels this timer, then asks the media
            // scanner to index the file and passes its path to the listener. The listener runs on
            // the timer thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimeCount++;
                    mProgressBar.setProgress(mTimeCount);// 设置进度条
                    if (mTimeCount == mRecordMaxTime) {// 达到指定时间停止录像
                        stop();
                        if (mOnRecordFinishListener != null) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(mVecordFile);
                            intent.setData(uri);
                            getContext().sendBroadcast(intent);
                            mOnRecordFinishListener.onRecordFinish
                                    (mVecordFile.getAbsolutePath());
                        }
                    }
                }
            }, 0, 10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录制
     */
    public void stop() {
        // Resetting the angle means the next orientation event is compared against 0.
        mOrientation = 0;
        record = false;
        // The recorder must be stopped before it is released, and released before the camera it
        // uses is locked and released.
        stopRecord();
        releaseRecord();
        freeCameraResource();
        handler.sendEmptyMessage(0);
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        // Works without an active recording: the timer and recorder are each checked for null, and
        // a failing stop is caught.
        mProgressBar.setProgress(0);
        if (mTimer != null)
            mTimer.cancel();
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                // MediaRecorder.stop throws a RuntimeException when stopped before any valid data
                // was captured; catching it lets teardown continue.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放资源
     */
    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is cleared even when release throws, so a later call does nothing.
        mMediaRecorder = null;
    }

    /**
     * Elapsed 10 ms ticks of the current or last recording.
     */
    public int getTimeCount() {
        return mTimeCount;
    }

    /**
     * Requires a file created by record(); before that, or after a failed file creation,
     * mVecordFile is null.
     */
    public String getVideoPath() {
        return mVecordFile.getAbsolutePath();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Resets the failing recorder to its idle state; the timer and cameraStatus are not
        // touched here.
        if (mr != null) {
            try {
                mr.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 录制完成后回调的接口
     */
    public interface OnRecordFinishListener {
        /**
         * Receives the absolute path of the finished file.
         */
        void onRecordFinish(String path);
    }

    /**
     * 创建SurfaceHolder回调函数
     */
    private class CustomCallBack implements SurfaceHolder.Callback, Camera.PreviewCallback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!isOpenCamera)
                return;
            try {
                initCamera(false, -1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases the camera with the surface only if it is marked open; freeCameraResource
            // then sets isOpenCamera false, so a later surfaceCreated returns early until init()
            // or record() reopens it.
            if (!isOpenCamera)
                return;
            freeCameraResource();
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

        }

    }

}
