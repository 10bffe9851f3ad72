/*
 * Callbacks that AddGroupPresenter uses to get the IM id and to report friends, errors and a
 * created group.
 */
package com.dortanor.im.group.view;

import com.dortanor.im.list.bean.FriendBean;

import java.util.List;

public interface AddGroupView {
    void getFriends(List<FriendBean>list);
    void showErrorMsg(String msg);
    String getImId();
    void addGroupSuccess();
}
