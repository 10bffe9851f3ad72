/*
 * A bound Android service that uploads a video post to the server as a multipart form on a
 * background thread, mirroring progress in a notification. Clients bind, get the service through
 * SubVrecBinder, register Observers, then call sub for a new upload or reSub to retry one with the
 * same Params. Each call runs UpdateRunnable on its own thread: its progress listeners rewrite the
 * one shared builder under a lock and push Params to observers. The post callback sets subStatus
 * and sends a Message to updateHandler, which redraws that upload's notification as done or
 * failed. onCreate must run before any upload, since it creates builder and notificationManager.
 */
package com.dortanor.tuliao.vpai.video;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.Params;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SubVrecService extends Service {

    /**
     * COMPLETE and FAIL are both updateHandler message codes and, with the same values 0 and 1,
     * the subStatus values written into Params; START (-2) is the status sub gives a freshly
     * queued upload.
     */
    public static final int COMPLETE = 0;
    public static final int FAIL = 1;
    public static final int UPING = -1;
    public static final int START =-2;

    private Binder binder;
    private final String channelId;
    private final String channelName;
    /**
     * Fans every Params change out to the registered Observers, with the Params object as the
     * argument.
     */
    private NotifySubInfo notifySubInfo;
    private NotificationManager notificationManager = null;
    /**
     * Static, so ids keep rising across service instances in one process; the first sub in a
     * process gets 290.
     */
    private static int notifyIds = 289;
    /**
     * One builder for all uploads; it is also the lock that orders notification updates between
     * upload threads and the main-thread handler.
     */
    private NotificationCompat.Builder builder = null;
    private Notification notification = null;
    /**
     * Shared by every running upload, so it holds whichever upload last reported.
     */
    private int progress = 0;
    private Handler updateHandler;

    /**
     * Observers are called at upload start, on each progress callback and once more when the post
     * succeeds or fails.
     */
    public void addObserver(Observer observer) {
        notifySubInfo.addObserver(observer);
    }

    public void detachObserver(Observer observer) {
        notifySubInfo.deleteObserver(observer);
    }

    private class NotifySubInfo extends Observable {
        /**
         * setChanged is required because Observable.notifyObservers does nothing unless the
         * changed flag is set; the call clears the flag again.
         */
        public void setInfoChange(Params params) {
            setChanged();
            notifyObservers(params);
        }
    }

    public SubVrecService() {
        super();
        channelId = "subvideotl002";
        channelName = "subvideotl002";
        notifySubInfo  = new NotifySubInfo();
        binder = new SubVrecBinder();
        // The no-argument Handler binds to the constructing thread's Looper, which for a service
        // is the main thread, so the final notification updates run there.
        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // If builder is still null because onCreate has not run, this throws; the
                    // catch below swallows it and the message is dropped.
                    synchronized (builder) {
                        switch (msg.what) {
                            // arg1 carries the upload's notifyId, so only that upload's
                            // notification is replaced.
                            case COMPLETE:
                                builder.setContentTitle("已分享。");
                                builder.setProgress(100, 100, false);
                                notification = builder.build();
                                notificationManager.notify(msg.arg1, notification);  //传入的arg1 为通知的id
                                break;
                            case FAIL:
                                // obj carries the server's msg text when the server answered with
                                // a non-zero code; it is null on network failure or bad JSON,
                                // giving the generic failure title.
                                if (msg.obj != null) {
                                    builder.setContentTitle(String.valueOf(msg.obj));
                                } else {
                                    builder.setContentTitle("分享失败。");
                                }
                                builder.setProgress(100, 100, false);
                                notification = builder.build();
                                notificationManager.notify(msg.arg1, notification);
                                break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The channel only exists on API 26 and up, matching how onCreate created it.
        if (null != notificationManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Minimum importance with vibration and sound switched off keeps progress updates
            // silent.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(true);//是否启用通知指示灯
            channel.setLightColor(Color.GREEN);//指示灯颜色
            channel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, channelId);
        }else {
            // Before API 26 there are no channels, so the builder is made without one.
            builder = new NotificationCompat.Builder(this);
        }
        builder.setTicker("视频处理");
        builder.setContentTitle("上传分享");
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setVibrate(new long[]{0});
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setShowWhen(false);
        // This replaces the title set above; progress is still 0 here, so the first title reads
        // 0%.
        builder.setContentTitle("上传中..." + progress + "%");
        builder.setProgress(100, progress, false);
        //4 为闪光提醒
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        // The notification is only built here; nothing is posted until an upload reports progress
        // or finishes.
        notification = builder.build();
        // On the first creation in a process this cancels id 289, which no upload uses; on later
        // instances it cancels the most recent upload's id.
        cancelNofity(notifyIds);
    }

    /**
     * Hands clients the service object itself, so observers and sub calls go straight to this
     * instance.
     */
    public class SubVrecBinder extends Binder {
        public SubVrecService getSubVrecService() {
            return SubVrecService.this;
        }
    }


    /**
     * One instance per upload attempt; its Params is mutated with progress and the final subStatus
     * as the upload runs.
     */
    private class UpdateRunnable implements Runnable {
        private Params params;

        public UpdateRunnable(Params params) {
            this.params = params;
        }

        @Override
        public void run() {
            LogUtil.d("开启上传线程","params ："+params.getNotifyId());
            String phoneOrigin = Yqtx.getPhoneOrigin();
            String extend_flag = Yqtx.getExtend_flag();
            // Tells observers the upload has begun, with the status sub set or whatever reSub's
            // caller passed.
            notifySubInfo.setInfoChange(params);
            final NetWorkManager netWorkManager = NetWorkManager.getInstance(SubVrecService.this);
            final File coverImage = new File(params.getCoverPath());
            File videoFile = new File(params.getFilePath());
            RequestBody coverbody = null;
            // For type 0 the cover is sent without a progress listener and the video body below
            // reports progress; other types send only the cover, which then reports progress.
            if ( params.getType() == 0) {
                coverbody = RequestBody.create(MediaType.parse("application/octet-stream"), coverImage);
            }else {
                RequestBody image = RequestBody.create(MediaType.parse("application/octet-stream"), coverImage);
                coverbody = NetWorkManager.createCustomRequestBody(MultipartBody.FORM, coverImage, new NetWorkManager.ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                        // Bytes sent so far; multiplying before dividing keeps integer precision,
                        // e.g. total 2,000,000 and remaining 500,000 give 1,500,000*100/2,000,000
                        // = 75.
                        long totals = totalBytes - remainingBytes;
                        synchronized (builder) {
                            progress = (int) (totals * 100 / totalBytes);
                            // Any int modulo 1 is 0, so each callback refreshes the notification
                            // and observers.
                            if (0 == progress % 1) {
                                builder.setContentTitle("上传中..." + progress + "%");
                                builder.setProgress(100, progress, false);
                                notification = builder.build();
                                params.setProgress(progress);
                                notifySubInfo.setInfoChange(params);
                                notificationManager.notify(params.getNotifyId(), notification);
                            }
                        }
                    }
                });
            }
            RequestBody videoBody = NetWorkManager.createCustomRequestBody(MultipartBody.FORM, videoFile, new NetWorkManager.ProgressListener() {
                @Override
                public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    long totals = totalBytes - remainingBytes;
                    synchronized (builder) {
                        // Same computation as the cover listener, e.g. 300 of 1,200 bytes sent
                        // gives 25.
                        progress = (int) (totals * 100 / totalBytes);
                        if (0 == progress % 1) {
                            builder.setContentTitle("上传中..." + progress + "%");
                            builder.setProgress(100, progress, false);
                            notification = builder.build();
                            params.setProgress(progress);
                            notifySubInfo.setInfoChange(params);
                            notificationManager.notify(params.getNotifyId(), notification);
                        }
                    }
                }
            });
            MultipartBody requestBody =null;

            // Type 0 adds cover then video under the same "files" field name; the other branch
            // sends the same text fields with only the cover.
            if (params.getType() == 0) {
                requestBody = new MultipartBody.Builder()
                        .addFormDataPart("longitude", params.getLongitude())
                        .addFormDataPart("latitude", params.getLatitude())
                        .addFormDataPart("addressPro", params.getProvince())
                        .addFormDataPart("addressCity", params.getCity())
                        .addFormDataPart("addressCounty", params.getDistrict())
                        .addFormDataPart("precisePosition", params.getPreciseposition())
                        .addFormDataPart("videoIntroduction", params.getVideointroduction())
                        .addFormDataPart("type", String.valueOf(params.getType()))
                        .addFormDataPart("coverSize", params.getScale())
                        .addFormDataPart("files", coverImage.getName(), coverbody)
                        .addFormDataPart("files", videoFile.getName(), videoBody)
                        .addFormDataPart("status", params.getStatusStr())
                        .setType(MultipartBody.FORM)
                        .build();
            } else {
                requestBody = new MultipartBody.Builder()
                        .addFormDataPart("longitude", params.getLongitude())
                        .addFormDataPart("latitude", params.getLatitude())
                        .addFormDataPart("addressPro", params.getProvince())
                        .addFormDataPart("addressCity", params.getCity())
                        .addFormDataPart("addressCounty", params.getDistrict())
                        .addFormDataPart("precisePosition", params.getPreciseposition())
                        .addFormDataPart("videoIntroduction", params.getVideointroduction())
                        .addFormDataPart("type", String.valueOf(params.getType()))
                        .addFormDataPart("coverSize", params.getScale())
                        .addFormDataPart("files", coverImage.getName(), coverbody)
                        .addFormDataPart("status", params.getStatusStr())
                        .setType(MultipartBody.FORM)
                        .build();
            }

            // The result arrives through ResultCallBack; both callbacks set subStatus before or
            // alongside queuing the notification update.
            netWorkManager.postAsyncHttp(Constants.BASE_URL + "content/c/addfastvideo", requestBody, new ResultCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure sends FAIL with no obj, so the notification shows the
                    // generic failure title.
                    LogUtil.d("SubVrecService", "onFailure：" + e.getMessage());
                    Message msg = new Message();
                    msg.what = FAIL;
                    msg.arg1 = params.getNotifyId();
                    updateHandler.sendMessage(msg);
                    params.setSubStatus(1);
                    notifySubInfo.setInfoChange(params);
                }

                @Override
                public void onResponse(String response) {
                    LogUtil.d("SubVrecService", "返回值：" + response);
                    // An empty body changes neither the status nor the notification, which stays
                    // at its last progress.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Message msg = new Message();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "code" or "msg" is missing,
                            // which sends control to the catch below.
                            String code = jsonObject.getString("code");
                            String msg_ = jsonObject.getString("msg");
                            // Only the string "0" counts as success; any other code is shown in a
                            // toast and becomes the notification title.
                            if (code.equals("0")) {
                                Toast.makeText(getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
                                msg.what = COMPLETE;
                                msg.arg1 = params.getNotifyId();
                                params.setSubStatus(0);   //成功 -- 0
                                notifySubInfo.setInfoChange(params);
                                updateHandler.sendMessage(msg);
                            } else {
                                Toast.makeText(getApplicationContext(), msg_, Toast.LENGTH_SHORT).show();
                                msg.what = FAIL;
                                msg.arg1 = params.getNotifyId();
                                msg.obj = msg_;
                                params.setSubStatus(1);  //失败 -- 1
                                notifySubInfo.setInfoChange(params);
                                updateHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            // An unparseable body is handled like a transport failure: status 1
                            // and the generic failure title.
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = FAIL;
                            msg.arg1 = params.getNotifyId();
                            params.setSubStatus(1);  //失败 -- 1
                            notifySubInfo.setInfoChange(params);
                            updateHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * A new id per call means each upload gets its own notification; e.g. the first call in a
     * process assigns 290 and sets status -2.
     */
    public void sub(Params params) {
        notifyIds++;
        params.setNotifyId(notifyIds);
        params.setSubStatus(START);   //开始 -- -2
        UpdateRunnable updateRunnable = new UpdateRunnable(params);
        new Thread(updateRunnable).start();
    }

    /**
     * Keeps the existing notifyId and subStatus, so the retry redraws the same notification rather
     * than adding one.
     */
    public void reSub(Params params){
        UpdateRunnable updateRunnable = new UpdateRunnable(params);
        new Thread(updateRunnable).start();
    }

    /**
     * Requires onCreate to have run, because notificationManager is null until then.
     */
    public void cancelNofity(int notifyId){
        notificationManager.cancel(notifyId);
    }

}
