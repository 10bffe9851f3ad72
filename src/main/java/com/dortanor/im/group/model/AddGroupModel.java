/*
 * Sends two requests to the IM server through RetrofitManager: one loads a user's friends through
 * FriendApi and one creates a group through GroupApi. Each request runs on the io scheduler and
 * delivers its result on the Android main thread. The wrapped response then goes to the caller's
 * BaseCallback: code 0 goes to onSuccess with the payload, any other code goes to onFailure with
 * the server message, and transport errors go to onError with NetErrorUtil's message. onCompleted
 * is empty, so BaseCallback.onComplete is never called from here.
 */
package com.dortanor.im.group.model;

import com.dortanor.im.group.api.GroupApi;
import com.dortanor.im.group.bean.AddGroupBean;
import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.FriendBean;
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

public class AddGroupModel {
    /**
     * userId is passed unchanged to FriendApi.getFriends, and AddGroupPresenter only calls this
     * after checking that the id is non-empty.
     */
    public void getFriends(String userId, final BaseCallback<List<FriendBean>> baseCallback){
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL,FriendApi.class)
                .getFriends(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<FriendBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // NetErrorUtil converts the throwable into readable text for the callback, and
                // after onError the stream ends, so onNext is not called again.
                baseCallback.onError(NetErrorUtil.handleException(e).message);
                LogUtil.d("s errorMsg="+NetErrorUtil.handleException(e).message);

            }

            @Override
            public void onNext(WrapperRspEntity<List<FriendBean>> listWrapperRspEntity) {
                LogUtil.d(listWrapperRspEntity.toString());
                // Only code 0 counts as success; any other code, including a negative one, is
                // reported through onFailure with the server's msg.
                if(listWrapperRspEntity.getCode()==0){
                    baseCallback.onSuccess(listWrapperRspEntity.getData());
                }else{
                    baseCallback.onFailure(listWrapperRspEntity.getMsg());
                }
            }
        });
    }

    /**
     * Posts a JSON body to GroupApi.createGroup with the icon in the avatar field and the name in
     * the nickname field.
     */
    public void creatGroup(String userId,String name,String icon,final BaseCallback<AddGroupBean>baseCallback){
        // 创建 JSONObject 对象
        JSONObject jsonURL = new JSONObject();

// 将值添加到 JSONObject 中
        if(userId != null){
            // When userId is null this block is skipped, and an empty JSON object is still built
            // and sent.
            try {
                jsonURL.put("userId", userId);
                jsonURL.put("avatar", icon);
                jsonURL.put("nickname", name);
            } catch (JSONException e) {
                // A JSONException is only printed, so the request still goes out with whatever
                // fields were added before it.
                e.printStackTrace();
            }
        }

// 将 JSON 的值转为 requestBody
        final RequestBody requestBody = RetrofitManager.builderRequestBody(jsonURL);
        // Uses the same io-to-main-thread routing as getFriends, and the created group's data is
        // passed to onSuccess when the code is 0.
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, GroupApi.class)
                .createGroup(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AddGroupBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("s errorMsg="+NetErrorUtil.handleException(e).message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<AddGroupBean> addGroupBeanWrapperRspEntity) {
                        LogUtil.d(addGroupBeanWrapperRspEntity.toString());
                        if(addGroupBeanWrapperRspEntity.getCode()==0){

                            baseCallback.onSuccess(addGroupBeanWrapperRspEntity.getData());
                        }else{
                            baseCallback.onFailure(addGroupBeanWrapperRspEntity.getMsg());
                        }
                    }
                });
    }
}
