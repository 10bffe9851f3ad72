/*
 * Declares the callbacks a fans-list screen offers its presenter: showing messages, supplying the
 * user, closing refresh and load-more indicators, replacing or appending list pages, an empty
 * state, single-item updates and token renewal.
 */
package com.dortanor.tuliao.my.fans.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.fans.bean.Fans;

import java.util.List;

public interface FansView {
    void showMessage(String msg);
    User getUser_2();
    void closeMore(boolean success, boolean noMore);
    void closeRefresh(boolean success);
    void refresh(List<Fans.ListBean> list);
    void more(List<Fans.ListBean> list, boolean noMore);
    void noneDatas();
    void updateListBean(int position);
    void requestToken(int tokenFailedType);
}
