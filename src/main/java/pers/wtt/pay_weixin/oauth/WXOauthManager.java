/*
 * A lazily created singleton holds the registered IWXAPI, while getOpenID is static and needs no
 * instance. getOpenID chains two asynchronous GETs on one shared OkHttp client and starts the
 * profile request inside the token reply's callback. The WeixinInfo post therefore happens on an
 * OkHttp worker thread, not the main thread. A network failure, or a token reply without
 * access_token and openid, is only logged, so no event arrives and a waiting subscriber hears
 * nothing.
 */
package pers.wtt.pay_weixin.oauth;

import android.content.Context;

import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pers.wtt.pay_weixin.entity.WeixinInfo;
import pers.wtt.pay_weixin.utils.Constants;

/**
 * 微信授权：requestOauth 拉起微信授权，WXEntryActivity 收到 code 后调用 getOpenID，
 * 换得的用户信息以 WeixinInfo 事件交回 WXEntryActivity
 */
public class WXOauthManager {

    private static WXOauthManager ins;
    /**
     * Static and shared by every call; both oauth requests pass through the interceptor from
     * RetrofitManager.serverOverride.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(RetrofitManager.serverOverride()).build();

    private IWXAPI api;

    private WXOauthManager(Context context) {
        // The application context keeps the singleton from holding on to whichever activity first
        // asked for it.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.appID, false);
        api.registerApp(Constants.appID);
    }

    /**
     * Synchronized so that two first calls cannot build two instances; later calls ignore the
     * context they pass.
     */
    public static synchronized WXOauthManager getIns(Context context) {
        if (ins == null) {
            ins = new WXOauthManager(context);
        }
        return ins;
    }

    public void requestOauth() {
        // WXEntryActivity reads this sticky event to treat the answer as an authorisation.
        EventBus.getDefault().postSticky("requestOauth");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the scope that lets the resulting token call the userinfo endpoint
        // used in getOpenID.
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back together with the code.
        req.state = "tuliao";
        api.sendReq(req);
    }

    public static void getOpenID(String code) {
        get(Constants.SNS_URL + "oauth2/access_token?appid=" + Constants.appID + "&secret=" + Constants.appSecret
                + "&code=" + code + "&grant_type=authorization_code", token -> {
            try {
                // JSONObject throws on a body that is not JSON, and getString throws when
                // access_token or openid is absent, as in an error reply; both cases land in the
                // catch.
                JSONObject json = new JSONObject(token);
                get(Constants.SNS_URL + "userinfo?access_token=" + json.getString("access_token")
                        + "&openid=" + json.getString("openid"),
                        info -> EventBus.getDefault().post(GsonUtil.fromJSON(info, WeixinInfo.class)));
            } catch (JSONException e) {
                // The raw reply is logged and the chain stops here, so no WeixinInfo is posted.
                LogUtil.e("weixin oauth: " + token);
            }
        });
    }

    private interface Body {
        void read(String body);
    }

    /**
     * Issues an asynchronous GET and hands the body text to body on OkHttp's callback thread, so
     * readers must not touch views directly.
     */
    private static void get(String url, Body body) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged and body is never called, so the chain ends silently.
                LogUtil.e("weixin oauth: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reached for any HTTP status, errors included, so the reader also sees error
                // bodies; string() closes the response body.
                body.read(response.body().string());
            }
        });
    }
}
