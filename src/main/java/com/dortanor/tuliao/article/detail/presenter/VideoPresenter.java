/*
 * Presenter for a video article's detail screen. Each public method reads the current article and
 * user from the VideoView when it is called. When a user is present, it turns that user's access
 * token into a request token with DataUtil.buiderToken. It then calls the matching
 * ArticleDetailModel operation and passes the callback outcome back to the view. The only shared
 * mutable state is the comment paging pair page/pageCount, so initComments must run before more()
 * for the page total to be known. Each networked operation passes its own integer, 0 through 10,
 * to requestToken when the token is reported invalid; the log helpers and validRead ignore their
 * outcomes.
 */
package com.dortanor.tuliao.article.detail.presenter;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Video;
import com.dortanor.tuliao.article.detail.callback.CommentCallBack;
import com.dortanor.tuliao.article.detail.callback.VideoCallBack;
import com.dortanor.tuliao.article.detail.callback.XgCallBack;
import com.dortanor.tuliao.article.detail.model.ArticleDetailModel;
import com.dortanor.tuliao.article.detail.view.VideoView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPresenter {

    /**
     * The only destination for results, and also the source of the article, user and action type,
     * which are re-read on every call so each request uses the view's current values.
     */
    private VideoView mVideoView;
    private ArticleDetailModel mArticleDetailModel;

    /**
     * Sent as the page size with every comment request; the server's page total in pageCount is
     * computed against this value.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Total comment pages as reported by the server. It stays at 1 until the first successful
     * response of a loading cycle replaces it, and it is reset only by initComments.
     */
    private int pageCount = 1;
    /**
     * One-based index of the comment page last requested. more() advances it before the request is
     * sent, and a failed or errored request steps it back.
     */
    private int page = 1;


    /**
     * One model per presenter; every request below goes through it.
     */
    public VideoPresenter(VideoView mVideoView) {
        this.mVideoView = mVideoView;
        mArticleDetailModel = new ArticleDetailModel();
    }


    /**
     * 获取文内视频
     */


    public void getVideo() {
        // Requires the view to already hold an article, because its id is read directly.
        String articleId = mVideoView.getArticle().getId();

        User user = mVideoView.getUser_2();
        // With no user the token is null and the video request is still sent, so anonymous viewers
        // can load the video.
        String token = user != null ? DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()) : null;


        // Success hands the Video to the view, failure and error show the message text, and an
        // invalid token asks the view for a token with code 0; onComplete does nothing.
        mArticleDetailModel.getVideo(token, articleId, new VideoCallBack() {
            @Override
            public void onSuccess(Video result) {
                mVideoView.showVideo(result);
            }

            @Override
            public void onFailure(String error) {
                mVideoView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mVideoView.showErrorMsg(error);
            }

            @Override
            public void tokenInvalid() {
                mVideoView.requestToken(0);
            }

            @Override
            public void onComplete() {

            }
        });


    }





    /**
     * 获取相关资讯
     */

    public void loadXgArticle() {
        // The field id and the article type (sent as fromTab) select which related articles the
        // model returns.
        String field_id = mVideoView.getArticle().getFieldId();
        int fromTab = mVideoView.getArticle().getArticleType();
        User user = mVideoView.getUser_2();
        String token = user != null ? DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()) : null;
        // Same anonymous-or-token rule as getVideo; an invalid token here uses code 1.
        mArticleDetailModel.getXgArticle(token, field_id, fromTab, new XgCallBack() {
            @Override
            public void onSuccess(Other other) {

                mVideoView.showXgArticle(other);
            }

            @Override
            public void onFailure(String error) {
                mVideoView.showErrorMsg(error);

            }

            @Override
            public void onError(String error) {
                mVideoView.showErrorMsg(error);

            }

            @Override
            public void tokenInvalid() {
                mVideoView.requestToken(1);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 加载评论
     */

    public void initComments() {
        // Both counters go back to 1 so the next successful response may set pageCount again; the
        // check in loadComments only adopts the server total while pageCount is 1.
        page = 1;
        pageCount = 1;
        loadComments();


    }

    /**
     * 加载更多
     */
    public void more() {
        // Page advances only while it is below pageCount; once page reaches the total
        // reported by the server, the footer is closed and no request is sent.
        if (page < pageCount) {
            // Example: with pageCount 3, two calls move page 1→2→3 and load each page; a third
            // call finds 3 < 3 false and closes the footer.
            page++;
            loadComments();
        } else {
            mVideoView.closeMoreFooter();
        }
    }

    /**
     * 加载评论
     */

    private void loadComments() {
        // Shared loader for the first page and for more(); it always requests the page currently
        // stored in page.
        String articleId = mVideoView.getArticle().getId();

        User user = mVideoView.getUser_2();
        String token = user != null ? DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()) : null;

        // The token may be null, as in getVideo, so comments load without login.
        mArticleDetailModel.getComment(token, articleId, page, PAGE_SIZE, new CommentCallBack() {
            @Override
            public void onSuccess(Comment result) {
                // Example: the first response reports 5 pages, so pageCount becomes 5 and later
                // responses leave it alone. A response reporting 1 keeps the check true, so the
                // next success reads the total again.
                if (pageCount == 1) {
                    pageCount = result.getPages();
                }
                mVideoView.showComments(result);
            }

            @Override
            public void onFailure(String error) {
                // Undo the optimistic increment from more() so a retry requests the same page.
                // Example: a failure on page 3 leaves page at 2, and the next more() asks for 3
                // again. Page never drops below 1.
                if (page > 1) {
                    page--;
                }
                mVideoView.showErrorMsg(error);

            }

            @Override
            public void onError(String error) {
                if (page > 1) {
                    page--;
                }
                mVideoView.showErrorMsg(error);

            }

            @Override
            public void tokenInvalid() {
                // Code 2 identifies the comment request to the view's token handling.
                mVideoView.requestToken(2);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 提交评论
     */
    public void commitComment(String text) {
        // Only logged-in users can comment; otherwise only the "not logged in" message is shown
        // and nothing is sent.
        ArticleResult.Article article = mVideoView.getArticle();
        String articleId = article.getId();
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();
            String token = DataUtil.buiderToken(userToken);
            mArticleDetailModel.conmmitComment(token, articleId, text, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // On success the list is reloaded, the input is closed, and the server's
                    // result text is shown as the message, in that order.
                    mVideoView.reloadCommonts();
                    mVideoView.closeCommitComment();
                    mVideoView.showErrorMsg(result);
                    // The comment log is written only when the view's action type is "zixun". Its
                    // length argument counts characters after EmojiUtil.replace, not in the raw
                    // text.
                    if ("zixun".equals(mVideoView.getActionType())) {
                        mArticleDetailModel.addCommentLog(user, article, EmojiUtil.replace(text).length());
                    }

                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(3);

                }

                @Override
                public void onComplete() {
                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }

    /**
     * 关注(后台操作)
     */
    public void subscribeNoUi() {
        // The author's user id is read before the login check, so the article must carry a
        // userRead object even for anonymous users.
        String friendId = mVideoView.getArticle().getUserRead().getUserId();
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userId = mVideoView.getUser_2().getUserId();
            String userToken = user.getOauth2AccessToken().getAccess_token();
            String token = DataUtil.buiderToken(userToken);
            // The follow request sends the current user's id as well as the followed author's id.
            mArticleDetailModel.subscribeNoUi(token, friendId, userId, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // Logged with action value 1; cancelFollow logs the same pair with 2.
                    mArticleDetailModel.addsubscribeLogLogInfo(user.getUserId(), friendId, 1);
                    // The follow button switches to followed only after the server confirms, so a
                    // failed request leaves it unchanged.
                    mVideoView.toggleFollowBtnStatus(true);
                    mVideoView.showErrorMsg(result);


                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);

                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(4);

                }

                @Override
                public void onComplete() {
                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }

    /**
     * 点赞（后台操作）
     */
    public void praiseNoUi() {
        // Praise requires login; the article type is sent as libId and getAuthor() as the author
        // id.
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();
            String token = DataUtil.buiderToken(userToken);
            ArticleResult.Article article = mVideoView.getArticle();
            String articleId = article.getId();
            int libId = article.getArticleType();
            String authorId = article.getAuthor();

            mArticleDetailModel.praiseNoUi(token, articleId, libId, authorId, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // As with comments, the praise log is written only for the "zixun" action
                    // type, before the button is toggled.
                    if ("zixun".equals(mVideoView.getActionType())) {
                        addPraisedLogInfo();
                    }

                    // Unlike follow and collect, no explicit state is passed, so the view flips
                    // the praise button's current state.
                    mVideoView.togglePraiseBtnStatus();
                    mVideoView.showErrorMsg(result);
                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(5);
                }

                @Override
                public void onComplete() {

                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }

    /**
     * 收藏
     */
    public void collect() {
        // Collect uses the same id, type and author fields as praise.
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();
            String token = DataUtil.buiderToken(userToken);
            ArticleResult.Article article = mVideoView.getArticle();

            String articleId = article.getId();
            int libId = article.getArticleType();
            String authorId = article.getAuthor();
            mArticleDetailModel.collect(token, articleId, libId, authorId, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {

                    // Success marks the button collected and always writes the collection log,
                    // whatever the action type. No result message is shown here.
                    mVideoView.toggleCollectBtnStatus(true);
                    addCollectionLogInfo();
                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    // Code 6 identifies the collect request.
                    mVideoView.requestToken(6);
                }

                @Override
                public void onComplete() {

                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }


    /**
     * 评论赞赏
     */
    public void commentPraised(final int position, Comment.CommentBean commentBean) {
        // Praising a comment requires login; position is kept only so the view can refresh that
        // row after success.
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();
            String token = DataUtil.buiderToken(userToken);
            // The ids come from the comment bean, not from the current article.
            mArticleDetailModel.commentPraise(token, commentBean.getNewsId(), commentBean.getCommentId(), 0, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {

                    // Only the affected row is refreshed; errors show a message and leave the row
                    // unchanged.
                    mVideoView.notifyChangedItemPraise(position);
                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(7);

                }

                @Override
                public void onComplete() {

                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }

    /**
     * 取消收藏
     */
    public void cancelCollect() {
        // Cancel-collect mirrors collect but writes no log entry on success.
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();
            String token = DataUtil.buiderToken(userToken);
            ArticleResult.Article article = mVideoView.getArticle();

            String articleId = article.getId();
            int libId = article.getArticleType();
            String authorId = article.getAuthor();
            mArticleDetailModel.cancelCollect(token, articleId, libId, authorId, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {

                    // Resets the collect button to uncollected after the server confirms.
                    mVideoView.toggleCollectBtnStatus(false);
                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(8);

                }

                @Override
                public void onComplete() {

                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }


    /**
     * 取消关注（后台操作）
     */
    public void cancelFollow() {
        // Unfollow targets the article's userRead id, the same id subscribeNoUi follows.
        User user = mVideoView.getUser_2();
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();

            String token = DataUtil.buiderToken(userToken);
            ArticleResult.Article article = mVideoView.getArticle();
            // The current user's id is not sent here, unlike subscribeNoUi; only the token and the
            // target id go to the model.
            mArticleDetailModel.cancelFollowNoUi(token, article.getUserRead().getUserId(), new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // Records the unfollow with action value 2, pairing with the value 1 written
                    // on follow.
                    mArticleDetailModel.addsubscribeLogLogInfo(user.getUserId(), article.getUserRead().getUserId(), 2);
                    mVideoView.toggleFollowBtnStatus(false);
                }

                @Override
                public void onFailure(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void onError(String error) {
                    mVideoView.showErrorMsg(error);
                }

                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(9);
                }

                @Override
                public void onComplete() {

                }
            });
        } else
            mVideoView.showErrorMsg("您还没有登录");
    }

    /**
     * 增加浏览量(后台操作)
     */
    public void addBrowseArtNum(String articleBelong) {

        // Browse counting runs for anonymous readers too: the token stays null when no user is
        // present.
        User user = mVideoView.getUser_2();
        String token = null;
        if (user != null) {
            String userToken = user.getOauth2AccessToken().getAccess_token();
            token = DataUtil.buiderToken(userToken);
        }
            ArticleResult.Article article = mVideoView.getArticle();
            String articleId = article.getId();
            int libId = article.getArticleType();
            // Here the author id comes from userRead, while praise and collect send getAuthor().
            String authorId = article.getUserRead().getUserId();
            // articleBelong is passed through unchanged from the caller to the model.
            mArticleDetailModel.addBrowseArtNum(token, articleBelong, articleId, libId, authorId, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(String error) {

                }

                @Override
                public void onError(String error) {

                }

                // Every outcome is ignored except an invalid token, which still asks the view for
                // one with code 10.
                @Override
                public void tokenInvalid() {
                    mVideoView.requestToken(10);
                }

                @Override
                public void onComplete() {

                }
            });

    }


    /**
     * 增加收藏的日志详情
     */

    public void addCollectionLogInfo() {
        // The user may be null and is passed to the model as is; only a missing article stops the
        // call.
        User user = mVideoView.getUser_2();
        ArticleResult.Article article = mVideoView.getArticle();
        if (article == null)
            return;
        // Fire-and-forget: every callback is empty, so log failures are silent and leave the UI
        // untouched.
        mArticleDetailModel.addCollectionLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 增加浏览的日志详情
     */

    public void addBrowsingLogInfo() {
        // Same pattern as addCollectionLogInfo: a null article returns early, and a null user goes
        // through.
        User user = mVideoView.getUser_2();
        ArticleResult.Article article = mVideoView.getArticle();
        if (article == null)
            return;
        // All outcomes are ignored, so a failed browsing log has no visible effect.
        mArticleDetailModel.addBrowsingLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 增加转发日志详情
     */
    public void addForwardLog() {
        // Forward logging follows the same null rules and silent callbacks as the other log
        // helpers.
        User user = mVideoView.getUser_2();
        ArticleResult.Article article = mVideoView.getArticle();
        if (article == null)
            return;
        mArticleDetailModel.addForwardLog(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 增加点赞日志详情
     */

    public void addPraisedLogInfo() {
        // Called from praiseNoUi's success path only for the "zixun" action type, and may also be
        // called directly.
        User user = mVideoView.getUser_2();
        ArticleResult.Article article = mVideoView.getArticle();
        if (article == null)
            return;
        // Outcomes are discarded like the other log helpers.
        mArticleDetailModel.addPraisedLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void tokenInvalid() {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 有效阅读日志详情
     */

    public void validRead() {
        // The valid-read log needs only the article, not a user or token; a null article sends
        // nothing.
        ArticleResult.Article  article = mVideoView.getArticle();
        if (article == null)
            return;
        // The body carries the article id, title and article type under the key "tab".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article.getId());
            jsonObject.put("article_title", article.getTitle());
            jsonObject.put("tab", article.getArticleType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is wrapped into an OkHttp request body by RetrofitManager rather than by the
        // model, unlike every other request in this presenter.
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // subscribeOn(Schedulers.io()) runs the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) delivers the results on the Android main
        // thread.
        RetrofitManager.getInstance().createReq(LogApi.class)
                .validRead(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, using the message NetErrorUtil derives from the
                        // throwable; the view is never told.
                        LogUtil.e("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted response is only logged through its toString().
                        LogUtil.i(o.toString());
                    }
                });

    }








}
