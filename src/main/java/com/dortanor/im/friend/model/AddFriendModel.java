/*
 * Fetches one page of new-friend notices and reports the outcome through a BaseCallback. The
 * request posts {"toId": id} to the notice endpoint on the IM base URL. It runs on the IO
 * scheduler and calls back on the main thread with onSuccess, onFailure or onError.
 */
package com.dortanor.im.friend.model;

import com.dortanor.im.friend.api.AddFriendApi;
import com.dortanor.im.friend.bean.AddFriendBean;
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

/**
 *查看新朋友列表
 */

public class AddFriendModel {

    /**
     *查看新朋友列表
     */
    public void getFriends(String toId, int page, BaseCallback<List<AddFriendBean>> baseCallback) {
        // toId is the only filter sent in the body.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("toId", toId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(bodyJson);
        // Page size is fixed at 10; the caller picks the page number.
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, AddFriendApi.class).selectimnotice(body,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<AddFriendBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers failures where no response is delivered, such as network
                        // or parse errors, and passes on the message that NetErrorUtil derives
                        // from the exception.
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("s errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<AddFriendBean>> response) {
                        LogUtil.d(response.toString());
                        // A code of 0 counts as success, and its data, which may be empty or null,
                        // goes to onSuccess. Any other code calls onFailure with an empty string,
                        // so no message text reaches the caller.
                        if (response.getCode() == 0) {
                            baseCallback.onSuccess(response.getData());
                        } else {
                            baseCallback.onFailure("");
                        }
                    }
                });
    }


}
