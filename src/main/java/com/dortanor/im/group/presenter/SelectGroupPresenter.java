/*
 * Loads the user's groups for a SelectGroupView through SelectGroupModel, then passes the group
 * list to success or any failure or error text to showErrorMsg.
 */
package com.dortanor.im.group.presenter;

import android.text.TextUtils;

import com.dortanor.im.group.model.SelectGroupModel;
import com.dortanor.im.group.view.SelectGroupView;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

public class SelectGroupPresenter {
    private SelectGroupView selectGroupView;
    private SelectGroupModel selectGroupModel;

    public SelectGroupPresenter(SelectGroupView selectGroupView){
        this.selectGroupView = selectGroupView;
        selectGroupModel = new SelectGroupModel();
    }
    public void getGroupList(){

        // The id is read from the view on every call instead of being cached, so a later change in
        // the view's id is picked up.
        String imId = selectGroupView.getImId();
        // With a null or empty id the method returns without notifying the view.
        if(TextUtils.isEmpty(imId))
            return;
        selectGroupModel.getGroupList(imId, new BaseCallback<List<GroupPageBean.GroupBean>>() {
            @Override
            public void onSuccess(List<GroupPageBean.GroupBean> data) {
                // data is the list that the model has already taken out of GroupPageBean.
                selectGroupView.success(data);
            }

            @Override
            public void onFailure(String message) {
                selectGroupView.showErrorMsg(message);

            }

            @Override
            public void onError(String error) {
                selectGroupView.showErrorMsg(error);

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
