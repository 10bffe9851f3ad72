/*
 * Drives the hot-spot article list in the same way as the hot-news presenter, sharing the same
 * view interface. Its model is ArticleListHotPotModel, and it saves refreshed lists under the tag
 * "hotspot". The first load, refresh and load-more each call getArticles with a flag and time
 * bounds read from the view. The callbacks either cache the list and refresh the view, append a
 * page, or close the matching indicator. getAds shows an ad, then reports its ids to the log
 * service in the background.
 */
package com.dortanor.tuliao.article.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.article.model.ArticleListHotPotModel;
import com.dortanor.tuliao.article.view.ArticleListHotFragmentView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DateUtil;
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

public class ArticleListHotPotPresenter {
    private ArticleListHotFragmentView mArticleListFragmentView;
    private ArticleListHotPotModel mArticleListModel;
    /**
     * The callbacks compare the flag only against refresh (0); any other value, including more
     * (1), takes the load-more path.
     */
    private final int refresh=0;
    private final int more=1;
    /**
     * Fixed page size of seven, used by getFirstArticles, refresh and more alike.
     */
    private final int PAGE_SIZE=7;

    public ArticleListHotPotPresenter(ArticleListHotFragmentView mArticleListFragmentView) {
        this.mArticleListFragmentView = mArticleListFragmentView;
        mArticleListModel=new ArticleListHotPotModel();
    }

    /**
     * 获取第一次的文章
     */
    public void getFirstArticles() {
        String startTime=mArticleListFragmentView.startTime();
        if(TextUtils.isEmpty(startTime)){
            // An empty stored start time is replaced by the current time in "yyyy-MM-dd HH:mm:ss"
            // form before the first request.
            startTime = DateUtil.dateToString("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
        }
        // The first load marks first as "1", leaves endTime empty and uses the refresh flag, so
        // its result is cached and passed to view.refresh.
        getArticles(refresh,"1",startTime,"",PAGE_SIZE);
    }
    /**
     * 刷新文章列表
     */
    public void refresh(){
        // Both bounds are read from the view when the call is made, so they reflect whatever the
        // view last stored.
        getArticles(refresh,"",mArticleListFragmentView.startTime(),mArticleListFragmentView.endTime(),PAGE_SIZE);
    }
    /**
     * 加载更多文章
     */
    public void more() {
        // Load-more leaves startTime empty and pages backwards from the view's endTime.
        getArticles(more,"","",mArticleListFragmentView.endTime(),PAGE_SIZE);
    }
    /**
     * 获取文章列表
     * @param flag 0为刷新模式&第一模式,1为加载更模式
     * @param first 1为第一次加载模式
     * @param startTime 刷新文章列表开始时间
     * @param endTime 加载更多、首次文章列表结束时间
     * @param pageSize 文章数量
     */
    public void getArticles(final int flag, final String first, final String startTime, final String endTime, final int pageSize){
        // The callback captures flag and first, so each request updates only the indicator for its
        // own mode even when requests overlap.
        mArticleListModel.getArticles(first, startTime, endTime, pageSize, new BaseCallback<List<Hot>>() {
            @Override
            public void onSuccess(List<Hot> articles) {
                if(articles!=null) {
                    if(flag==refresh){
                        try {
                            ArticleBean articleBean=new ArticleBean();
                            // Refresh results are cached under "hotspot", which keeps them apart
                            // from the "hotnews" lists saved by the other presenter.
                            articleBean.setFiledId("hotspot");
                            articleBean.setData(GsonUtil.toJson(articles, new TypeToken<List<Hot>>(){}.getType()));
                            articleBean.setTime(System.currentTimeMillis());
                            mArticleListFragmentView.getArticleDaoImpl().insert(articleBean);
                        } catch (Exception e) {
                            // A failed save is printed and ignored, so the view refresh below
                            // still runs.
                            e.printStackTrace();
                        }
                        mArticleListFragmentView.refresh(first,articles);
                    }else{
                        // A page of more than one article calls more(list, false); a page of 0 or
                        // 1 article calls more(list, true).
                        if(articles.size()>1){
                            mArticleListFragmentView.more(articles,false);
                        }else{
                            mArticleListFragmentView.more(articles,true);
                        }
                    }
                }else{
                    // A null list closes only the indicator that matches the flag.
                    if (flag == refresh) {
                        // A null list closes the indicator with true, unlike the false used by
                        // failure, error and token expiry.
                        mArticleListFragmentView.closeRefresh(true);
                    } else {
                        mArticleListFragmentView.closeMore(true, true);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("article failure");
                // The server message is shown before the indicator for the current mode is closed.
                mArticleListFragmentView.showErrorMsg(msg);
                if (flag == refresh) {
                    mArticleListFragmentView.closeRefresh(false);
                } else{
                    mArticleListFragmentView.closeMore(false, true);
                }
            }

            @Override
            public void onError(String msg) {
                // Error is handled exactly like failure; the message here comes from NetErrorUtil
                // in the model.
                LogUtil.d("article error");
                mArticleListFragmentView.showErrorMsg(msg);
                if (flag == refresh) {
                    mArticleListFragmentView.closeRefresh(false);
                } else{
                    mArticleListFragmentView.closeMore(false, true);
                }
            }

            @Override
            public void onComplete() {
                LogUtil.d("article complete");
            }

            @Override
            public void tokenInvalid() {
                // Token expiry shows no message and only closes the indicator, using the same
                // arguments as failure.
                if (flag == refresh) {
                    mArticleListFragmentView.closeRefresh(false);
                } else{
                    mArticleListFragmentView.closeMore(false, true);
                }
            }
        });
    }

    public void getAds(String position){
        // Only a successful ad reply reaches the view; every other callback is left empty, so
        // errors are silent.
        mArticleListModel.getAds(position, new BaseCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean adBean) {
                // The ad is logged before it is displayed, and display does not depend on the
                // outcome of the log request.
                adPullLog(adBean);
                mArticleListFragmentView.showAds(adBean);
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

            }
        });
    }

    /**
     * 广告拉取日志
     */
    private void adPullLog(AdBean adBean) {
        // A null ad skips logging, but onSuccess still passes it on to showAds.
        if (adBean == null) {
            return;
        }
        // The log body holds adId, owner and planId; a JSONException is only printed, and the
        // request is sent with whatever fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId", adBean.getAdId());
            jsonObject.put("owner", adBean.getOwner());
            jsonObject.put("planId", adBean.getPlanId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .loadAdLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Log request outcomes go only to the debug log; the view is never told
                        // whether the log was delivered.
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(o.toString());
                    }

                });

    }
}
