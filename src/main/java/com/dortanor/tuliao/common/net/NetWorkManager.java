/*
 * Wraps one OkHttpClient to send GET, POST, PUT and DELETE requests with form, JSON or multipart
 * bodies, plus a blocking POST and a raw file download. The constructor reads the stored user from
 * shared preferences, and the token variants take the access token from that snapshot to set an
 * Authorization header. Asynchronous calls are enqueued on OkHttp's threads, which read the whole
 * body as a string and hand it to sendSuccess or sendFailure. Those two post to a main-looper
 * Handler, so ResultCallBack methods run on the UI thread. downFile alone passes the raw Call and
 * Response straight through instead.
 */
package com.dortanor.tuliao.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class NetWorkManager {
    private final String TAG = NetWorkManager.class.getSimpleName();
    private Context context;
    private User user;
    /**
     * Written only by getAsyncHttpToken; the other token paths read the access token from user
     * directly through tokenRequest.
     */
    private String token;
    public String baseHttp = "http://192.168.2.117:9001";
    /**
     * Content type for every JSON body this class builds from a string, whether the request is
     * POST, PUT or DELETE.
     */
    private MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");;
    /**
     * Holds the builder most recently handed out by getRequestBody; each call replaces it with a
     * fresh one.
     */
    private FormBody.Builder requestBody;
    /**
     * Shared by every request of this instance, so all calls get the same interceptors and
     * timeouts.
     */
    private OkHttpClient okHttpClient;
    /*Handler解决更新UI问题*/
    private Handler handler;
    //获取sharedPreferencesUtil
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Receives upload progress from createCustomRequestBody once per chunk written: the file
     * length, the bytes still to send, and whether none remain.
     */
    public interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    /**
     * Each instance takes a snapshot of the stored user at construction, so a login or logout
     * saved later reaches only managers created after it.
     */
    private NetWorkManager(Context context) {
        this.context = context;
        this.sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context,"YQTX");
        String userStr = sharedPreferencesUtil.getString("USER_INFO");
        handler = new Handler(Looper.getMainLooper());
        // The token paths tolerate a null user here by sending the request without Authorization.
        user = GsonUtil.fromJSON(userStr,User.class);
        //通过sp获得登陆状态
        sharedPreferencesUtil.getBoolean("USER_STATUS");
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        // 仅记录请求行，避免把 Authorization 头和响应体写入日志
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // serverOverride runs first as an application interceptor, once per call, and the logger
        // then sees each network request, redirects included. Connects give up after 10 seconds,
        // and reads or writes after 20.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(RetrofitManager.serverOverride())
                .addNetworkInterceptor(logging)    //设置日志的拦截器
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20,TimeUnit.SECONDS)
                .writeTimeout(20,TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns a new manager on every call, each with its own OkHttpClient and a freshly read user.
     */
    public static NetWorkManager getInstance(Context context) {
        NetWorkManager manager = new NetWorkManager(context);
        return manager;
    }

    /**
     * Starts an empty form builder for the caller to fill and pass to the FormBody overload of
     * postAsyncHttp.
     */
    public FormBody.Builder getRequestBody() {
        requestBody = new FormBody.Builder();
        return requestBody;
    }

    /**
     * 同步网络请求数据
     *
     * @param url
     */
    public String postHttp(String url, RequestBody requestBody) {
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        LogUtil.e(getClass().getSimpleName(), request.toString());
        String respond = "";
        try {
            // execute blocks the calling thread until the response arrives, so this must run off
            // the main thread. On an IOException the empty string is returned, which callers
            // cannot tell apart from an empty body.
            Response response = okHttpClient.newCall(request).execute();
            respond = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return respond;
    }

    /**
     * 异步网络请求数据
     *
     * @param url
     */
    public void getAsyncHttp(String url, final ResultCallBack resultCallBack) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        LogUtil.e(getClass().getSimpleName(), request.toString());
        // The body is read to a string on OkHttp's worker thread. Every status code, error codes
        // included, reaches onResponse, since only the text is forwarded.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }

    /**
     * 异步网络请求数据(请求token)
     *
     * @param url
     */
    public void getAsyncHttpToken(String url, final ResultCallBack resultCallBack) {
        Request request;
        // Authorization is added only when stored user info was parsed and holds an access token;
        // otherwise the request goes out without it.
        if (user != null && user.getOauth2AccessToken() != null){
            token = user.getOauth2AccessToken().getAccess_token();
            request = new Request.Builder().url(url).get().addHeader("Authorization", DataUtil.buiderToken(token)).build();
        } else {
            request = new Request.Builder().url(url).get().build();
        }

        LogUtil.e(getClass().getSimpleName(), request.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }

    /**
     * 异步网络请求数据
     *
     * @param url
     */
    public void postAsyncHttp(String url, FormBody.Builder requestBody, final ResultCallBack resultCallBack) {
        // Unlike the RequestBody overload below, this form-body version never adds Authorization.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .build();
        LogUtil.e(getClass().getSimpleName(), request.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }

    /**
     * 异步网络请求数据
     *@param url
     * @param requestBody*/
    public void postAsyncHttp(String url, RequestBody requestBody, final ResultCallBack resultCallBack) {
        // tokenRequest adds Authorization when a stored token exists, so the overload a caller
        // picks decides whether the request is authenticated.
        Request request = tokenRequest(url)
                .post(requestBody)
                .build();
        LogUtil.e(getClass().getSimpleName(), request.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }

    /**
     * A null callback means the failure is dropped; otherwise it is delivered on the main thread.
     */
    private void sendFailure(final Call call, final IOException e, final ResultCallBack resultCallBack) {
        if (resultCallBack == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // An exception without a message is replaced by a generic IOException so callers
                // always get a non-empty message. call.request() still identifies the request that
                // failed.
                if (e == null || TextUtils.isEmpty(e.getMessage())) {
                    resultCallBack.onFailure(call.request(), new IOException("请求网络失败"));
                } else {
                    resultCallBack.onFailure(call.request(), e);
                }
            }
        });
    }

    private void sendSuccess(final String result, final ResultCallBack resultCallBack) {
        if (resultCallBack == null) {
            return;
        }

        // Posting to the main-looper handler lets onResponse touch views directly; the string was
        // already read on the worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                resultCallBack.onResponse(result);
            }
        });
    }

    /**
     * Multipart form upload holding the file part under fileKey with its file name, plus a fixed
     * commandtype and the given userid field. No Authorization header is set.
     */
    public void uploadImage(String url, String fileKey, File file,String user, final ResultCallBack resultCallBack) {
        MediaType type = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(type, file);
        RequestBody multiBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), body)
                .addFormDataPart("commandtype", "imageUploadUE")
                .addFormDataPart("userid",user)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(multiBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadUeFile() e=" + e);
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If reading the body throws, the callback still gets onResponse with an empty
                // string, so callers see success with no data rather than onFailure.
                try {
                    sendSuccess(response.body().string(), resultCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendSuccess("", resultCallBack);
                }
            }
        });
    }


    /**
     * 上传文件
     */
    public void uploadFile(String url, String fileKey, File file, final ResultCallBack resultCallBack) {
        // Same multipart layout as uploadImage, with a different commandtype and no userid field.
        MediaType type = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(type, file);
        RequestBody multiBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), body)
                .addFormDataPart("commandtype", "imageUpload")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(multiBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadMultiFile() e=" + e);
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    sendSuccess(response.body().string(), resultCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendSuccess("", resultCallBack);
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param callback
     */
    public void downFile(String url, final Callback callback) {
        Request request = new Request.Builder().url(url).build();
        // Results are not posted to the main thread. The caller's Callback runs on OkHttp's worker
        // thread and owns the Response, including closing its body.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, e.toString());
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * 带进度的 请求body
     *
     * @param contentType 类型
     * @param file        文件
     * @param listener    进度回调
     * @return
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        // Streams the file in chunks instead of loading it whole, and reports progress as OkHttp
        // writes the request.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // Starts at the full file length and drops by each chunk's byte count.
                    Long remaining = contentLength();
                    // Each read moves at most 2048 bytes from the file into buf, and write drains
                    // exactly that many bytes to the sink.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Arguments evaluate left to right, so remaining is already reduced when
                        // it is compared with zero. For a 5000-byte file read in full chunks, 2048
                        // leaves 2952, the next 2048 leaves 904, then 904 leaves 0 and done is
                        // true.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    // writeTo returns normally after a copy error is printed, and finally closes
                    // the source either way.
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * 异步网络请求数据
     *
     * @param url
     */
    public void postAsyncHttpJson(String url, String json, final ResultCallBack resultCallBack) {
        // Sends the JSON string as given, with the UTF-8 JSON content type and no Authorization.
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        LogUtil.e(getClass().getSimpleName(), request.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }

    /**
     * DELETE carrying a JSON body, sent without a token.
     */
    public void deleteAsyncHttpJson(String url, String json, final ResultCallBack resultCallBack) {
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .delete(body)
                .build();
        LogUtil.e(getClass().getSimpleName(), request.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }

    /**
     * JSON POST carrying the stored user's token, as getAsyncHttpToken does.
     */
    public void postAsyncHttpJsonToken(String url, String json, final ResultCallBack resultCallBack) {
        enqueue(tokenRequest(url).post(RequestBody.create(mediaType, json)).build(), resultCallBack);
    }

    /**
     * PUT counterpart of postAsyncHttpJsonToken, with the same conditional Authorization header.
     */
    public void putAsyncHttpJsonToken(String url, String json, final ResultCallBack resultCallBack) {
        enqueue(tokenRequest(url).put(RequestBody.create(mediaType, json)).build(), resultCallBack);
    }

    public void deleteAsyncHttpJsonToken(String url, String json, final ResultCallBack resultCallBack) {
        enqueue(tokenRequest(url).delete(RequestBody.create(mediaType, json)).build(), resultCallBack);
    }

    /**
     * POST without an Authorization header (file uploads).
     */
    public void postAsyncHttpNoToken(String url, RequestBody requestBody, final ResultCallBack resultCallBack) {
        enqueue(new Request.Builder().url(url).post(requestBody).build(), resultCallBack);
    }

    /**
     * Returns an unbuilt builder so callers can choose the method and body. The header value is
     * DataUtil.buiderToken applied to the stored access token.
     */
    private Request.Builder tokenRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (user != null && user.getOauth2AccessToken() != null) {
            builder.addHeader("Authorization", DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()));
        }
        return builder;
    }

    /**
     * Common path for the token and no-token helpers: it logs the request line, then routes the
     * outcome through sendFailure or sendSuccess.
     */
    private void enqueue(Request request, final ResultCallBack resultCallBack) {
        LogUtil.e(getClass().getSimpleName(), request.toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, resultCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccess(response.body().string(), resultCallBack);
            }
        });
    }
}
