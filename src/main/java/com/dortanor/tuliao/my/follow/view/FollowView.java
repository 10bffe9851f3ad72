/*
 * Contract a follow-list screen implements so callers can replace or extend its list of
 * Follow.ListBean entries, remove one by position, end the refresh and load-more indicators, and
 * show messages.
 */
package com.dortanor.tuliao.my.follow.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.follow.bean.Follow;

import java.util.List;

public interface FollowView {
    void removeListBean(int position);

    void closeMore(boolean success, boolean noMore);

    void closeRefresh(boolean success);

    User getUser_2();

    void more(List<Follow.ListBean> list, boolean noMore);

    void noneDatas();

    void refresh(List<Follow.ListBean> list);

    void requestToken(int type);

    void showMessage(String message);
}
