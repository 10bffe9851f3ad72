/*
 * Builds the feedback request body from the user id and the text, sends it through the shared
 * Retrofit client, and turns the reply into RequestCallBack calls. A code of 0 becomes onSuccess
 * and any other code becomes onFailure with the server message. Transport errors become onError,
 * preceded by tokenInvalid when the status is 401.
 */
package com.dortanor.tuliao.my.feedback.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.feedback.api.FeedBackApi;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackModel {
  public void sendFeedBack(String token, String userId, String content, RequestCallBack callBack) {
    JSONObject json = new JSONObject();
    try {
      json.put("userId", userId);
      json.put("content", content);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body = RetrofitManager.builderRequestBody(json);
    // The network call runs on the io scheduler. All callbacks are delivered on the Android main
    // thread, so the presenter may touch views directly.
    RetrofitManager.getInstance()
        .createReq(FeedBackApi.class)
        .feedBack(token, body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<WrapperRspEntity<String>>() {
          @Override public void onCompleted() {
            callBack.onComplete();
          }

          @Override public void onError(Throwable e) {
            NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
            // A 401 calls tokenInvalid and then also onError, so the caller receives both
            // callbacks for the same failure.
            if (throwable.getCode() == 401) {
              callBack.tokenInvalid();
            }
            callBack.onError(throwable.message);
            LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
          }

          @Override public void onNext(WrapperRspEntity<String> rsp) {
            LogUtil.i(GsonUtil.toJson(rsp));
            // A null response produces no callback from onNext. Only onCompleted follows.
            if (rsp != null) {
              if (rsp.getCode() == 0) {
                callBack.onSuccess("成功");
              } else {
                callBack.onFailure(rsp.getMsg());
              }
            }
          }
        });
  }
}
