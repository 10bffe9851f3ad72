/*
 * Sends the refresh token to uaa/oauth/token as a one-field JSON body, using the shared Retrofit
 * client. The request runs on an IO thread, and every callback arrives on the Android main thread.
 * Nothing is kept between calls, so each call to token is an independent request. The caller only
 * supplies the refresh token and a callback.
 */
package com.dortanor.tuliao.module.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.module.callback.TokenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Trades the refresh token for a new access token. As in the other models: code 0 is success,
 * another code goes to onFailure, a failed request to onError.
 */
public class TokenModel {
    /**
     * Retrofit builds this interface only for token below; the reply's data field is the new
     * access token bean.
     */
    interface TokenApi {
        @POST("uaa/oauth/token")
        Observable<WrapperRspEntity<User.Oauth2AccessTokenBean>> token(@Body RequestBody body);
    }

    public static void token(String refreshToken, final TokenCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("refresh_token", refreshToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(TokenApi.class)
                .token(RetrofitManager.builderRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<User.Oauth2AccessTokenBean>>() {
                    // In RxJava 1 this runs after onNext but never after onError, so onComplete
                    // follows a received reply (even a refused one) and is skipped when the
                    // request itself fails.
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetErrorUtil.handleException turns any throwable into an object whose
                        // message text is passed to the callback.
                        callBack.onError(NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<User.Oauth2AccessTokenBean> rsp) {
                        // The code is checked before data is read, so onSuccess never sees a
                        // refused reply's data.
                        if (rsp.getCode() == 0) {
                            callBack.onSuccess(rsp.getData());
                        } else {
                            callBack.onFailure(rsp.getMsg());
                        }
                    }
                });
    }
}
