/*
 * Connects AddGroupView to AddGroupModel. It reads the IM id from the view once at construction,
 * checks inputs, calls the model, and turns each callback into a view call. Loaded friends go to
 * getFriends and a created group triggers addGroupSuccess, while server failures and network
 * errors both go to showErrorMsg. onComplete and tokenInvalid are left empty.
 */
package com.dortanor.im.group.presenter;

import android.text.TextUtils;

import com.dortanor.im.group.bean.AddGroupBean;
import com.dortanor.im.group.model.AddGroupModel;
import com.dortanor.im.group.view.AddGroupView;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

public class AddGroupPresenter {
    private AddGroupView groupView;
    private AddGroupModel groupModel;
    private String imId;
    public AddGroupPresenter(AddGroupView groupView){
        this.groupView = groupView;
        groupModel = new AddGroupModel();
        // The id is cached here and never re-read, so getImId must already return the right value
        // when the presenter is built.
        imId = groupView.getImId();
    }

    public void getFriends(){
        // A null or empty id makes the call return silently, with no view callback at all.
        if(TextUtils.isEmpty(imId)){
            return;
        }
        groupModel.getFriends(imId, new BaseCallback<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> data) {
                groupView.getFriends(data);
            }

            @Override
            public void onFailure(String message) {
                groupView.showErrorMsg(message);

            }

            @Override
            public void onError(String error) {
                groupView.showErrorMsg(error);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {


            }
        });
    }

    /**
     * The id, name and icon must all be non-empty, otherwise nothing is sent and the view is not
     * told; for example, creatGroup("team", "") stops at the icon check.
     */
    public void creatGroup(String name,String icon){
        if(TextUtils.isEmpty(imId)){
            return;
        }
        if(TextUtils.isEmpty(name)){
            return;
        }
        if(TextUtils.isEmpty(icon)){
            return;
        }
        groupModel.creatGroup(imId, name, icon, new BaseCallback<AddGroupBean>() {
            @Override
            public void onSuccess(AddGroupBean data) {
                // The returned AddGroupBean is not passed on, so the view only learns that
                // creation succeeded.
                groupView.addGroupSuccess();
            }

            @Override
            public void onFailure(String message) {
                groupView.showErrorMsg(message);

            }

            @Override
            public void onError(String error) {
                groupView.showErrorMsg(error);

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
