/*
 * Handles WeChat SDK replies for both login authorization and message sharing, and links the
 * returned WeChat open id to the user stored on the device. A sticky String event, received when
 * the activity registers on EventBus, sets share_state, and that flag decides how onResp reads the
 * reply. A share reply is turned into a ShareEvent plus a toast. A successful auth reply hands its
 * code to WXOauthManager.getOpenID, and a later WeixinInfo on the bus triggers the editWx request.
 * Every path ends by finishing the activity.
 */
package com.dortanor.tuliao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.event.ShareEvent;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.setting.editinfo.api.EditInfoApi;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pers.wtt.pay_weixin.entity.WeixinInfo;
import pers.wtt.pay_weixin.oauth.WXOauthManager;
import pers.wtt.pay_weixin.utils.Constants;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so it must exist before any intent is
     * handled.
     */
    private IWXAPI api;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Read only by onResp: true routes the reply to the share branch, false to the auth branch.
     */
    private volatile boolean share_state = false; //分享状态
    private volatile boolean draw_state = true; //绘制状态

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry);
        // Registering before handleIntent lets EventBus deliver any pending sticky String event
        // now, so share_state is set before onResp can read it.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, Constants.appID, false);
        // Opens the "YQTX" preferences, whose USER_INFO entry onEvent(WeixinInfo) reads back as a
        // User.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "YQTX");
        try {
            Intent intent = getIntent();
            // Passes the launching intent to the SDK, which reports a reply through onResp on this
            // handler.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent delivered to this running instance.
        setIntent(intent);
        api.handleIntent(intent, this);//必须调用此句代码
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Sticky, so a string posted before this activity registered is still delivered to it; only
     * "showShare" turns on the share branch, and any other string leaves it off.
     */
    @Subscribe(sticky = true)
    public void onEvent(String event) {
        LogUtil.e(event);
        share_state = false;
        if (event.equals("requestOauth")) {
            // 授权请求，保持非分享状态
        } else if (event.equals("showShare")) {
            share_state = true;
        }
        // Clears every sticky event of every type, not only this string, so a later registration
        // does not replay the old mode.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe
    public void onEvent(final WeixinInfo weixinInfo) {
        // Without a stored user, or with an error reply that holds no open id, nothing is sent and
        // the activity is finished at once.
        User user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
        if (user != null && weixinInfo.getOpenid() != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("userId", user.getUserId());
                object.put("openId", weixinInfo.getOpenid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is authorized with the access token saved alongside the stored user.
            String token = user.getOauth2AccessToken().getAccess_token();
            RequestBody body = RetrofitManager.builderRequestBody(object);
            // The request runs on the IO scheduler and its callbacks run on the main thread, so
            // finish is called from the UI thread; both onError and onNext close the activity.
            RetrofitManager.getInstance()
                    .createReq(EditInfoApi.class)
                    .editWx(token, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WrapperRspEntity<String>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            WXEntryActivity.this.finish();
                            String errorMsg = NetErrorUtil.handleException(e).message;
                            LogUtil.d("errorMsg=" + errorMsg);
                        }

                        @Override
                        public void onNext(WrapperRspEntity<String> stringWrapperRspEntity) {
                            LogUtil.i(GsonUtil.toJson(stringWrapperRspEntity));
                            // A code of 0 only adds a log line; the activity finishes whatever the
                            // code.
                            if (stringWrapperRspEntity.getCode() == 0) {
                                String data = stringWrapperRspEntity.getData();
                                LogUtil.d("data=" + data);
                            }
                            LogUtil.e("openid:" + weixinInfo.getOpenid() + " nickname:" + weixinInfo.getNickname());
                            WXEntryActivity.this.finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        final int result;
        if (share_state) {
            // In share mode the reply is expected to be a SendMessageToWX.Resp; a different reply
            // type would throw ClassCastException here.
            SendMessageToWX.Resp authResp = (SendMessageToWX.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.share_errcode_success;
                    // The first ShareEvent argument is 1 only for ERR_OK and 0 in every other
                    // case; the second is the same localized text that the toast shows.
                    EventBus.getDefault().post(new ShareEvent(1, getResources().getString(result)));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.share_errcode_cancel;
                    EventBus.getDefault().post(new ShareEvent(0, getResources().getString(result)));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.share_errcode_deny;
                    EventBus.getDefault().post(new ShareEvent(0, getResources().getString(result)));
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = R.string.share_errcode_unsupported;
                    EventBus.getDefault().post(new ShareEvent(0, getResources().getString(result)));
                    break;
                default:
                    result = R.string.share_errcode_unknown;
                    EventBus.getDefault().post(new ShareEvent(0, getResources().getString(result)));
                    break;
            }
            CustomToast.showToast(this, result, 1000);
            finish();
            return;
        }


        // The code is read before errCode is checked, and it is used only in the ERR_OK case.
        String code = ((SendAuth.Resp) resp).code;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                // This case does not finish the activity, so it stays open until
                // onEvent(WeixinInfo) finishes it; result is set on this path but no toast is
                // shown.
                WXOauthManager.getOpenID(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                finish();
                break;
            default:
                result = R.string.errcode_unknown;
                finish();
                break;
        }
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding on to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
