/*
 * Fetches a page of groups for the GroupView's IM id and routes the list back to the view. The
 * caller's type decides how the list is delivered. Failures and errors are shown through
 * showErrorMsg.
 */
package com.dortanor.im.list.presenter;

import android.text.TextUtils;

import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.im.list.model.GroupModel;
import com.dortanor.im.list.view.GroupView;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

/**
 * desc:    群组 Presenter
 */
public class GroupPresenter {

    private GroupModel groupModel;

    private GroupView groupView;

    public GroupPresenter(GroupView groupView) {
        this.groupView = groupView;
        groupModel = new GroupModel();
    }


    public void getGroupList(final int type,int page) {
        String imId = groupView.getImId();
        // A null or empty id returns at once, with no request and no view callback.
        if (TextUtils.isEmpty(imId)) {
            return;
        }
        groupModel.getGroupList(imId,page, new BaseCallback<List<GroupPageBean.GroupBean>>() {
            @Override
            public void onSuccess(List<GroupPageBean.GroupBean> data) {
                // Type 0 hands the list to success and type 1 hands it to loadMore; for any other
                // value, such as 2, the data is dropped without a callback.
                if (type == 0) {
                    groupView.success(data);
                } else if (type == 1) {
                    groupView.loadMore(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                groupView.showErrorMsg(msg);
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
