/*
 * Drives one article list screen for a single menu type. It reads the uuid, the menu type and a
 * paging cursor from the view, asks ArticleListOtherModel for the newest page or a following page,
 * and passes the items, or a closeRefresh or closeMore signal, back to the view. Each response's
 * page number becomes the cursor for the next request. A newest page that has items is also saved
 * as JSON through the view's DAO, and noNetrefresh and noNetmore rebuild the list from that cache.
 * Ads, a special item and a short-video list are fetched separately, and each ad that is shown is
 * reported to a log endpoint.
 */
package com.dortanor.tuliao.article.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.bean.Special;
import com.dortanor.tuliao.article.model.ArticleListOtherModel;
import com.dortanor.tuliao.article.view.ArticleListOtherFragmentView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.db.bean.ArticleBean;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListOtherPresenter {
    /**
     * The view supplies every input (uuid, menu type, cursor, DAO) and receives every result, so
     * this presenter keeps no list state of its own.
     */
    private ArticleListOtherFragmentView mArticleListFragmentView;
    private ArticleListOtherModel mArticleListModel;

    public ArticleListOtherPresenter(ArticleListOtherFragmentView articleListFragmentView) {
        mArticleListFragmentView = articleListFragmentView;
        mArticleListModel = new ArticleListOtherModel();
    }

    /**
     * Goes through getArticles, which can fall back to getFirstArticles when the newest page comes
     * back empty.
     */
    public void refresh() {
        getArticles();
    }

    public void more() {
        getMoreArticles();
    }

    /**
     * Requests a page from the model's paged endpoint, starting at the view's "first" cursor
     * rather than the running one. getArticles calls it when the newest-page request returns no
     * items. Results from this path are shown but not cached.
     */
    public void getFirstArticles() {
        final String uuid = mArticleListFragmentView.getUUID();
        final String menuType = mArticleListFragmentView.getMenuType();
        String millionSeconds = mArticleListFragmentView.getFirstMillionSeconds();
        mArticleListModel.getMoreArticles(uuid, menuType, millionSeconds, new BaseCallback<Other>() {
            @Override
            public void onSuccess(Other data) {
                if (data != null) {
                    // The response's page number becomes the stored cursor for this menu type, so
                    // the next more() continues from it.
                    mArticleListFragmentView.setMillionSeconds(menuType, String.valueOf(data.getPageNum()));
                    mArticleListFragmentView.refresh(data.getNewsArticlePreviewHis());
                } else {
                    // A null body ends the refresh with true, while the failure, error and
                    // token-invalid paths below pass false.
                    mArticleListFragmentView.closeRefresh(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.d("article failure");
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("article error");
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onComplete() {
                LogUtil.d("article complete");
            }

            // An invalid token only ends the refresh and shows no message.
            @Override
            public void tokenInvalid() {
                mArticleListFragmentView.closeRefresh(false);
            }
        });
    }

    /**
     * Requests the newest page for the menu type and, on success, caches it before showing it.
     */
    public void getArticles() {
        final String uuid = mArticleListFragmentView.getUUID();
        final String menuType = mArticleListFragmentView.getMenuType();
        mArticleListModel.getArticles(uuid, menuType, new BaseCallback<Other>() {
            @Override
            public void onSuccess(Other data) {
                if (data != null) {

                    // Only a non-empty list is cached and shown. A null or empty list triggers a
                    // second request through getFirstArticles instead of an empty refresh.
                    if (data.getNewsArticlePreviewHis() != null && data.getNewsArticlePreviewHis().size() > 0) {
                        // A serialization or insert failure is only printed, so the fresh list
                        // below is still shown.
                        try {
                            ArticleBean bean = new ArticleBean();
                            bean.setFiledId(menuType);
                            // The TypeToken gives Gson the full generic list type, so noNetrefresh
                            // and noNetmore can read the stored JSON back as
                            // List<NewsArticlePreviewHisBean>.
                            bean.setData(GsonUtil.toJson(data.getNewsArticlePreviewHis(), new TypeToken<List<Other.NewsArticlePreviewHisBean>>() {
                            }.getType()));
                            // The page number is stored as the row's time. noNetmore later looks
                            // rows up by the cursor, which holds this same page number.
                            bean.setTime(data.getPageNum());
                            mArticleListFragmentView.getArticleDaoImpl().insert(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mArticleListFragmentView.setMillionSeconds(menuType, String.valueOf(data.getPageNum()));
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
                LogUtil.d("article failure");
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("article error");
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeRefresh(false);
            }

            @Override
            public void onComplete() {
                LogUtil.d("article complete");
            }

            @Override
            public void tokenInvalid() {
                mArticleListFragmentView.closeRefresh(false);
            }
        });
    }

    /**
     * Loads the page after the view's current cursor and appends it through view.more.
     */
    public void getMoreArticles() {
        final String uuid = mArticleListFragmentView.getUUID();
        final String menuType = mArticleListFragmentView.getMenuType();
        String millionSeconds = mArticleListFragmentView.getMillionSeconds();
        mArticleListModel.getMoreArticles(uuid, menuType, millionSeconds, new BaseCallback<Other>() {
            @Override
            public void onSuccess(Other data) {
                if (data != null) {
                    mArticleListFragmentView.setMillionSeconds(menuType, String.valueOf(data.getPageNum()));
                    // The flag is true when the page is null or empty. For example, 0 items gives
                    // true and 5 items gives false.
                    mArticleListFragmentView.more(data.getNewsArticlePreviewHis(),
                            data.getNewsArticlePreviewHis() == null || data.getNewsArticlePreviewHis().size() == 0 ? true : false);
                } else {
                    // A null body closes the load-more with (true, true). The failure paths below
                    // pass (false, true).
                    mArticleListFragmentView.closeMore(true, true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.d("article failure");
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeMore(false, true);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("article error");
                mArticleListFragmentView.showErrorMsg(errorMsg);
                mArticleListFragmentView.closeMore(false, true);
            }

            @Override
            public void onComplete() {
                LogUtil.d("article complete");
            }

            @Override
            public void tokenInvalid() {
                mArticleListFragmentView.closeMore(false, true);
            }
        });
    }

    /**
     * Passes the model's result to showSpecial without checking it, so a null reaches the view
     * unchanged. Failures are only logged.
     */
    public void getSpecial() {
        mArticleListModel.getSpecial(new BaseCallback<Special>() {
            @Override
            public void onSuccess(Special data) {

                mArticleListFragmentView.showSpecial(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.d("special failure:" + errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("special error:" + errorMsg);
            }

            @Override
            public void onComplete() {
                LogUtil.d("special complete");
            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * On success the ad is first reported through adPullLog and then shown. Every failure path is
     * silent.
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
     * Posts the ad's adId, owner and planId to LogApi.loadAdLog, and skips a null ad. A
     * JSONException while filling the object is printed, and the partly filled object is still
     * sent.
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
                        // NetErrorUtil turns the raw throwable into a message, which is only
                        // logged. The ad stays shown whatever the log call returns.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        String errorMsg = "errorMsg=" + throwable.message;
                        LogUtil.d(errorMsg);
                    }

                    @Override
                    public void onNext(Object jsonObject) {
                        LogUtil.d(jsonObject.toString());
                    }

                });
    }

    /**
     * Offline refresh: asks the DAO's queryData2 for a row using the current time, then decodes
     * its JSON back into preview beans.
     */
    public void noNetrefresh(){
        String menuType = mArticleListFragmentView.getMenuType();
        ArticleBean bean = mArticleListFragmentView.getArticleDaoImpl().queryData2(System.currentTimeMillis());
        List<Other.NewsArticlePreviewHisBean> dataBean = GsonUtil.toList(bean.getData(), new TypeToken<List<Other.NewsArticlePreviewHisBean>>() {
        }.getType());
        // A list that can't be decoded ends the refresh with true. Otherwise the row's stored time
        // becomes the cursor, as a network refresh would set it.
        if (dataBean != null) {
            mArticleListFragmentView.setMillionSeconds(menuType, String.valueOf(bean.getTime()));
            mArticleListFragmentView.refresh(dataBean);
        } else {
            mArticleListFragmentView.closeRefresh(true);
        }
    }

    /**
     * Offline load-more: looks up the cached row for the current cursor. The cursor must parse as
     * a long, or Long.valueOf throws NumberFormatException.
     */
    public void noNetmore(){
        String menuType = mArticleListFragmentView.getMenuType();
        String millionSeconds = mArticleListFragmentView.getMillionSeconds();
        ArticleBean bean = mArticleListFragmentView.getArticleDaoImpl().queryData2(Long.valueOf(millionSeconds));
        List<Other.NewsArticlePreviewHisBean> dataBean = GsonUtil.toList(bean.getData(), new TypeToken<List<Other.NewsArticlePreviewHisBean>>() {
        }.getType());
        boolean isTid = true;
        if (dataBean != null) {
            mArticleListFragmentView.setMillionSeconds(menuType, String.valueOf(bean.getTime()));
            // Marks the page as the last one when the decoded list is empty. A non-empty list
            // passes false to view.more.
            if (dataBean != null && dataBean.size() != 0)
                isTid = false;
            else
                isTid = true;
            mArticleListFragmentView.more(dataBean, isTid);
        } else {
            mArticleListFragmentView.closeMore(true, true);
        }
    }

    /**
     * Sends a GET with the token to BASE_URL plus the fast-video path through NetWorkManager. Only
     * a non-empty VPai list is shown, and a network failure is only logged under the "discovery"
     * tag.
     */
    public void getArticleVpai(Context context) {
        String url = Constants.BASE_URL + "content/queryFindFastVideoNew/";
        NetWorkManager.getInstance(context).getAsyncHttpToken(url, new ResultCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.e("discovery", e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                LogUtil.d(result);
                try {
                    List<VPai> list;
                    // An empty response body does nothing and shows no message.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jObject = new JSONObject(result);
                        // getInt, getString and getJSONArray throw JSONException when a key is
                        // missing. Without code, msg, page or data, parsing stops here and nothing
                        // is shown.
                        int code = jObject.getInt("code");
                        String msg = jObject.getString("msg");
                        String page = jObject.getString("page");
                        String array = jObject.getJSONArray("data").toString();
                        list = GsonUtil.toList(array, new TypeToken<List<VPai>>() {
                        }.getType());
                        LogUtil.d("list_size:" + list.size());
                        if (null != list && list.size() > 0) {
                            mArticleListFragmentView.showArticleVpai(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
