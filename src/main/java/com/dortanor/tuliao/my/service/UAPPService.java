/*
 * Downloads an APK from a URL given in the start intent, shows its progress in an ongoing
 * notification and, on success, opens the system installer for the saved file. onStartCommand
 * reads the "fileName" and "url" extras and builds the notification, adding a channel and a
 * foreground start on API 26+. It then starts a thread that runs updateRunnable, which checks the
 * name, prepares the cache file and hands the request to NetWorkManager. The callback streams the
 * body to disk and refreshes the notification after each chunk. Each outcome is posted to
 * updateHandler, which finishes the notification and stops the service; updateFile, n_builder,
 * progress and the size counters are shared across these stages.
 */
package com.dortanor.tuliao.my.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UAPPService extends Service {
    //下载状态
    private final static int DOWNLOAD_COMPLETE = 0;
    /**
     * Message codes sent to updateHandler; any other what value falls into its default branch,
     * which only clears the notification and stops the service.
     */
    private final static int DOWNLOAD_FAIL = 1;
    //文件存储
    private File updateFile;
    private final String TAG = "UAPPService";
    //通知栏
    private NotificationManager notificationManager;
    /**
     * Kept as a field so the download callback and the handler can rebuild the same notification
     * with a new title and progress.
     */
    private NotificationCompat.Builder n_builder;
    /**
     * Holds only the first build, used for startForeground and the initial notify.
     */
    private Notification notification;
    //下载http
    private int progress;

    //准备
    private long currentSize = 0;
    /**
     * Byte count returned by the latest read; -1 ends the copy loop.
     */
    private int downSize = 0;
    /**
     * Taken from Content-Length, which is -1 when the server does not send it; progress is then
     * never recomputed and stays at 0.
     */
    private long totalSize = 0;

    //通知ID
    public static final int TYPE_Progress = 0x00001123;
    //文件名
    private String fileName = "yqtx.apk";
    /**
     * Comes straight from the intent extra and is passed to downFile without being checked here,
     * so it is null when the extra is absent.
     */
    private String url = "";

    /**
     * Explicit intent for this class, recreated on each start; the handler passes it to
     * stopService alongside stopSelf.
     */
    private Intent service = null;
    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * With an intent, sets up the notification and launches the download; a null intent, which the
     * system passes when it restarts a sticky service, only clears a leftover progress
     * notification and stops.
     */
    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            service = new Intent(this, UAPPService.class);
            fileName = intent.getStringExtra("fileName");
            url = intent.getStringExtra("url");
            // Covers both a missing extra (null) and an empty string, falling back to the default
            // name.
            if(TextUtils.isEmpty(fileName))
                fileName = "yqtx.apk";
            notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //android8.0以上适配
            if (Build.VERSION.SDK_INT >= 26) {
                // MIN importance keeps the channel quiet; the same channel ID is used for the
                // builder below and is deleted again in onDestroy.
                NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_MIN);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setShowBadge(true);
                //设置不震动
                mChannel.enableVibration(false);
                // Together with the null sound, this keeps progress updates silent on this
                // channel.
                mChannel.setVibrationPattern(new long[]{0});
                mChannel.setSound(null, null);
                notificationManager.createNotificationChannel(mChannel);
                //设置图标，标题，具体内容文字
                n_builder = new NotificationCompat.Builder(getApplicationContext(), channelID).
                        setDefaults(NotificationCompat.DEFAULT_LIGHTS).
                        setWhen(System.currentTimeMillis()).
                        setContentTitle("下载更新").
                        setContentText("下载更新").
                        setSmallIcon(R.mipmap.ic_launcher).
                        setAutoCancel(false).
                        setAutoCancel(false).
                        setOngoing(true).
                        setShowWhen(false).
                        setSound(null);
            } else {
                //设置图标，标题，具体内容文字
                n_builder = new NotificationCompat.Builder(getApplicationContext()).
                        setContentTitle("下载更新").
                        setContentText("下载更新").
                        setSmallIcon(R.mipmap.ic_launcher).
                        setAutoCancel(false).
                        setOngoing(true).
                        setShowWhen(false);

            }

            // Reset so that a repeated start does not show the previous download's percentage.
            progress = 0;
            n_builder.setContentTitle("下载中..." + progress + "%");
            n_builder.setProgress(100, progress, false);
            n_builder.setPriority(NotificationCompat.PRIORITY_MAX);
            notification = n_builder.build();
            if (Build.VERSION.SDK_INT >= 26) {
                //最高权限前台通知 不至于通知栏被其他通知干扰而找不到
                cancelNofity(TYPE_Progress);
                // On API 26+ the service is promoted to foreground with this notification, then it
                // is posted again under the same ID.
                startForeground(TYPE_Progress, notification);
                notificationManager.notify(TYPE_Progress, notification);
            } else {
                cancelNofity(TYPE_Progress);
                notificationManager.notify(TYPE_Progress, notification);
            }
            // The thread only validates the name and issues the request; the actual byte copy runs
            // in the network callback.
            new Thread(updateRunnable).start();//这个是下载的重点，是下载的过程
        }else{
            notificationManager =
                    (NotificationManager)
                            getSystemService(NOTIFICATION_SERVICE);
            // The manager is fetched here as well because no field from an earlier start can be
            // relied on when the intent is null.
            cancelNofity(TYPE_Progress);
            stopSelf();
        }
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Built with the no-arg constructor while the service object is created on the main thread, so
     * messages sent from download threads are handled on the main looper, where startActivity and
     * notification calls run.
     */
    private Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case DOWNLOAD_COMPLETE:
                    stopForeground(true);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) { // 判读版本是否在7.0以上
                        uri = FileProvider.getUriForFile(UAPPService.this,
                                "com.dortanor.tuliao.ruancoder.fileprovider",
                                updateFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                    } else {
                        uri = Uri.fromFile(updateFile);
                    }
                    // Needed because the activity is started from a Service context rather than
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                    // The installer opens first; the "complete" notification is then posted and
                    // cancelled straight away.
                    startActivity(intent);
                    n_builder.setContentTitle("下载完成,点击安装。");
                    notificationManager.notify(TYPE_Progress, n_builder.build());
                    cancelNofity(TYPE_Progress);
                    stopService(service);
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    // The failure title is posted and then cancelled as well, so the user does not
                    // keep a failure notice.
                    stopForeground(true);
                    n_builder.setContentTitle("下载失败。");
                    notificationManager.notify(TYPE_Progress, n_builder.build());
                    cancelNofity(TYPE_Progress);
                    stopSelf();
                    break;
                default:
                    stopForeground(true);
                    cancelNofity(TYPE_Progress);
                    stopService(service);
                    stopSelf();
                    break;
            }
        }
    };
    final String channelID = "tl10010";
    final String channelName = "updatetl10010";
    /**
     * Any exception from cancel is printed and swallowed, so a failed cancel never breaks the
     * caller's flow.
     */
    public void cancelNofity(int notifyId) {
        try {
            notificationManager.cancel(notifyId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("==================下载进程启动=====================");
            try {
                //文件名只能是目录下的单个文件名
                if (!new File(fileName).getName().equals(fileName)
                        || ".".equals(fileName) || "..".equals(fileName)) {
                    // Allows only a bare file name: "../x.apk" has getName "x.apk", which differs,
                    // so the file cannot be placed outside the cache folder.
                    throw new IOException("Invalid file name: " + fileName);
                }
                //创建存放文件的文件夹
                updateFile = new File(Yqtx.getCacheFile(UAPPService.this, "/tlsj/apk"), fileName);
                // An existing file is removed here; the FileOutputStream opened in onResponse
                // creates it again.
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }else{
                    updateFile.delete();
                }
                //从服务器请求文件
                NetWorkManager.getInstance(UAPPService.this).downFile(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network-level failure: reports the failure, removes any partial file and
                        // stops the service.
                        LogUtil.d("==================下载失败=====================");
                        Message  message = updateHandler.obtainMessage();//通知下载失败
                        message.what = DOWNLOAD_FAIL;
                        updateHandler.sendMessage(message);
                        //如果下载过程发送中断，删除原有文件
                        if(updateFile.exists())
                            updateFile.delete();
                        stopSelf();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("==================下载响应=====================");
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        byte[] bytes = new byte[2048];
                        try {
                            // Non-2xx responses go to the catch below and take the same path as
                            // read errors.
                            if (!response.isSuccessful()) {
                                throw new IOException("Unexpected code " + response.code());
                            }
                            // Counters are reset for each response so that sizes from an earlier
                            // download do not carry over.
                            currentSize = 0;
                            totalSize = response.body().contentLength();//获取文件大小
                            inputStream = response.body().byteStream();//获取文件流
                            fileOutputStream = new FileOutputStream(updateFile);
                            while ((downSize = inputStream.read(bytes)) != -1) {//循环读取文件流大小
                                currentSize += downSize;//累计
                                fileOutputStream.write(bytes, 0, downSize);//写入
                                LogUtil.e(TAG, "current------>" + currentSize);
                                // Worked example: 524288 of 1048576 bytes gives 524288*100/1048576
                                // = 50; the long arithmetic keeps large files from overflowing
                                // before the division.
                                if (totalSize > 0)
                                    progress = (int) (currentSize * 100 / totalSize);
                                // The notification is rebuilt after every read of up to 2048
                                // bytes.
                                if (progress % 1 == 0) {
                                    n_builder.setContentTitle("下载中..." + progress + "%");
                                    n_builder.setProgress(100, progress, false);
                                    n_builder.setSound(null);
                                    notificationManager.notify(TYPE_Progress, n_builder.build());// 下载一次更新一次
                                }
                            }
                            // Flushed before success is signalled so the installer sees the
                            // complete file.
                            fileOutputStream.flush();
                            Message  message = updateHandler.obtainMessage();//通知下载成功
                            message.what = DOWNLOAD_COMPLETE;
                        updateHandler.sendMessage(message);
                        LogUtil.d("==================下载成功=====================");
                        } catch (IOException e) {
                            // Any read, write or status error reports failure and deletes the
                            // partial APK.
                            LogUtil.e(TAG, e.toString());
                            Message  message = updateHandler.obtainMessage();//通知下载失败
                            message.what = DOWNLOAD_FAIL;
                            updateHandler.sendMessage(message);
                            LogUtil.d(e.getMessage());
                            //如果下载过程发送中断，删除原有文件
                            if(updateFile.exists())
                                updateFile.delete();
                        } finally {
                            // Both streams are closed on every path, and a failure while closing
                            // is only logged.
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                            } catch (IOException e) {
                                LogUtil.e(TAG, e.toString());
                            }
                        }
                    }
                });
            } catch (IOException e) {
                // Catches failures before the request is handed off, such as an invalid name, a
                // failed createNewFile or an exception thrown by downFile itself.
                e.printStackTrace();
                Message  message = updateHandler.obtainMessage();//通知下载失败
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
                // updateFile is still null here when the name check failed, hence the null test.
                if(updateFile != null && updateFile.exists())
                    updateFile.delete();
                stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
                Message  message = updateHandler.obtainMessage();//通知下载失败
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
                if(updateFile != null && updateFile.exists())
                    updateFile.delete();
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

    }
    /**
     * Deletes the channel on API 26+ and cancels the progress notification; notificationManager is
     * null if no start command ever ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(notificationManager!=null) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    notificationManager.deleteNotificationChannel(channelID);
                }
                notificationManager.cancel(TYPE_Progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
