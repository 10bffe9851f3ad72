/*
 * Drives the hot-news article list. Each request goes to ArticleListHotNewsModel, and the result
 * is pushed back into an ArticleListHotFragmentView. The first load, pull-to-refresh and load-more
 * all go through getArticles; the flag picks which view indicator is updated. Each successful
 * refresh saves the list as JSON through the view's DAO under the tag "hotnews". Ad loading is
 * separate: after an ad is shown, its ids are reported to the log service in the background.
 */
package com.dortanor.tuliao.article.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.article.model.ArticleListHotNewsModel;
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

public class ArticleListHotNewsPresenter {
    private ArticleListHotFragmentView mArticleListFragmentView;
    private ArticleListHotNewsModel mArticleListModel;
    /**
     * These two flag values reach the callbacks: refresh (0) covers first load and refresh, and
     * every other value is treated as load-more.
     */
    private final int refresh=0;
    private final int more=1;
    /**
     * Every request started through the public entry points asks for seven articles.
     */
    private final int PAGE_SIZE=7;

    public ArticleListHotNewsPresenter(ArticleListHotFragmentView mArticleListFragmentView) {
        this.mArticleListFragmentView = mArticleListFragmentView;
        mArticleListModel=new ArticleListHotNewsModel();
    }

    /**
     * 获取第一次的文章
     */
    public void getFirstArticles() {
        String startTime=mArticleListFragmentView.startTime();
        if(TextUtils.isEmpty(startTime)){
            // With no stored start time, the current clock is formatted as "yyyy-MM-dd HH:mm:ss"
            // so the first request always has a lower bound.
            startTime = DateUtil.dateToString("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
        }
        // First load: first is "1" and endTime is empty, so only the start time bounds the query,
        // and the result goes through the refresh branch.
        getArticles(refresh,"1",startTime,"",PAGE_SIZE,1);
    }
    /**
     * 刷新文章列表
     */
    public void refresh(){
        LogUtil.d("refresh:"+mArticleListFragmentView.startTime());
        // Refresh sends both bounds read from the view at call time, so the view must keep
        // startTime and endTime current after each list update.
        getArticles(refresh,"",mArticleListFragmentView.startTime(),mArticleListFragmentView.endTime(),PAGE_SIZE,0);
    }
    /**
     * 加载更多文章
     */
    public void more() {
        LogUtil.d("more:"+mArticleListFragmentView.endTime());
        // Load-more sends only the view's endTime, leaving startTime empty, and uses the more flag
        // so results are appended instead of cached.
        getArticles(more,"","",mArticleListFragmentView.endTime(),PAGE_SIZE,0);
    }
    /**
     * 获取文章列表
     * @param flag 0为刷新模式&第一模式,1为加载更模式
     * @param first 1为第一次加载模式
     * @param startTime 刷新文章列表开始时间
     * @param endTime 加载更多、首次文章列表结束时间
     * @param pageSize 文章数量
     */
    public void getArticles(final int flag, final String first, final String startTime, final String endTime, final int pageSize, final int mode){
        // The flag and first values are captured by the anonymous callback, so concurrent refresh
        // and load-more calls each close their own indicator.
        mArticleListModel.getArticles(first, startTime, endTime, pageSize, new BaseCallback<List<Hot>>() {
            @Override
            public void onSuccess(List<Hot> articles) {
                if(articles!=null) {
                    if(flag==refresh){
                        try {
                            // Refresh results, including the first load, are saved as JSON under
                            // the tag "hotnews" with the current time in milliseconds; load-more
                            // pages are not saved.
                            ArticleBean articleBean=new ArticleBean();
                            articleBean.setFiledId("hotnews");
                            articleBean.setData(GsonUtil.toJson(articles, new TypeToken<List<Hot>>(){}.getType()));
                            articleBean.setTime(System.currentTimeMillis());
                            mArticleListFragmentView.getArticleDaoImpl().insert(articleBean);
                        } catch (Exception e) {
                            // Any error while saving is printed and swallowed, so the view still
                            // receives the list below.
                            e.printStackTrace();
                        }
                        // The first value is passed through so the view can tell the first load
                        // ("1") from a later refresh ("").
                        mArticleListFragmentView.refresh(first,articles);
                    }else{
                        // The boolean is true when the page has at most one article: for example,
                        // 7 articles gives more(list, false), while 1 or 0 gives more(list, true).
                        if(articles.size()>1){
                            mArticleListFragmentView.more(articles,false);
                        }else{
                            mArticleListFragmentView.more(articles,true);
                        }
                    }
                }else{
                    // A null list closes only the indicator that matches the flag.
                    if (flag == refresh) {
                        // Here the indicators are closed with true, unlike the false passed on
                        // failure, error and token expiry below.
                        mArticleListFragmentView.closeRefresh(true);
                    } else {
                        mArticleListFragmentView.closeMore(true, true);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("article failure");
                mArticleListFragmentView.showErrorMsg(msg);
                // Failure and error are handled the same way: the message is shown, then the
                // matching indicator is closed with false; load-more passes true as its second
                // argument in every case.
                if (flag == refresh) {
                    mArticleListFragmentView.closeRefresh(false);
                } else{
                    mArticleListFragmentView.closeMore(false, true);
                }
            }

            @Override
            public void onError(String msg) {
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
                // Only logged, because each earlier branch has already closed the matching
                // indicator.
                LogUtil.d("article complete");
            }

            @Override
            public void tokenInvalid() {
                // No message is shown on token expiry; only the matching indicator is closed.
                if (flag == refresh) {
                    mArticleListFragmentView.closeRefresh(false);
                } else{
                    mArticleListFragmentView.closeMore(false, true);
                }
            }
        });
    }

    public void getAds(String position){
        // Ads are shown only on success; every other callback is empty, so a failed ad request
        // leaves the view unchanged.
        mArticleListModel.getAds(position, new BaseCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean adBean) {
                // The pull log is started before the ad is handed to the view, and the view does
                // not wait for the log request to finish.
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
        // A null ad from a successful reply sends no log, but is still passed on to showAds.
        if (adBean == null) {
            return;
        }
        // The log body carries the adId, owner and planId fields; if put throws, the exception is
        // printed and whatever fields were already added are still sent.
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
                        // Log delivery is fire-and-forget: errors and replies are only written to
                        // the debug log and never reach the view.
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(o.toString());
                    }

                });

    }
}
