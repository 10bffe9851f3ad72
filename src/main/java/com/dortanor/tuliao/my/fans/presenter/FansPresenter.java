/*
 * Drives the fan list screen. It pages through the server list twenty entries at a time and
 * forwards follow and unfollow actions to FansModel, turning each result into a call on FansView.
 * Paging state lives in page and pageCount: refresh resets both and loads page 1, more advances
 * page only while it is below pageCount, and a failed load-more rolls page back so it can be
 * retried. The list and unfollow requests are skipped when the view has no user. A token-invalid
 * response asks the view for a new token with a code naming the request: 0 for the list, 1 for
 * unfollow, 2 for follow.
 */
package com.dortanor.tuliao.my.fans.presenter;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.fans.bean.Fans;
import com.dortanor.tuliao.my.fans.callback.FansCallBack;
import com.dortanor.tuliao.my.fans.model.FansModel;
import com.dortanor.tuliao.my.fans.view.FansView;

public class FansPresenter  {
    private FansView mView;
    private FansModel fansModel;
    /**
     * Flag values passed to getFollow; its callback compares against the literals 0 and 1, so
     * these constants must keep those values.
     */
    private final int refresh = 0;
    private final int more = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Total pages, taken only from refresh responses. It starts at 1, so more() requests nothing
     * before any response has arrived.
     */
    private int pageCount = 1;
    /**
     * Last page requested rather than last page received, since more increments it before sending
     * the request.
     */
    private int page = 1;

    public FansPresenter(FansView fansView) {
        mView = fansView;
        fansModel = new FansModel();
    }

    public void refresh() {
        page = 1;
        // Resetting pageCount to 1 blocks more until the page-1 response sets the real count.
        pageCount = 1;
        getFollow(refresh, page, PAGE_SIZE);
    }

    /**
     * Undoes a failed load-more increment only if page has not moved since. Example: page 3 fails
     * while page is still 3, so page becomes 2 and the next more asks for page 3 again; if refresh
     * has already set page to 1, it stays 1.
     */
    private void rollBackPage(int failedPage) {
        if (page == failedPage) {
            page = failedPage - 1;
        }
    }

    public void more() {
        // Once page reaches pageCount, no request is made and the view only closes its load-more
        // state.
        if (page < pageCount) {
            page++;
            getFollow(more, page, PAGE_SIZE);
        } else {
            mView.closeMore(true, true);
        }
    }

    /**
     * The page parameter shadows the field, so the callbacks see the page this request asked for
     * even if the field has changed since.
     */
    private void getFollow(final int flag, final int page, int pageSize) {
        final User user = mView.getUser_2();
        if (user != null) {
            // The token is null when the user has no OAuth token, which makes FansModel use the
            // headerless endpoint.
            String token = mView.getUser_2().getOauth2AccessToken() != null ? DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()) : null ;
            fansModel.getFollow(token,user.getUserId(), page, pageSize, new FansCallBack() {
                @Override
                public void onSuccess(Fans fans) {
                    if (fans != null) {
                        if (flag == 0) {
                            // Only refresh responses update pageCount; load-more responses rely on
                            // the count taken from page 1.
                            pageCount = fans.getPages();
                            mView.refresh(fans.getList());
                        } else {
                            // The second argument tells the view whether this was the last page;
                            // with pageCount 3, a response for page 3 passes true.
                            mView.more(fans.getList(), page >= pageCount);
                        }
                    } else {
                        // Null data on a load-more closes the load-more state as finished, while
                        // on a refresh the view shows its empty state.
                        if (flag == 1) {
                            mView.closeMore(true, true);
                        } else {
                            mView.noneDatas();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    LogUtil.d("article failure");
                    mView.showMessage(errorMsg);
                    if (flag == 0) {
                        mView.closeRefresh(false);
                    } else {
                        // On a load-more, both the failure and error paths roll the page back, so
                        // the same page is requested next time.
                        rollBackPage(page);
                        mView.closeMore(false, true);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.d("article error");
                    mView.showMessage(errorMsg);
                    if (flag == 0) {
                        mView.closeRefresh(false);
                    } else {
                        rollBackPage(page);
                        mView.closeMore(false, true);
                    }
                }

                @Override
                public void onComplete() {
                    LogUtil.d("article complete");
                }

                @Override
                public void tokenInvalid() {
                    mView.requestToken(0);
                }

            });
        }
    }

    public void cancelFollow(final int position,Fans.ListBean listBean) {
        final User user = mView.getUser_2();
        if (user != null) {
            String token = mView.getUser_2().getOauth2AccessToken() != null ? DataUtil.buiderToken(mView.getUser_2().getOauth2AccessToken().getAccess_token()) : null;
            fansModel.cancelFollow(token, listBean.getUserId(), new RequestCallBack() {
                @Override
                public void onSuccess(String s) {
                    // On success only the entry at position is updated in the view; the list is
                    // not reloaded.
                    mView.updateListBean(position);
                }

                @Override
                public void onFailure(String errorMsg) {
                    mView.showMessage(errorMsg);
                }

                @Override
                public void onError(String errorMsg) {
                    mView.showMessage(errorMsg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mView.requestToken(1);
                }
            });
        }
    }

    public void follow(final int position,Fans.ListBean listBean) {
        String userId = listBean.getUserId();
        String applyId = mView.getUser_2().getUserId();
        String token = mView.getUser_2().getOauth2AccessToken() != null ?
                DataUtil.buiderToken(mView.getUser_2().getOauth2AccessToken().getAccess_token()) : null;
        fansModel.follow(token, userId, applyId, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                mView.updateListBean(position);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mView.requestToken(2);
            }

        });
    }
}
