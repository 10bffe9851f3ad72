/*
 * Drives an article detail screen: each public method reads the current article and logged-in user
 * from the SimpleView, calls ArticleDetailModel (or LogApi directly for ad-pull and valid-read
 * logging), and hands the callback result back to the view. Every request reports through success,
 * failure, error and token-invalid branches; failures and errors usually become showErrorMsg, and
 * token expiry calls requestToken with a per-request code. The only state kept here is the comment
 * paging cursor shared by initComments, more and loadComments. Comment loading starts with
 * initComments, because more does nothing until a response has raised pageCount above 1. The four
 * log methods and checkReward act only when the view's action type is "zixun".
 */
package com.dortanor.tuliao.article.detail.presenter;

import android.widget.FrameLayout;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Simple;
import com.dortanor.tuliao.article.detail.callback.CommentCallBack;
import com.dortanor.tuliao.article.detail.callback.SimpleCallBack;
import com.dortanor.tuliao.article.detail.callback.XgCallBack;
import com.dortanor.tuliao.article.detail.model.ArticleDetailModel;
import com.dortanor.tuliao.article.detail.view.SimpleView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.db.bean.ArticleDetailBean;
import com.dortanor.tuliao.logger.LogUtil;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimplePresenter {
    private SimpleView mSimpleView;
    private ArticleDetailModel mArticleDetailModel;
    /**
     * Number of comments requested per page.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Total comment pages reported by the server. A response sets it only while it is still 1,
     * which in practice means the first page after initComments.
     */
    private int pageCount = 1;
    /**
     * 1-based number of the comment page most recently requested.
     */
    private int page = 1;

    /**
     * The presenter creates and owns its model; the view reference is kept for the presenter's
     * whole life.
     */
    public SimplePresenter(SimpleView simpleView) {
        this.mSimpleView = simpleView;
        mArticleDetailModel = new ArticleDetailModel();
    }

    /**
     * Loads the full article body. It returns silently when there is no view or no article.
     */
    public void loadDetail() {
        if (mSimpleView == null || mSimpleView.getArticle() == null) {
            return;
        }
        String newsId = mSimpleView.getArticle().getId();
        User user = mSimpleView.getUser_2();
        // A logged-out user sends a null id. Unlike the other requests, the raw access token is
        // passed here without DataUtil.buiderToken.
        String userId = null;
        if (user != null) {
            userId = user.getOauth2AccessToken().getAccess_token();
        }

        mArticleDetailModel.getSimple(userId, newsId, new SimpleCallBack() {
            @Override
            public void onSuccess(Simple simple) {
                // The result is serialized to JSON and stored through the view's DAO, keyed by the
                // returned article id, before the view is asked to show it.
                ArticleDetailBean articleDetailBean = new ArticleDetailBean();
                articleDetailBean.setArticleId(simple.getId());
                String jsonSimple = GsonUtil.toJson(simple);
                articleDetailBean.setData(jsonSimple);

                mSimpleView.getArticleDetailDaoImpl().insert(articleDetailBean);
                mSimpleView.showArticle(simple);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                // This request passes code 0 to the view. Related articles pass 1, praiseNoUi
                // passes 5, and comments and most other actions pass 2.
                mSimpleView.requestToken(0);
            }
        });

    }

    /**
     * Loads articles related to the current one, selected by its field id and article type.
     * Anonymous users are allowed and send a null id.
     */
    public void loadXgArticle() {
        if (mSimpleView == null || mSimpleView.getArticle() == null) {
            return;
        }
        String articleType = mSimpleView.getArticle().getFieldId();
        int type = mSimpleView.getArticle().getArticleType();
        User user = mSimpleView.getUser_2();
        String userId = null;
        if (user != null) {
            userId = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        }
        mArticleDetailModel.getXgArticle(userId, articleType, type, new XgCallBack() {
            @Override
            public void onSuccess(Other other) {
                mSimpleView.showXgArticle(other);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(1);
            }
        });
    }

    /**
     * Restarts comment loading from page 1. It resets pageCount to 1 so the new first response may
     * set the page total again.
     */
    public void initComments() {
        if (mSimpleView == null || mSimpleView.getArticle() == null) {
            return;
        }
        page = 1;
        pageCount = 1;
        loadComments();
    }

    public void more() {
        // Stops once page has reached the known page count. Unlike initComments, this method does
        // not check for a null view or article.
        if (page >= pageCount) {
            return;
        }
        // The page is advanced before the request. A failed request rolls it back in loadComments.
        page++;
        loadComments();
    }


    /**
     * Requests comment page `page` of PAGE_SIZE items for the current article. It reads the
     * article without a null check, so it relies on the caller for that.
     */
    private void loadComments() {
        String newsId = mSimpleView.getArticle().getId();

        User user = mSimpleView.getUser_2();
        String userId = null;
        if (user != null) {
            userId = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        }

        mArticleDetailModel.getComment(userId, newsId, page, PAGE_SIZE, new CommentCallBack() {
            @Override
            public void onSuccess(Comment comment) {
                // Trace: initComments sets page 1 and pageCount 1, and the server reports 3 pages,
                // so pageCount becomes 3. Two calls to more request pages 2 and 3, and a third
                // returns because 3 >= 3. If the first response reports 1 page, pageCount stays 1
                // and more stops at once.
                if (pageCount == 1) {
                    pageCount = comment.getPages();
                }
                mSimpleView.showComments(comment);
            }

            @Override
            public void onFailure(String error) {
                // Rolling back lets the next more() retry the same page. For example, page 3
                // failing returns page to 2, and the next more requests 3 again. Page 1 is never
                // decremented.
                if (page > 1) {
                    page--;
                }
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                // The same rollback as onFailure, so an error and a failure leave the cursor in
                // the same state.
                if (page > 1) {
                    page--;
                }
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Posts a comment on the current article. A logged-out user gets a fixed prompt and no request
     * is sent.
     */
    public void commitComment(final String commentText) {
        if (mSimpleView == null || mSimpleView.getArticle() == null) {
            return;
        }
        final ArticleResult.Article article = mSimpleView.getArticle();
        String newsId = article.getId();

        final User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();

        mArticleDetailModel.conmmitComment(DataUtil.buiderToken(userId), newsId, commentText, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // On success, the comment list is reloaded, the input is closed and the server's
                // result text is shown. The comment is then logged with the length of the text
                // after EmojiUtil.replace.
                mSimpleView.reloadCommonts();
                mSimpleView.closeCommitComment();
                mSimpleView.showErrorMsg(result);
                mArticleDetailModel.addCommentLog(user, article, EmojiUtil.replace(commentText).length());
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }


    /**
     * Follows the article's author. It returns -1 when no user is logged in, and otherwise returns
     * whatever the model's subscribe returns. The author id is read before the login check, so the
     * article and its UserRead must be present.
     */
    public int subscribe() {
        final String articleUserId = mSimpleView.getArticle().getUserRead().getUserId();
        final User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return -1;
        }
        // The follower id is the current user's id, the same value later passed to the subscribe
        // log.
        String userId = mSimpleView.getUser_2().getUserId();
        String userToken = user.getOauth2AccessToken().getAccess_token();
        return mArticleDetailModel.subscribe(DataUtil.buiderToken(userToken), articleUserId, userId, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Action 1 is logged here for a follow; cancleFollow logs 2 for the same author
                // pair.
                mArticleDetailModel.addsubscribeLogLogInfo(user.getUserId(), articleUserId, 1);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Praises the article. It returns -1 when logged out, and otherwise returns the model's return
     * value. Success changes nothing here; only errors reach the view.
     */
    public int praise() {
        User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return -1;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();
        ArticleResult.Article article = mSimpleView.getArticle();
        String articleId = article.getId();
        int action = article.getArticleType();
        String authorId = article.getAuthor();
        // The token is wrapped with DataUtil.buiderToken, as in every request here except
        // loadDetail.
        return mArticleDetailModel.praise(DataUtil.buiderToken(userId), articleId, action, authorId, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Praises the article and updates the view only after the server confirms. It logs the praise,
     * toggles the praise button, then shows the server's result text.
     */
    public void praiseNoUi() {
        final User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();

        ArticleResult.Article article = mSimpleView.getArticle();
        final String articleId = article.getId();
        int action = article.getArticleType();
        String authorId = article.getAuthor();
        mArticleDetailModel.praiseNoUi(DataUtil.buiderToken(userId), articleId, action, authorId, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                addPraisedLogInfo();
                mSimpleView.togglePraiseBtnStatus();
                mSimpleView.showErrorMsg(result);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                // Code 5 is specific to this request; the other actions use 2.
                mSimpleView.requestToken(5);
            }
        });
    }


    /**
     * Collects the article. On success, the collect button is switched on and the collection is
     * logged, which happens only for "zixun".
     */
    public void collect() {
        User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();
        ArticleResult.Article article = mSimpleView.getArticle();
        String articleId = article.getId();
        int action = article.getArticleType();
        String authorId = article.getAuthor();
        mArticleDetailModel.collect(DataUtil.buiderToken(userId), articleId, action, authorId, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                mSimpleView.toggleCollectBtnStatus(true);
                addCollectionLogInfo();
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Praises one comment. The position is passed back to the view so it refreshes only that row
     * after success.
     */
    public void commentPraised(final int position, final Comment.CommentBean commentBean) {
        User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();
        // The news and comment ids come from the comment itself rather than the current article,
        // and the fourth argument is fixed at 0.
        mArticleDetailModel.commentPraise(DataUtil.buiderToken(userId), commentBean.getNewsId(), commentBean.getCommentId(), 0, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                mSimpleView.notifyChangedItemPraise(position);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Removes the article from the collection and switches the collect button off on success. No
     * log entry is written for this.
     */
    public void cancelCollect() {
        User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();
        ArticleResult.Article article = mSimpleView.getArticle();
        String articleId = article.getId();
        int action = article.getArticleType();
        String authorId = article.getAuthor();
        mArticleDetailModel.cancelCollect(DataUtil.buiderToken(userId), articleId, action, authorId, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                mSimpleView.toggleCollectBtnStatus(false);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Unfollows the article's author. It returns -1 when logged out, and otherwise returns the
     * model's return value.
     */
    public int cancleFollow() {
        final User user = mSimpleView.getUser_2();
        if (user == null) {
            mSimpleView.showErrorMsg("您还没有登录");
            return -1;
        }
        String userId = user.getOauth2AccessToken().getAccess_token();
        final ArticleResult.Article article = mSimpleView.getArticle();
        return mArticleDetailModel.cancelFollow(DataUtil.buiderToken(userId), article.getUserRead().getUserId(), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Logs action 2, reading the author id again from the same captured article.
                mArticleDetailModel.addsubscribeLogLogInfo(user.getUserId(), article.getUserRead().getUserId(), 2);
            }

            @Override
            public void onFailure(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onError(String error) {
                mSimpleView.showErrorMsg(error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });
    }

    /**
     * Reports a view of the article for the given platform. It works when logged out by sending a
     * null id. Every result except token expiry is ignored.
     */
    public void addBrowseArtNum(String platform) {
        User user = mSimpleView.getUser_2();
        String userId = null;
        if (user != null) {
            userId = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        }

        ArticleResult.Article article = mSimpleView.getArticle();
        mArticleDetailModel.addBrowseArtNum(userId, platform, article.getId(), article.getArticleType(), article.getUserRead().getUserId(), new RequestCallBack() {
            @Override
            public void onSuccess(String articleId) {
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mSimpleView.requestToken(2);
            }
        });

    }


    /**
     * Fetches ads for the given owner. Success logs the pull first and then shows the ad. Failures
     * are silent.
     */
    public void getAds(String owner) {
        mArticleDetailModel.getAds(owner, new BaseCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean data) {
                adPullLog(data);
                mSimpleView.showAds(data);
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * Reports an ad pull to LogApi. It returns on null data.
     */
    private void adPullLog(AdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId", adBean.getAdId());
            jsonObject.put("owner", adBean.getOwner());
            jsonObject.put("planId", adBean.getPlanId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where it is only logged.
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .loadAdLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.i(o.toString());

                    }
                });
    }

    /**
     * Logs a collection for "zixun" screens only, and returns when there is no article. A null
     * user is passed to the model as is. Every outcome is ignored.
     */
    public void addCollectionLogInfo() {
        if (!"zixun".equals(mSimpleView.getActionType())) {
            return;
        }

        User user = mSimpleView.getUser_2();
        ArticleResult.Article article = mSimpleView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addCollectionLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * Logs a browse with the same "zixun" and article guards as the other log methods. The user
     * may be null.
     */
    public void addBrowsingLogInfo() {
        if (!"zixun".equals(mSimpleView.getActionType())) {
            return;
        }
        User user = mSimpleView.getUser_2();
        ArticleResult.Article article = mSimpleView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addBrowsingLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * Logs a forward with the same "zixun" and article guards. Results are ignored.
     */
    public void addForwardLog() {
        if (!"zixun".equals(mSimpleView.getActionType())) {
            return;
        }
        User user = mSimpleView.getUser_2();
        ArticleResult.Article article = mSimpleView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addForwardLog(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * 点赞
     */
    public void addPraisedLogInfo() {
        // Called after a confirmed praise in praiseNoUi. The guards are the same as for the other
        // log methods.
        if (!"zixun".equals(mSimpleView.getActionType())) {
            return;
        }
        User user = mSimpleView.getUser_2();
        ArticleResult.Article article = mSimpleView.getArticle();
        if (article == null) {
            return;
        }
        mArticleDetailModel.addPraisedLogInfo(user, article, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * Asks whether the user already received the displayed ad's reward, and shows the reward UI
     * when not. It needs "zixun", a logged-in user and an ad.
     */
    public void checkReward() {
        if (!"zixun".equals(mSimpleView.getActionType())) {
            return;
        }
        User user = mSimpleView.getUser_2();
        if (user == null) {
            return;
        }
        FrameLayout flAds = mSimpleView.getfl_ads();
        // The displayed ad is read from the tag on the view's ad container. Without a container or
        // a tag, nothing is checked.
        if (flAds != null && flAds.getTag() != null) {

        } else {
            return;
        }
        AdBean adBean = (AdBean) flAds.getTag();
        if (adBean == null) {
            return;
        }
        // Only the user id and the ad are sent. The check needs a logged-in user but no article.
        mArticleDetailModel.checkReward(user.getUserId(), adBean, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                //激励广告
                if (Boolean.FALSE.equals(data)) {
                    // Reached only for an explicit false. Null or true leaves the UI unchanged.
                    mSimpleView.showRewardUI();
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * Reports a valid read of the current article, sending its id, title and type (under "tab") to
     * LogApi. No login is needed. The response is only logged.
     */
    public void validRead() {
        ArticleResult.Article article = mSimpleView.getArticle();
        if (article == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article.getId());
            jsonObject.put("article_title", article.getTitle());
            jsonObject.put("tab", article.getArticleType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .validRead(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.i(o.toString());

                    }
                });
    }
}
