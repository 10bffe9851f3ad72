/*
 * Screen contract the presenter drives: closes loading indicators, replaces or appends notices,
 * shows messages, requests a token, supplies the user.
 */
package com.dortanor.tuliao.my.notify.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.notify.bean.Notify;

import java.util.List;

public interface NotifyView {

    void closeRefresh(boolean b);
    void closeMore(boolean success,boolean noMore);
    void refresh(List<Notify.ListBean> data);
    void more(List<Notify.ListBean> data,boolean noMore);
    void removeListBean(int position);
    void requestToken(int requestCode);
    void showMessage(String s);
    User getUser_2();
}
