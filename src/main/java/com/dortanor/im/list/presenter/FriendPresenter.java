/*
 * Fetches the friend list for the IM id that the FriendView supplies and pushes the result back to
 * that view. The data goes to success, while both server failures and transport errors are shown
 * through showErrorMsg.
 */
package com.dortanor.im.list.presenter;

import android.text.TextUtils;

import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.im.list.model.FriendModel;
import com.dortanor.im.list.view.FriendView;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

/**
 * desc:    好友 Presenter
 */
public class FriendPresenter {

    private  FriendView friendView;

    private  FriendModel friendModel;

    public FriendPresenter(FriendView friendView) {
        this.friendView = friendView;
        friendModel = new FriendModel();
    }

    public  void getFriends() {
        String imId = friendView.getImId();
        // A null or empty id ends the call silently: no request is made and the view gets no
        // callback.
        if (TextUtils.isEmpty(imId)) {
            return;
        }
        friendModel.getFriends(imId, new BaseCallback<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> data) {
                friendView.success(data);
            }

            @Override
            public void onFailure(String msg) {
                friendView.showErrorMsg(msg);
            }

            @Override
            public void onError(String error) {
                friendView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }
}
