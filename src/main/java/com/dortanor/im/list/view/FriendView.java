/*
 * Supplies the IM id and receives the friend list or an error message.
 */
package com.dortanor.im.list.view;

import com.dortanor.im.list.bean.FriendBean;

import java.util.List;

/**
 * desc  好友View
 */
public interface FriendView {
    void success(List<FriendBean> friendBeans);
    void showErrorMsg(String msg);
    String getImId();
}
