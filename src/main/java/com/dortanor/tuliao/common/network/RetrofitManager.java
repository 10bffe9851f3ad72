package com.dortanor.tuliao.common.network;

import com.dortanor.tuliao.common.net.HttpLogger;
import com.dortanor.tuliao.common.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit APIs: RxJava 1 Observables (plain Calls still work), String replies read as
 * they are, everything else through Gson. One Retrofit per base URL; createReq(Class) uses
 * Constants.BASE_URL as it stands at the call, since ADActivity may change it at start.
 */
public class RetrofitManager {
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final RetrofitManager instance = new RetrofitManager();
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final OkHttpClient client;

    private RetrofitManager() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = new OkHttpClient.Builder()
                .addInterceptor(serverOverride())
                .addNetworkInterceptor(logging)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static RetrofitManager getInstance() {
        return instance;
    }

    public <T> T createReq(Class<T> api) {
        return createReq(Constants.BASE_URL, api);
    }

    public synchronized <T> T createReq(String baseUrl, Class<T> api) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(api);
    }

    public static RequestBody builderRequestBody(JSONObject json) {
        return RequestBody.create(JSON, json.toString());
    }

    public static RequestBody builderRequestBody(JSONArray json) {
        return RequestBody.create(JSON, json.toString());
    }

    /**
     * The log bodies' variant. Type 0, the only one the app sends, is the JSON as it is; no other
     * type is defined.
     */
    public static RequestBody builderRequestBodyEncrypt(int type, JSONObject json) {
        return builderRequestBody(json);
    }

    /**
     * With the setting Constants.LOCAL_SERVER, sends every request to that server, keeping its
     * path; without it, requests go where the app addressed them.
     */
    public static Interceptor serverOverride() {
        return chain -> chain.proceed(chain.request().newBuilder().url(serverOverride(chain.request().url())).build());
    }

    /**
     * The address on the server of the setting Constants.LOCAL_SERVER, keeping its path; without
     * the setting, the address as it is.
     */
    public static HttpUrl serverOverride(HttpUrl url) {
        HttpUrl server = Constants.LOCAL_SERVER == null ? null : HttpUrl.get(Constants.LOCAL_SERVER);
        return server == null ? url : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
