/*
 * Connects a ChatListView to ChatListModel by reading the page and page size from the view and
 * asking the model for that page. When the reply arrives it closes the matching loading indicator:
 * page 1 counts as a refresh and any other page as load-more. On failure or error the message is
 * shown on the view before the indicator closes.
 */
package com.dortanor.im.list.presenter;

import com.dortanor.im.list.bean.ChatBean;
import com.dortanor.im.list.model.ChatListModel;
import com.dortanor.im.list.view.ChatListView;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

/**
 * desc:    聊天列表  Presenter
 */
public class ChatListPresenter {


    private  ChatListView chatListView;

    private ChatListModel chatListModel;

    public ChatListPresenter(ChatListView chatListView) {
        this.chatListView = chatListView;
        chatListModel = new ChatListModel();
    }


    public void getChatList() {
        // Captured once as final, so every callback picks closeRefresh or closeMore by the page
        // that was requested, even if the view's page changes meanwhile. For example, page 1
        // closes refresh and page 3 closes load-more.
        final  int page = chatListView.page();
        chatListModel.getChatList("string", page, chatListView.pageSize(), new BaseCallback<List<ChatBean>>() {
            @Override
            public void onSuccess(List<ChatBean> data) {
                // Whether or not data came back, only the indicator for the requested page is
                // closed.
                if (data != null) {
                    if (page == 1) {
                        chatListView.closeRefresh();
                    } else {
                        chatListView.closeMore();
                    }
                } else {
                    if (page == 1) {
                        chatListView.closeRefresh();
                    } else {
                        chatListView.closeMore();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                chatListView.showErrorMsg(msg);
                if (page == 1) {
                    chatListView.closeRefresh();
                } else {
                    chatListView.closeMore();
                }
            }

            @Override
            public void onError(String error) {
                chatListView.showErrorMsg(error);
                if (page == 1) {
                    chatListView.closeRefresh();
                } else {
                    chatListView.closeMore();
                }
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
