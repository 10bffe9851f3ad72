/*
 * Drives an image article's detail screen. It fetches and caches the article's images, pages its
 * comments, and sends praise, collect, comment, subscribe, follow-cancel and browse-count
 * requests, pushing results to a MoreImgView. The article and user are read from the view on each
 * call. Every request that carries a token first wraps it with DataUtil.buiderToken before handing
 * it to ArticleDetailModel. The page and pageCount fields are shared by initComments, more and
 * loadComments, and initComments resets them. Several successes chain into logging calls whose own
 * results are ignored.
 */
package com.dortanor.tuliao.article.detail.presenter;

import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Img;
import com.dortanor.tuliao.article.detail.callback.CommentCallBack;
import com.dortanor.tuliao.article.detail.callback.MoreImgCallBack;
import com.dortanor.tuliao.article.detail.model.ArticleDetailModel;
import com.dortanor.tuliao.article.detail.view.MoreImgView;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.db.bean.ArticleDetailBean;

public class MoreImgPresenter {

    private MoreImgView mMoreImgView;
    private ArticleDetailModel mArticleDetailModel;
    /**
     * Number of comments asked for per request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Total comment pages, taken from the first successful load while it is still 1.
     */
    private int pageCount = 1;
    /**
     * Page that loadComments will request next; it is raised by more() and lowered on failure.
     */
    private int page = 1;

    public MoreImgPresenter(MoreImgView moreImgView) {
        mMoreImgView = moreImgView;
        mArticleDetailModel = new ArticleDetailModel();
    }

    /**
     * Fetches the article's images; signed-out users send a null token.
     */
    public void getImg() {
        String id = mMoreImgView.getArticle().getId();
        String token = null;
        User user = mMoreImgView.getUser_2();
        if (user != null) {
            token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        }
        mArticleDetailModel.getImg(token, id, new MoreImgCallBack() {
            @Override
            public void onSuccess(Img img) {
                // The image result is cached as JSON in the view's detail DAO, keyed by the image
                // id, before it is shown.
                ArticleDetailBean articleDetailBean = new ArticleDetailBean();
                articleDetailBean.setArticleId(img.getId());
                articleDetailBean.setData(GsonUtil.toJson(img));
                mMoreImgView.getArticleDetailDaoImpl().insert(articleDetailBean);
                mMoreImgView.showImg(img);
            }

            @Override
            public void onFailure(String msg) {
                mMoreImgView.showErrorMsg(msg);
            }

            @Override
            public void onError(String msg) {
                mMoreImgView.showErrorMsg(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mMoreImgView.requestToken(0);
            }
        });
    }


    /**
     * Restarts paging at page 1, so the next successful load sets pageCount afresh.
     */
    public void initComments() {
        page = 1;
        pageCount = 1;
        loadComments();
    }

    /**
     * Loads the next page while page is below pageCount; once page has reached it, only the
     * footer is closed. With pageCount 2, page 2 is requested before it closes.
     */
    public void more() {
        if (page < pageCount) {
            page++;
            loadComments();
        } else {
            mMoreImgView.closeMoreFooter();
        }
    }

    /**
     * Reads the page field directly, so the request follows whatever initComments or more() last
     * set.
     */
    private void loadComments() {
        String id = mMoreImgView.getArticle().getId();
        String token = null;
        User user = mMoreImgView.getUser_2();
        if (user != null) {
            token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        }
        mArticleDetailModel.getComment(token, id, page, PAGE_SIZE, new CommentCallBack() {

            @Override
            public void onSuccess(Comment comment) {
                // The total is adopted only while pageCount is still 1. After initComments, a
                // reply with pages = 4 sets it to 4, and later pages leave it unchanged.
                if (pageCount == 1) {
                    pageCount = comment.getPages();
                }
                // The whole Comment result is handed to the view for both first and later pages.
                mMoreImgView.showComments(comment);
            }

            @Override
            public void onFailure(String msg) {
                // Lowering only above page 1 keeps page at least 1. For example, more() raised 2
                // to 3 and the load failed, so page goes back to 2; a failure on page 1 leaves it
                // at 1.
                if (page > 1) {
                    page--;
                }
                mMoreImgView.showErrorMsg(msg);
            }

            @Override
            public void onError(String msg) {
                if (page > 1) {
                    page--;
                }
                mMoreImgView.showErrorMsg(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mMoreImgView.requestToken(2);
            }
        });
    }

    /**
     * Praises one comment; position is passed through so that the view can refresh just that row.
     */
    public void commentPraised(final int position, Comment.CommentBean commentBean) {
        final User user = mMoreImgView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            String newsId = commentBean.getNewsId();
            String commentId = commentBean.getCommentId();
            mArticleDetailModel.commentPraise(DataUtil.buiderToken(access_token), newsId, commentId, 0, new RequestCallBack() {
                @Override
                public void onSuccess(String msg) {
                    mMoreImgView.notifyChangedItemPraise(position);
                    // The praise is logged only after the server accepts it, and addPraisedLogInfo
                    // itself logs only for action type "zixun".
                    addPraisedLogInfo();
                }

                @Override
                public void onFailure(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mMoreImgView.requestToken(7);
                }
            });
        } else {
            mMoreImgView.showErrorMsg("您还没有登录");
        }
    }

    /**
     * Marks the article as collected; the article type and author are sent along with its id.
     */
    public void collect() {
        final User user = mMoreImgView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            final ArticleResult.Article article = mMoreImgView.getArticle();
            String id = article.getId();
            int articleType = article.getArticleType();
            final String author = article.getAuthor();
            mArticleDetailModel.collect(DataUtil.buiderToken(access_token), id, articleType, author, new RequestCallBack() {

                @Override
                public void onSuccess(String msg) {
                    mMoreImgView.toggleCollectBtnStatus(true);
                    // Logs the collection after the button flips to collected.
                    addCollectionLogInfo();
                }

                @Override
                public void onFailure(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mMoreImgView.requestToken(8);
                }
            });
        } else {
            mMoreImgView.showErrorMsg("您还没有登录");
        }
    }

    /**
     * Posts a top-level comment on the article. On success the list is reloaded, the input is
     * closed, the message is shown and the comment is logged.
     */
    public void commitComment(final String reply) {
        final ArticleResult.Article article = mMoreImgView.getArticle();
        final String id = article.getId();
        final User user = mMoreImgView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            mArticleDetailModel.conmmitComment(DataUtil.buiderToken(access_token), id, reply, new RequestCallBack() {
                @Override
                public void onSuccess(String msg) {
                    mMoreImgView.reloadCommonts();
                    mMoreImgView.closeCommitComment();
                    mMoreImgView.showErrorMsg(msg);
                    // The logged length is that of reply after EmojiUtil.replace, not that of the
                    // raw text.
                    mArticleDetailModel.addCommentLog(user, article, EmojiUtil.replace(reply).length());
                }

                @Override
                public void onFailure(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mMoreImgView.requestToken(3);
                }
            });
        } else {
            mMoreImgView.showErrorMsg("您还没有登录");
        }
    }

    /**
     * Subscribes the current user to the article's author; the author id comes from the article's
     * userRead.
     */
    public void subscribeNoUi() {
        final String authorId = mMoreImgView.getArticle().getUserRead().getUserId();
        final User user = mMoreImgView.getUser_2();
        if (user != null) {
            final String currentUserId = mMoreImgView.getUser_2().getUserId();
            String access_token = user.getOauth2AccessToken().getAccess_token();
            mArticleDetailModel.subscribeNoUi(DataUtil.buiderToken(access_token), authorId, currentUserId, new RequestCallBack() {
                @Override
                public void onSuccess(String msg) {
                    // The log records 1 here, where cancelFollow records 2 for the same user and
                    // author pair.
                    mArticleDetailModel.addsubscribeLogLogInfo(user.getUserId(), authorId, 1);
                    mMoreImgView.toggleSubscribeBtnStatus(true);
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onFailure(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mMoreImgView.requestToken(4);
                }
            });
        } else {
            mMoreImgView.showErrorMsg("您还没有登录");
        }
    }

    /**
     * Mirrors collect and flips the button back to not collected; unlike collect, nothing is
     * logged on success.
     */
    public void cancelCollect() {
        final User user = mMoreImgView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            final ArticleResult.Article article = mMoreImgView.getArticle();
            String id = article.getId();
            int articleType = article.getArticleType();
            String author = article.getAuthor();
            mArticleDetailModel.cancelCollect(DataUtil.buiderToken(access_token), id, articleType, author, new
                    RequestCallBack() {

                        @Override
                        public void onSuccess(String msg) {
                            mMoreImgView.toggleCollectBtnStatus(false);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mMoreImgView.showErrorMsg(msg);
                        }

                        @Override
                        public void onError(String msg) {
                            mMoreImgView.showErrorMsg(msg);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void tokenInvalid() {
                            mMoreImgView.requestToken(8);
                        }
                    });
        } else {
            mMoreImgView.showErrorMsg("您还没有登录");
        }
    }

    /**
     * Cancels following the article's author, then logs with 2 and flips the subscribe button off.
     */
    public void cancelFollow() {
        final User user = mMoreImgView.getUser_2();
        if (user != null) {
            String access_token = user.getOauth2AccessToken().getAccess_token();
            final ArticleResult.Article article = mMoreImgView.getArticle();
            mArticleDetailModel.cancelFollowNoUi(DataUtil.buiderToken(access_token), article.getUserRead()
                    .getUserId(), new RequestCallBack() {
                @Override
                public void onSuccess(String msg) {
                    mArticleDetailModel.addsubscribeLogLogInfo(user.getUserId(), article.getUserRead()
                            .getUserId(), 2);
                    mMoreImgView.toggleSubscribeBtnStatus(false);
                }

                @Override
                public void onFailure(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mMoreImgView.showErrorMsg(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mMoreImgView.requestToken(9);
                }
            });
        } else {
            mMoreImgView.showErrorMsg("您还没有登录");
        }

    }

    /**
     * Reports a view of the article, with a null token when signed out. Only an invalid token gets
     * a response, a token request; every other result is ignored.
     */
    public void addBrowseArtNum(String browseSource) {
        String token = null;
        User user = mMoreImgView.getUser_2();
        if (user != null) {
            token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        }
        ArticleResult.Article article = mMoreImgView.getArticle();
        mArticleDetailModel.addBrowseArtNum(token, browseSource, article.getId(), article.getArticleType(), article
                .getUserRead().getUserId(), new RequestCallBack() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void tokenInvalid() {
                mMoreImgView.requestToken(10);
            }
        });
    }

    /**
     * Unlike the other log methods, this one is not limited by action type. It returns early only
     * when there is no article, and passes the user as read, which may be null.
     */
    public void addCollectionLogInfo() {
        final User user = mMoreImgView.getUser_2();
        final ArticleResult.Article article = mMoreImgView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addCollectionLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Logs a forward only for action type "zixun" and when an article is present; every callback
     * result is ignored.
     */
    public void addForwardLog() {
        if (!"zixun".equals(mMoreImgView.getActionType())) {
            return;
        }
        final User user = mMoreImgView.getUser_2();
        final ArticleResult.Article article = mMoreImgView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addForwardLog(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Called after a successful comment praise. Like addForwardLog, it is limited to "zixun" and
     * to a present article.
     */
    public void addPraisedLogInfo() {
        if (!"zixun".equals(mMoreImgView.getActionType())) {
            return;
        }
        final User user = mMoreImgView.getUser_2();
        final ArticleResult.Article article = mMoreImgView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addPraisedLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Logs browsing under the same "zixun" and article checks; every callback result is ignored.
     */
    public void addBrowsingLogInfo() {
        if (!"zixun".equals(mMoreImgView.getActionType())) {
            return;
        }
        final User user = mMoreImgView.getUser_2();
        final ArticleResult.Article article = mMoreImgView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addBrowsingLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
