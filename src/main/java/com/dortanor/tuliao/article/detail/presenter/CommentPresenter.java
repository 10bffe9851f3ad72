/*
 * Loads pages of replies under one comment, and posts a reply or a praise for that comment,
 * sending each result to a CommentView. The comment id, news id and user are read from the view at
 * call time. Requests go through an ArticleDetailModel whose callbacks update the view. The paging
 * fields page and pageCount are shared by getFirstComment/refresh, more and the failure branches
 * of getComments. Until a refresh succeeds, pageCount stays 1, so more only closes the footer.
 * Posting and praising are refused without a user, but loading is sent with a null token.
 */
package com.dortanor.tuliao.article.detail.presenter;

import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.callback.CommentCallBack;
import com.dortanor.tuliao.article.detail.model.ArticleDetailModel;
import com.dortanor.tuliao.article.detail.view.CommentView;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;

public class CommentPresenter {

    private ArticleDetailModel mArticleDetailModel;
    private CommentView mCommentView;
    /**
     * Flags passed to getComments; they choose whether a result replaces the list (refresh) or is
     * appended to it (more).
     */
    private final int refresh = 0;
    private final int more = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Total pages reported by the last successful refresh; a load-more request never updates it.
     */
    private int pageCount = 1;
    /**
     * Page last requested; more() raises it before sending, and a failed load-more lowers it
     * again.
     */
    private int page = 1;
    /**
     * Latest page result, stored by each successful getComments callback through setComment.
     */
    private Comment comment;

    public CommentPresenter(CommentView commentView) {
        mCommentView = commentView;
        mArticleDetailModel = new ArticleDetailModel();
    }

    /**
     * Resets paging to page 1 before requesting, so a later more() starts again from page 2.
     */
    public void getFirstComment() {
        page = 1;
        pageCount = 1;
        getComments(refresh, page, PAGE_SIZE);
    }

    public void refresh() {
        getFirstComment();
    }

    /**
     * Requests the next page only while page is below pageCount; after that the footer is closed
     * and nothing is sent. With pageCount 2, page goes 1 to 2, and the next call closes.
     */
    public void more() {
        if (page < pageCount) {
            page++;
            getComments(more, page, PAGE_SIZE);
        } else {
            mCommentView.closeMore(true, true);
        }
    }


    /**
     * The page parameter shadows the field, so inside the callbacks page is the page this request
     * asked for, while CommentPresenter.this.page is the live counter.
     */
    public void getComments(final int flag, final int page, int pageSize) {
        String commentId = mCommentView.getCommentBean().getCommentId();
        final User user = mCommentView.getUser_2();
        String accessToken = null;
        if (user != null) {
            // Signed-out users still load replies; the token stays null.
            accessToken = user.getOauth2AccessToken().getAccess_token();
        }
        mArticleDetailModel.getChildComments(accessToken, commentId, page, pageSize, new CommentCallBack() {

            private Comment comment;

            @Override
            public void onSuccess(Comment comment) {
                setComment(comment);
                if (flag == refresh) {
                    // Only a refresh adopts the server's page total; for example, pages = 3 lets
                    // more() run twice.
                    pageCount = comment.getPages();
                    mCommentView.refresh(comment.getList());
                } else {
                    // The flag is true when the page just loaded is the last one, for example page
                    // 3 with pageCount 3.
                    mCommentView.more(comment.getList(), page >= pageCount);
                }
            }

            @Override
            public void onFailure(String msg) {
                mCommentView.showErrorMsg(msg);
                if (flag == refresh) {
                    mCommentView.closeRefresh(false);
                } else {
                    // Undoes the increment from more() so that the next attempt asks for the same
                    // page instead of skipping it.
                    CommentPresenter.this.page--;
                    mCommentView.closeMore(false, true);
                }
            }

            @Override
            public void onError(String msg) {
                mCommentView.showErrorMsg(msg);
                if (flag == refresh) {
                    mCommentView.closeRefresh(false);
                } else {
                    CommentPresenter.this.page--;
                    mCommentView.closeMore(false, true);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mCommentView.requestToken(0);
            }
        });


    }

    /**
     * Posts a reply under the current comment. On success the list is reloaded, the input is
     * closed and the server's result text is shown.
     */
    public void commitChildComment(String content) {
        String newsId = mCommentView.getCommentBean().getNewsId();
        String commentId = mCommentView.getCommentBean().getCommentId();
        final User user = mCommentView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            mArticleDetailModel.commitChildComment(access_token, newsId, commentId, 0, content, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    mCommentView.reloadCommonts();
                    mCommentView.closeCommitComment();
                    mCommentView.showErrorMsg(result);
                }

                @Override
                public void onFailure(String msg) {
                    mCommentView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mCommentView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mCommentView.requestToken(2);
                }
            });
        } else {
            // Without a user nothing is sent; only a not-logged-in message is shown.
            mCommentView.showErrorMsg("您还没有登录");
        }
    }

    /**
     * Praises the current comment. The button is toggled only after the server confirms, so a
     * failed request leaves it as it was.
     */
    public void childPraise() {
        String newsId = mCommentView.getCommentBean().getNewsId();
        String commentId = mCommentView.getCommentBean().getCommentId();
        final User user = mCommentView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            mArticleDetailModel.commitChildCommentPraise(access_token, newsId, commentId, 0, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    mCommentView.togglePraiseBtnStatus();
                    mCommentView.showErrorMsg(result);
                }

                @Override
                public void onFailure(String msg) {
                    mCommentView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mCommentView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mCommentView.requestToken(2);
                }
            });
        } else {
            mCommentView.showErrorMsg("您还没有登录");
        }
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
