/*
 * Runs a video recording screen around a MovieRecorderView. The start button checks camera,
 * storage and audio permissions first. It then starts recording, or stops it if already recording,
 * and hands the finished file path to VideoCoverActivity as the "filePath" extra. When any
 * permission is missing it requests all three together, and onRequestPermissionsResult either
 * offers the app settings screen or re-initialises the recorder. The view fields stay null until
 * initView has run, so every click and lifecycle method depends on it having been called.
 */
package com.dortanor.tuliao.vpai.video.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.video.FileUtil2;
import com.dortanor.tuliao.vpai.video.activity.VideoCoverActivity;
import com.dortanor.tuliao.vpai.video.base.BaseFragmentNew;
import com.dortanor.tuliao.vpai.video.view.MovieRecorderView;

import java.io.File;

public class VideoRECFragment extends BaseFragmentNew implements View.OnClickListener {
    private MovieRecorderView movieRV;//录制视频
    private Button startBtn;//录制按钮
    private LinearLayout ll_photo;
    private ImageView iv_close;

    public static VideoRECFragment getInstance(String data) {
        VideoRECFragment videoRECFragment = new VideoRECFragment();
        return videoRECFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_video_rec;
    }

    @Override
    public void initView() {
        // Views must be bound before listeners are attached, or initEvents would dereference null
        // fields.
        initViews();
        initEvents();
    }

    private void initViews() {
        movieRV = view.findViewById(R.id.moive_rv);
        startBtn = view.findViewById(R.id.start_btn);
        ll_photo = view.findViewById(R.id.ll_photo);
        iv_close = view.findViewById(R.id.iv_close);
    }


    private void initEvents() {
        startBtn.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    public boolean isRec() {
        return movieRV.isRecord();
    }

    /**
     * Called after a permission result so the recorder can start once access exists.
     */
    public void initRec() {
        movieRV.init();
    }

    /**
     * Clears the button's selected state along with stopping, so the button shows idle again; does
     * nothing when not recording.
     */
    public void stopRec() {
        LogUtil.e("stopRec");
        if (movieRV.isRecord()) {
            startBtn.setSelected(false);
            movieRV.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        // Stops any active recording when the fragment pauses.
        if (movieRV.isRecord()) {
            movieRV.stop();
        }
    }

    /**
     * Reads the app's own targetSdkVersion from its package info; if the lookup throws, 0 is
     * returned, which sends checkPermission down the PermissionChecker branch on API 23 and above.
     */
    public int getTargetSdkVersion() {
        int version = 0;
        try {
            final PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Below API 23 permissions are granted at install, so true is returned at once. On API 23+ an
     * app targeting 23 or later uses the plain runtime check. An older-target app uses
     * PermissionChecker, which also sees app-op revocations. Example: a device on API 28 running
     * an app that targets 22 takes the PermissionChecker branch.
     */
    public boolean checkPermission(Context context, String permission) {
        int targetSdkVersion = getTargetSdkVersion();
        // Runtime permissions only exist from API 23 on
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23 && targetSdkVersion >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.e("onRequestPermissionsResult video requestCode:" + requestCode);
        // 123 must match the request code passed to requestPermissions in onClick; other codes are
        // ignored here, including the super call.
        if (requestCode == 123) {
//判断权限是否是因为已勾选"不再询问"导致权限被拒
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("onRequestPermissionsResult video grantResult:" + grantResults[i] + " if:" + (grantResults[i] == PackageManager.PERMISSION_DENIED));
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    showInfoDialog("提示", "权限不足无法使用该功能。\n请点击确认进入设置授权！", new CallBack() {
                        @Override
                        public void confirm() {
                            CustomToast.showToast(getContext(), "点击权限，并打开全部权限");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 1000);
                        }

                        @Override
                        public void cancel() {
                            getActivity().finish();
                        }
                    });
                    // Stops at the first permanent denial so only one dialog is shown.
                    break;
                } else {
                    // Reached for each granted result and also for a denial whose rationale can
                    // still be shown; with three granted results the recorder is initialised three
                    // times.
                    movieRV.setOpenCamera(false);
                    initRec();
                }

            }

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start_btn) {
                // All three permissions must pass; if any one is missing, all three are requested
                // again.
                if (checkPermission(getContext(), Manifest.permission.CAMERA)
                        && checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    // A false camera status means the camera could not be opened, which leads to
                    // the settings dialog below.
                    if (movieRV.isCameraStatus()) {
                        if (!movieRV.isRecord()) {
                            startBtn.setSelected(true);
                            // Recording starts here and the button is marked selected; the
                            // listener receives the output path when recording ends.
                            movieRV.record(new MovieRecorderView.OnRecordFinishListener() {
                                @Override
                                public void onRecordFinish(String filePath) {
                                    if (!TextUtils.isEmpty(filePath)) {
                                        File file = new File(filePath);
                                        // Only an existing, non-empty file is handed on; an empty
                                        // path does nothing, and a missing or zero-length file
                                        // shows the settings dialog instead.
                                        if (file != null && file.exists() && FileUtil2.fileSize(filePath) > 0) {
                                            Intent intent = new Intent();
                                            intent.putExtra("filePath", filePath);
                                            toTarget(VideoCoverActivity.class, intent, true);
                                            // Button updates from this callback are posted with
                                            // runOnUiThread so they run on the UI thread whatever
                                            // thread delivers the result.
                                            getActivity().runOnUiThread(() -> startBtn.setSelected(false));

                                        } else {
                                            getActivity().runOnUiThread(() -> {
                                                startBtn.setSelected(false);
                                                showInfoDialog("提示", "开启录制失败权限不足可能导致此\n" +
                                                        "问题，请点击确认进入设置授权！", new CallBack() {
                                                    @Override
                                                    public void confirm() {
                                                        CustomToast.showToast(getContext(), "点击权限，并打开全部权限");
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                                        intent.setData(uri);
                                                        startActivityForResult(intent, 1000);
                                                    }

                                                    @Override
                                                    public void cancel() {
                                                        getActivity().finish();
                                                    }
                                                });
                                            });
                                        }
                                    }
                                }
                            });
                        } else {
                            // Manual stop path: a second press while recording ends the recording
                            // here instead of through the listener.
                            if (movieRV.isRecord()) {
                                startBtn.setSelected(false);
                                movieRV.stop();

                                // The path is read after stop, once the recorder has finished
                                // writing the file.
                                final String videoPath = movieRV.getVideoPath();
                                // Asks the media scanner to index the new file so it shows up in
                                // media providers.
                                Intent intent0 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent0.setData(Uri.fromFile(new File(videoPath)));
                                getContext().sendBroadcast(intent0);

                                if (videoPath != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("filePath", videoPath);
                                    toTarget(VideoCoverActivity.class, intent, true);
                                }
                            }
                        }
                    } else {
                        // Shown when the camera is not open even though all three permission
                        // checks passed.
                        showInfoDialog("提示", "开启录制失败权限不足可能导致此\n" +
                                "问题，请点击确认进入设置授权！", new CallBack() {
                            @Override
                            public void confirm() {
                                CustomToast.showToast(getContext(), "点击权限，并打开全部权限");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 1000);
                            }

                            @Override
                            public void cancel() {
                                getActivity().finish();
                            }
                        });
                    }
                } else {
                    // The same request code 123 routes the answer to onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 123);
                }
        } else if (id == R.id.iv_close) {
                // Only confirm finishes the activity and discards the recording; cancel leaves the
                // screen as it is.
                showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {
                    @Override
                    public void confirm() {
                        getActivity().finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
        }
    }
}
