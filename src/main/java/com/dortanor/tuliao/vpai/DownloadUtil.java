/*
 * Streams a URL to a file through one OkHttpClient built with RetrofitManager's serverOverride
 * interceptor, reporting progress, success, failure or cancellation to a listener. Every caller
 * shares the INSTANCE from get(), and call holds only the most recent request, so stop() cancels
 * that request and not an earlier download still running.
 */
package com.dortanor.tuliao.vpai;

import android.os.Environment;

import com.dortanor.tuliao.common.network.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file at a time into a folder of the external storage, under the last segment of
 * its URL. The listener is called on the download thread.
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(RetrofitManager.serverOverride()).build();
    private Call call;

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();

        void onDownloadCancle();
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(final String url, final String saveDirName, final OnDownloadListener listener) {
        call = okHttpClient.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also lands here, so isCanceled is what tells a cancellation
                // apart from a failure.
                if (call.isCanceled()) {
                    listener.onDownloadCancle();
                } else {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(Environment.getExternalStorageDirectory(), saveDirName);
                // The name is the text after the URL's last slash: a URL ending in /v/clip.mp4 is
                // saved as clip.mp4, overwriting any file with that name.
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                try (InputStream in = response.body().byteStream()) {
                    // A reply that is not 2xx, or a folder that cannot be created, is turned into
                    // an IOException so that it takes the same cleanup path as a broken stream.
                    if (!response.isSuccessful() || (!dir.isDirectory() && !dir.mkdirs())) {
                        throw new IOException("download failed: " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the length is unknown, and then no progress
                            // is reported; otherwise 4096 bytes done of 8192 gives 50.
                            if (total > 0) {
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    listener.onDownloadSuccess();
                } catch (IOException e) {
                    // Removes the partial file; for a file that was never created, delete just
                    // returns false.
                    file.delete();
                    if (call.isCanceled()) {
                        listener.onDownloadCancle();
                    } else {
                        listener.onDownloadFailed();
                    }
                }
            }
        });
    }

    /**
     * Cancels the download under way, if any.
     */
    public void stop() {
        if (call != null) {
            call.cancel();
        }
    }
}
