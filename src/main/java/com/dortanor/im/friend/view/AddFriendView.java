/*
 * Callbacks a friend-list screen implements so its presenter can read its id, deliver pages and
 * end indicators.
 */
package com.dortanor.im.friend.view;

import com.dortanor.im.friend.bean.AddFriendBean;

import java.util.List;

public interface AddFriendView {
    void success(List<AddFriendBean> friendBeans);

    void load(List<AddFriendBean> friendBeans);

    void finishRefresh();

    void finishLoadMore();

    void showErrorMsg(String error);

    String getmId();
}
