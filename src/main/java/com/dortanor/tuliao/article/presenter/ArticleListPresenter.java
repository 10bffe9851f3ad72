/*
 * Drives an article list screen for one Channel, keyed by the channel's fieldId. getArticles
 * fetches the newest page, caches a non-empty page as JSON through the view's DAO with its page
 * number, and falls back to getFirstArticles when that page is empty. getMoreArticles pages onward
 * from the cursor the view stores. Each response's page number becomes the next cursor for that
 * fieldId. Ads are fetched separately, and each shown ad is reported to a log endpoint, with
 * errors logged at error level.
 */
package com.dortanor.tuliao.article.presenter;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.model.ArticleListModel;
import com.dortanor.tuliao.article.view.ArticleListFragmentView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.db.bean.ArticleBean;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListPresenter {
    /**
     * The view supplies the uuid, Channel, cursor and DAO and receives every result, so this
     * presenter holds no list state of its own.
     */
    private ArticleListFragmentView mArticleListFragmentView;
    private ArticleListModel mArticleListModel;

    public ArticleListPresenter(ArticleListFragmentView articleListFragmentView) {
        mArticleListFragmentView = articleListFragmentView;
        mArticleListModel = new ArticleListModel();
    }

    public void refresh() {
        getArticles();
    }

    public void more() {
        getMoreArticles();
    }

    /**
     * Requests the paged endpoint from the view's "first" cursor. getArticles uses it when the
     * newest page has no items, and this path shows its result without caching it.
     */
    public void getFirstArticles() {
        final String uuid = mArticleListFragmentView.getUUID();
        final Channel channel = mArticleListFragmentView.getChannel();
        String millionSeconds = mArticleListFragmentView.getFirstMillionSeconds();
        // getChannel must return a non-null Channel, because its fieldId selects the page and keys
        // the cursor.
        mArticleListModel.getMoreArticles(uuid, channel.getFieldId(), millionSeconds, new BaseCallback<Other>() {
            @Override
            public void onSuccess(Other data) {
                if (data != null) {
                    mArticleListFragmentView.setMillionSeconds(channel.getFieldId(), String.valueOf(data.getPageNum()));
                    mArticleListFragmentView.refresh(data.getNewsArticlePreviewHis());
                } else {
                    // A null body ends the refresh with true, while the failure, error and
                    // token-invalid paths pass false.
                    mArticleListFragmentView.closeRefresh(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onError(String errorMsg) {
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override

            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                mArticleListFragmentView.closeRefresh(false);
            }
        });
    }

    /**
     * Fetches the newest page for the channel's fieldId. A non-empty page is saved to the DAO
     * before it is shown.
     */
    public void getArticles() {
        final String uuid = mArticleListFragmentView.getUUID();
        final Channel channel = mArticleListFragmentView.getChannel();
        mArticleListModel.getArticles(uuid, channel.getFieldId(), new BaseCallback<Other>() {
            @Override
            public void onSuccess(Other data) {
                if (data != null) {

                    // A null or empty list sends a second request through getFirstArticles instead
                    // of showing an empty refresh.
                    if (data.getNewsArticlePreviewHis() != null && data.getNewsArticlePreviewHis().size() > 0) {
                        // A cache failure is only printed, so the fresh list is still shown.
                        try {
                            ArticleBean bean = new ArticleBean();
                            bean.setFiledId(channel.getFieldId());
                            // The TypeToken keeps the generic element type, so the stored JSON
                            // decodes back into NewsArticlePreviewHisBean items.
                            bean.setData(GsonUtil.toJson(data.getNewsArticlePreviewHis(), new TypeToken<List<Other.NewsArticlePreviewHisBean>>() {
                            }.getType()));
                            // The row's time is the response page number, the same value that
                            // becomes the cursor below.
                            bean.setTime(data.getPageNum());
                            mArticleListFragmentView.getArticleDaoImpl().insert(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mArticleListFragmentView.setMillionSeconds(channel.getFieldId(), String.valueOf(data.getPageNum()));
                        mArticleListFragmentView.refresh(data.getNewsArticlePreviewHis());
                    } else {
                        getFirstArticles();
                    }
                } else {
                    mArticleListFragmentView.closeRefresh(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onError(String errorMsg) {
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void tokenInvalid() {
                mArticleListFragmentView.closeRefresh(false);
            }
        });
    }

    /**
     * Appends the page that follows the stored cursor.
     */
    public void getMoreArticles() {
        final String uuid = mArticleListFragmentView.getUUID();
        final Channel channel = mArticleListFragmentView.getChannel();
        String millionSeconds = mArticleListFragmentView.getMillionSeconds();
        mArticleListModel.getMoreArticles(uuid, channel.getFieldId(), millionSeconds, new BaseCallback<Other>() {
            @Override
            public void onSuccess(Other data) {
                if (data != null) {
                    mArticleListFragmentView.setMillionSeconds(channel.getFieldId(), String.valueOf(data.getPageNum()));
                    mArticleListFragmentView.more(data.getNewsArticlePreviewHis(),
                            data.getNewsArticlePreviewHis() == null || data.getNewsArticlePreviewHis().size() == 0 ? true : false);
                } else {
                    // A null body closes the load-more with (true, true). The failure paths pass
                    // (false, true).
                    mArticleListFragmentView.closeMore(true, true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeMore(false, true);
            }

            @Override
            public void onError(String errorMsg) {
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeMore(false, true);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void tokenInvalid() {
                mArticleListFragmentView.closeMore(false, true);
            }
        });
    }

    /**
     * On success the ad is reported and then shown. Errors, completion and an invalid token are
     * ignored.
     */
    public void getAds(String menuType) {
        mArticleListModel.getAds(menuType, new BaseCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean data) {
                adPullLog(data);
                mArticleListFragmentView.showAds(data);
            }

            @Override
            public void onFailure(String errorMsg) {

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
     * Posts adId, owner and planId to LogApi.loadAdLog, and skips a null ad. A JSONException is
     * printed and the partly filled body is still sent.
     */
    private void adPullLog(AdBean data) {
        if (data == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("adId", data.getAdId());
            json.put("owner", data.getOwner());
            json.put("planId", data.getPlanId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);

        RetrofitManager
                .getInstance()
                .createReq(LogApi.class)
                .loadAdLog(requestBody)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // The error code and message from NetErrorUtil are only logged. They don't
                        // reach the view.
                        String errorMsg = "errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message;
                        LogUtil.e(errorMsg);
                    }

                    @Override
                    public void onNext(Object jsonObject) {
                        LogUtil.i(jsonObject.toString());
                    }
                });
    }
}
