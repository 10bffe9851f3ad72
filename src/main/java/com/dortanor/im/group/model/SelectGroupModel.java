/*
 * Fetches groups for an IM id from FriendApi.getGroupList by posting the id as a JSON body,
 * running the request on the io scheduler and delivering the result on the main thread. For code 0
 * the GroupPageBean is unwrapped to its list and handed to onSuccess. Other codes go to onFailure
 * with the server message, and transport errors go to onError with NetErrorUtil's message.
 */
package com.dortanor.im.group.model;

import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.GroupPageBean;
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

public class SelectGroupModel {
    public void getGroupList(String imId, final BaseCallback<List<GroupPageBean.GroupBean>> baseCallback){
        JSONObject jsonURL = new JSONObject();

// 将值添加到 JSONObject 中
        if(imId != null){
            try {
                // The JSON key is the lowercase imid, not the parameter's camel-case spelling.
                jsonURL.put("imid", imId);

            } catch (JSONException e) {
                // On a JSONException the body stays empty, and the request is still sent.
                e.printStackTrace();
            }
        }
        final RequestBody requestBody = RetrofitManager.builderRequestBody(jsonURL);
        // The two int arguments are fixed at 1 and 10, so every call sends the same values
        // whatever the caller wants.
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, FriendApi.class)
                .getGroupList(requestBody,1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<GroupPageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("s errorMsg="+NetErrorUtil.handleException(e).message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<GroupPageBean> groupPageBeanWrapperRspEntity) {
                        LogUtil.d(groupPageBeanWrapperRspEntity.toString());

                        if(groupPageBeanWrapperRspEntity.getCode() ==0){

                            // Only getList() of the GroupPageBean reaches the callback, so the
                            // presenter never sees the wrapper object itself.
                            baseCallback.onSuccess(groupPageBeanWrapperRspEntity.getData().getList());
                        }else{
                            baseCallback.onFailure(groupPageBeanWrapperRspEntity.getMsg());
                        }
                    }
                });

    }
}
