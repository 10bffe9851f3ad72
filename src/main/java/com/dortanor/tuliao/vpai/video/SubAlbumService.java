/*
 * Runs as a bound service: a client binds, gets the service through SubAlbumBinder and calls sub
 * with the pictures and the post's details. sub posts a progress notification and starts a thread
 * that totals the files' sizes, builds a multipart form of the text fields plus one "files" part
 * per picture in list order, and posts it to the content/c/addfastvideo endpoint. Each part's
 * progress callback adds to a shared byte count that drives the notification's percent, and the
 * server's response sets the final title and a full bar.
 */
package com.dortanor.tuliao.vpai.video;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.Params;
import com.dortanor.tuliao.vpai.video.entity.Media;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an album share in the background, the album twin of SubVrecService: the pictures go as
 * "files" parts, the first one being the cover, with a notification that shows the progress.
 */
public class SubAlbumService extends Service {

    /**
     * Used as both the channel's id and its visible name.
     */
    private static final String CHANNEL_ID = "subalbumtl001";
    /**
     * Static, so it is shared by all instances; each sub call takes the next value, starting at
     * 190, so parallel uploads keep separate notifications.
     */
    private static int notifyIds = 189;
    private final Binder binder = new SubAlbumBinder();
    private NotificationManager notificationManager;

    public class SubAlbumBinder extends Binder {
        public SubAlbumService getSubAlbumService() {
            return SubAlbumService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs an existing channel; minimum importance and no sound
        // keep the frequent progress updates quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Starts the upload on its own thread and returns at once.
     */
    public void sub(final List<Media> medias, final Params params) {
        // Incremented before use, so this call's id differs from every earlier one.
        final int notifyId = ++notifyIds;
        // The same builder is updated from the upload thread and the network callbacks, so each
        // notify shows the latest title and bar.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("上传中...0%")
                .setProgress(100, 0, false)
                .setAutoCancel(true);
        notificationManager.notify(notifyId, builder.build());
        // File sizing and request building run off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(medias, params, notifyId, builder);
            }
        }).start();
    }

    private void upload(List<Media> medias, Params params, final int notifyId, final NotificationCompat.Builder builder) {
        // Missing files count as 0 bytes, since File.length gives 0 for them.
        long total = 0;
        for (Media media : medias) {
            total += new File(media.getPath()).length();
        }
        // At least 1, so the percent never divides by zero when every file is empty or missing.
        final long allBytes = Math.max(1, total);
        // An array so the anonymous listeners can add to it; it sums the bytes sent across all
        // parts.
        final long[] sent = {0};
        // Empty or null text values go out as empty strings through text(); type is sent as its
        // number.
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("longitude", text(params.getLongitude()))
                .addFormDataPart("latitude", text(params.getLatitude()))
                .addFormDataPart("addressPro", text(params.getProvince()))
                .addFormDataPart("addressCity", text(params.getCity()))
                .addFormDataPart("addressCounty", text(params.getDistrict()))
                .addFormDataPart("precisePosition", text(params.getPreciseposition()))
                .addFormDataPart("videoIntroduction", text(params.getVideointroduction()))
                .addFormDataPart("type", String.valueOf(params.getType()))
                .addFormDataPart("coverSize", text(params.getScale()))
                .addFormDataPart("status", params.getStatusStr());
        // Parts are added in list order, so the first picture becomes the first "files" part, the
        // cover.
        for (Media media : medias) {
            final File image = new File(media.getPath());
            body.addFormDataPart("files", image.getName(), NetWorkManager.createCustomRequestBody(
                    MediaType.parse("application/octet-stream"), image, new NetWorkManager.ProgressListener() {
                        // Starts at the full size, so the first callback counts everything of this
                        // file already sent.
                        private long last = image.length();

                        @Override
                        public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                            // Adds only the bytes sent since the last callback: a 1000-byte file
                            // reporting 600 then 0 left adds 400, then 600.
                            sent[0] += last - remainingBytes;
                            last = remainingBytes;
                            // Percent of all files together: 400 bytes sent of 2000 in total shows
                            // 20%.
                            builder.setContentTitle("上传中..." + (sent[0] * 100 / allBytes) + "%");
                            builder.setProgress(100, (int) (sent[0] * 100 / allBytes), false);
                            notificationManager.notify(notifyId, builder.build());
                        }
                    }));
        }
        // Asynchronous; the callbacks below set the notification's final state.
        NetWorkManager.getInstance(this).postAsyncHttp(Constants.BASE_URL + "content/c/addfastvideo", body.build(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.d("SubAlbumService", "onFailure：" + e.getMessage());
                finished(notifyId, builder, "分享失败。");
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d("SubAlbumService", "返回值：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code of "0" means success; any other code shows the server's msg as a
                    // toast and as the title.
                    if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
                        finished(notifyId, builder, "已分享。");
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finished(notifyId, builder, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks code or msg, ends as a failed share.
                    finished(notifyId, builder, "分享失败。");
                }
            }
        });
    }

    /**
     * Leaves the notification up with a full bar and the outcome as its title.
     */
    private void finished(int notifyId, NotificationCompat.Builder builder, String title) {
        builder.setContentTitle(title);
        builder.setProgress(100, 100, false);
        notificationManager.notify(notifyId, builder.build());
    }

    /**
     * Turns null or empty into "" for the form parts.
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
