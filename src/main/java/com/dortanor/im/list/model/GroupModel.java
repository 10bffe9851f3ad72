/*
 * Requests one page of group entries for an IM id and passes the group list to a BaseCallback. The
 * id goes in a JSON body under "imid", the page number is passed alongside, and the page size is
 * fixed at 10. The call runs on an RxJava io thread and replies on the Android main thread. Code 0
 * unwraps the GroupPageBean to its inner list for onSuccess, other codes go to onFailure, and
 * thrown errors go to onError.
 */
package com.dortanor.im.list.model;

import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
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
 * desc:    群 Model
 */
public class GroupModel {

    public void getGroupList(String userId, int page, final BaseCallback<List<GroupPageBean.GroupBean>> baseCallback) {
        JSONObject jsonObject = new JSONObject();
        // A null userId leaves the body as an empty JSON object, and it is still sent.
        if (userId != null) {
            try {
                jsonObject.put("imid", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, FriendApi.class)
                .getGroupList(body, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<GroupPageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("s errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<GroupPageBean> listBaseRspEntity) {
                        LogUtil.d(GsonUtil.toJson(listBaseRspEntity));
                        if (listBaseRspEntity.getCode() == 0) {
                            // Only the list inside the page wrapper reaches the callback; no other
                            // GroupPageBean field is passed on here.
                            List<GroupPageBean.GroupBean> groupBeans = listBaseRspEntity.getData().getList();
                            baseCallback.onSuccess(groupBeans);
                        } else {
                            baseCallback.onFailure(listBaseRspEntity.getMsg());
                        }
                    }
                });
    }
}
