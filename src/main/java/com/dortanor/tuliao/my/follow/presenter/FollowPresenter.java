/*
 * Drives the follow list screen: refresh and more load pages through FollowModel into the
 * FollowView, and cancelFollow removes a row once the server accepts the cancel. Paging state
 * lives in page and pageCount. Refresh resets both to 1 and stores the server's page total, and
 * more only requests while page is below that total. A failed more request rolls page back so the
 * same page is asked for again.
 */
package com.dortanor.tuliao.my.follow.presenter;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.follow.bean.Follow;
import com.dortanor.tuliao.my.follow.callback.FollowCallBack;
import com.dortanor.tuliao.my.follow.model.FollowModel;
import com.dortanor.tuliao.my.follow.view.FollowView;

public class FollowPresenter {

    private FollowView mView;
    private FollowModel followModel;
    /**
     * Flags passed to getFollow so the callbacks know whether to replace the list or append to it.
     */
    private final int refresh = 0;
    private final int more = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Total pages from the last refresh; starting at 1 makes more stop after the first page until
     * a refresh reports a larger total.
     */
    private int pageCount = 1;
    private int page = 1;

    public FollowPresenter(FollowView mView) {
        this.mView = mView;
        followModel = new FollowModel();
    }

    public void refresh() {
        page = 1;
        pageCount = 1;
        getFollow(refresh, page, PAGE_SIZE);
    }

    public void more() {
        // Example: after a refresh reporting 3 pages, more asks for pages 2 and 3, and a third
        // call closes loading without a request.
        if (page < pageCount) {
            page++;
            getFollow(more, page, PAGE_SIZE);
        } else {
            mView.closeMore(true, true);
        }
    }

    /**
     * The page parameter shadows the field, so the callbacks use FollowPresenter.this.page to
     * change the field itself.
     */
    private void getFollow(final int flag, final int page, final int pageSize) {
        User user = mView.getUser_2();
        // With no user, nothing is requested and the view gets no callback.
        if (user != null) {
            String token = mView.getUser_2().getOauth2AccessToken() != null ? DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()) : null;
            followModel.getFollow(token, user.getUserId(), page, pageSize, new FollowCallBack() {
                @Override
                public void onSuccess(Follow follow) {
                    if (follow != null) {
                        if (flag == refresh) {
                            // Only a refresh updates pageCount, so more keeps paging against the
                            // total from the last refresh.
                            pageCount = follow.getPages();
                            mView.refresh(follow.getList());
                        } else {
                            // The second argument marks the last page, e.g. page 3 of 3 gives
                            // true.
                            mView.more(follow.getList(), page >= pageCount);
                        }
                    } else {
                        if (flag == more) {
                            mView.closeMore(true, true);
                        } else {
                            mView.noneDatas();
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.d("article failure");
                    mView.showMessage(message);
                    if (flag == refresh) {
                        mView.closeRefresh(false);
                    } else {
                        // Undoes the increment made in more, so the failed page is fetched again.
                        FollowPresenter.this.page--;
                        mView.closeMore(false, true);
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.d("article error");
                    mView.showMessage(message);
                    if (flag == refresh) {
                        mView.closeRefresh(false);
                    } else {
                        FollowPresenter.this.page--;
                        mView.closeMore(false, true);
                    }
                }

                @Override
                public void onComplete() {
                    LogUtil.d("article complete");
                }

                @Override
                public void tokenInvalid() {
                    // 0 marks the list request as the one needing a new token.
                    mView.requestToken(0);
                }
            });
        }
    }

    /**
     * The row at position is removed only after the server accepts the cancel.
     */
    public void cancelFollow(final int position, Follow.ListBean bean) {
        String token = mView.getUser_2().getOauth2AccessToken() != null ? DataUtil.buiderToken(mView.getUser_2().getOauth2AccessToken().getAccess_token()) : null;
        followModel.cancelFollow(token, bean.getUserIded(), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                mView.removeListBean(position);
            }

            @Override
            public void onFailure(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void tokenInvalid() {
                // 1 marks the cancel request as the one needing a new token.
                mView.requestToken(1);
            }
        });
    }

}
