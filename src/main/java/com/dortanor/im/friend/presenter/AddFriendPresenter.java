/*
 * Loads a paged list of friend entries for the view's id through AddFriendModel and hands each
 * page to the view, replacing the list on refresh and appending on load-more. The page counter is
 * shared across calls: a refresh resets it to 1, and each non-null result moves it forward by one.
 * Failures and errors show the message and end whichever indicator the call started.
 */
package com.dortanor.im.friend.presenter;

import com.dortanor.im.friend.bean.AddFriendBean;
import com.dortanor.im.friend.model.AddFriendModel;
import com.dortanor.im.friend.view.AddFriendView;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

public class AddFriendPresenter {
    private AddFriendView friendView;
    private AddFriendModel friendModel;
    /**
     * Number of the next page to request; it starts at 1 and is never decreased except by a
     * refresh.
     */
    private int page = 1;

    public AddFriendPresenter(AddFriendView friendView) {
        this.friendView = friendView;
        friendModel = new AddFriendModel();
    }

    public void getAddFriends(final Boolean isRefresh) {
        String id = friendView.getmId();
        // Example: a refresh requests page 1 and a success leaves page at 2, so the next load-more
        // asks for page 2.
        if (isRefresh) page = 1;
        // With a null id no request is sent and neither finishRefresh nor finishLoadMore is
        // called.
        if (id != null) {
            friendModel.getFriends(id, page, new BaseCallback<List<AddFriendBean>>() {
                @Override
                public void onSuccess(List<AddFriendBean> beans) {
                    if (beans != null) {
                        if (beans.size() == 0) {
                            if (isRefresh) friendView.finishRefresh();
                            else friendView.finishLoadMore();
                        }
                        if (isRefresh) {
                            // The page advances on any non-null result, whether or not the list
                            // has entries.
                            page += 1;
                            friendView.success(beans);
                            friendView.finishRefresh();
                        } else {
                            page += 1;
                            friendView.load(beans);
                            friendView.finishLoadMore();
                        }
                    } else if (isRefresh) friendView.finishRefresh();
                    else friendView.finishLoadMore();
                }

                @Override
                public void onFailure(String msg) {
                    // Failures report the message and end the indicator; page is left unchanged.
                    friendView.showErrorMsg(msg);
                    if (isRefresh) friendView.finishRefresh();
                    else friendView.finishLoadMore();
                }

                // Token expiry and completion take no action here and end no indicator.
                @Override
                public void tokenInvalid() {

                }

                @Override
                public void onComplete() {

                }

                // Errors get the same handling as failures: message shown, page left unchanged.
                @Override
                public void onError(String msg) {
                    friendView.showErrorMsg(msg);
                    if (isRefresh) friendView.finishRefresh();
                    else friendView.finishLoadMore();
                }
            });
        }
    }
}
