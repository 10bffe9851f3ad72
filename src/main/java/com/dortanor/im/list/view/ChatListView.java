/*
 * Screen contract for the chat list; page() returning 1 makes the presenter close refresh, not
 * load-more.
 */
package com.dortanor.im.list.view;

import com.dortanor.im.db.bean.ChatBeanDB;

import java.util.List;

/**
 * desc  聊天列表
 */
public interface ChatListView {
    void success(List<ChatBeanDB> chatBeans);
    void showErrorMsg(String msg);
    void closeRefresh();
    void closeMore();
    int page();
    int pageSize();
}
