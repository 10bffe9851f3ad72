/*
 * Fetches one page of chat entries for a user from the IM server and reports the outcome to a
 * BaseCallback. getChatList builds a JSON filter, turns it into a request body through
 * RetrofitManager, and calls FriendApi.getChatList with the page number and page size. The call
 * runs on an RxJava io thread and results arrive on the Android main thread, so the callback may
 * touch views. Thrown errors go to onError, a null response goes to onFailure, and anything else
 * goes to onSuccess.
 */
package com.dortanor.im.list.model;

import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.ChatBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatListModel {


    public ChatListModel() {}

    public void getChatList(String userId, int page, int pageSize, final BaseCallback articleCallBack) {
        JSONObject jsonObject = new JSONObject();
        // With a null userId the object stays empty, and an empty JSON body is still sent.
        if (userId != null) {
            try {
                jsonObject.put("chatId", "string");
                jsonObject.put("content", "string");
                jsonObject.put("contentTextType", 0);
                jsonObject.put("contentType", 0);
                // Only fromUserId comes from the caller; every other field carries a fixed literal
                // value.
                jsonObject.put("fromUserId", userId);
                jsonObject.put("groupId", "string");
                jsonObject.put("id", "string");
                jsonObject.put("isRead", 0);
                jsonObject.put("isSend", 0);
                jsonObject.put("sendTime", 0);
                jsonObject.put("toUserId", "string");
            } catch (JSONException e) {
                // If a put throws, the request still goes out with the fields added so far.
                e.printStackTrace();
            }
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, FriendApi.class)
                .getChatList(body, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<ChatBean>>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // NetErrorUtil turns the raw throwable into a code and message; only the
                        // message reaches the callback.
                        NetErrorUtil.ResponeThrowable err = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code="
                                + err.getCode() + " msg=" + err.message);
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<ChatBean>> baseRspEntity) {
                        // Any non-null wrapper counts as success whatever its code, and its data
                        // is passed on as returned.
                        if (baseRspEntity != null) {
                            List<ChatBean> data = baseRspEntity.getData();
                            articleCallBack.onSuccess(data);
                        } else {
                            articleCallBack.onFailure("empty response");
                        }
                    }
                });
    }

}
