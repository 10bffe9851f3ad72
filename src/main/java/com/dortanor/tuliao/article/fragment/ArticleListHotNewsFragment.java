/*
 * Shows one channel's hot-news list with pull-to-refresh and load-more, and serves as the view for
 * ArticleListHotNewsPresenter. Two cursors in shared preferences, keyed by TAG plus "_START" and
 * "_END", hold the create time of the newest and oldest loaded rows and are exposed through
 * startTime and endTime. Online, refresh and load-more call the presenter, and the resulting lists
 * arrive in refresh and more. Offline, pages are read from the local article database by channel
 * field id and time and parsed from JSON. Each non-empty page asks for ads, which showAds inserts
 * into the list, and sticky ArticleEvents update the counts of the row recorded by upItem.
 */
package com.dortanor.tuliao.article.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ArticleListHotAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.article.interfaces.ResultUpItem;
import com.dortanor.tuliao.article.presenter.ArticleListHotNewsPresenter;
import com.dortanor.tuliao.article.view.ArticleListHotFragmentView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.db.bean.ArticleBean;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;
import com.dortanor.tuliao.event.ArticleEvent;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListHotNewsFragment extends BaseFragment implements ArticleListHotFragmentView, View.OnClickListener, FragmentBackHandler, ResultUpItem {
    private static final String TAG = "ArticleListHotNewsFragm";
    private RecyclerView mRvArticle;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager mLinearLayoutManager;

    private ArticleListHotAdapter mAlAdapter;

    private ArticleListHotNewsPresenter mArticlePresenter;

    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;
    private Channel channel;
    /**
     * Placeholder rows bound over the list; refresh hides them on its first call, whatever the
     * result.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public ArticleListHotNewsFragment() {
    }

    /**
     * The channel travels in the arguments bundle under "channel" and initView reads it back, so
     * instances must be built here for initView to find it.
     */
    public static ArticleListHotNewsFragment newInstance(Channel channel) {
        ArticleListHotNewsFragment fragment = new ArticleListHotNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void initView() {
        // Presenter and preferences are created before any listener is set, because the listeners
        // and callbacks below use both.
        mArticlePresenter = new ArticleListHotNewsPresenter(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        channel = getArguments().getParcelable("channel");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRvArticle = view.findViewById(R.id.rv_article_list);
        mAlAdapter = new ArticleListHotAdapter(getContext(), mRvArticle);
        mAlAdapter.setResultUpItem(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mLinearLayoutManager);
        skeletonScreen = Skeleton.bind(mRvArticle)
                .adapter(mAlAdapter)
                .load(R.layout.item_skeleton_news)
                .count(15)
                .show();
        ll_none_internet = view.findViewById(R.id.ll_none_internet);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);
        // Online, a list that already has rows asks the presenter for a refresh, and an empty one
        // asks for the first page. Offline, only the pull animation is ended.
        refreshLayout.setOnRefreshListener(refresh -> {
            //下拉刷新
            if (NetworkUtils.isNetworkConnected(getContext())) {
                if (mAlAdapter != null && mAlAdapter.getItemCount() > 0) {
                    mArticlePresenter.refresh();
                } else {
                    mArticlePresenter.getFirstArticles();
                }
            } else {
                refresh.finishRefresh();
            }
        });
        // Offline paging reads backwards through the cache: the stored end time is converted to
        // millis and used as the cutoff for the next cached page of this channel.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                mArticlePresenter.more();
            } else {
                if (!TextUtils.isEmpty(endTime())) {//下一页数据逆向查找
                    ArticleBean articleBean = getArticleDaoImpl().queryData(channel.getFieldId(), DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", endTime()));
                    if (articleBean != null && articleBean.getData() != null) {
                        List<Hot> articleList = GsonUtil.toList(articleBean.getData(), new TypeToken<List<Hot>>() {
                        }.getType());
                        // The end cursor moves to the last cached row, so the next offline
                        // load-more starts past this page.
                        if (articleList != null && articleList.size() > 0) {
                            sharedPreferencesUtil.saveString(
                                    TAG + "_END",
                                    articleList.get(articleList.size() - 1).getCreateTime());
                        }
                        more(GsonUtil.toList(articleBean.getData(), new TypeToken<List<Hot>>() {
                        }.getType()), false);
                    } else {
                        // No cached page before the cursor means the footer is switched to its
                        // no-more-data state.
                        refresh.setNoMoreData(true);
                    }
                } else {
                    refresh.setNoMoreData(true);
                }
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public void load() {
        // Starts the refresh animation, which fires the refresh listener set in initView.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {
        // Uses the current time as the cutoff, so the cached page loaded is the one nearest to
        // now.
        ArticleBean articleBean = getArticleDaoImpl().queryData(channel.getFieldId(), System.currentTimeMillis());
        if (articleBean != null && articleBean.getData() != null) {
            List<Hot> articleList = GsonUtil.toList(articleBean.getData(), new TypeToken<List<Hot>>() {
            }.getType());
            if (articleList != null && articleList.size() > 0) {
                sharedPreferencesUtil.saveString(
                        TAG + "_END",
                        articleList.get(articleList.size() - 1).getCreateTime());
            }
            // The non-empty status "1" makes refresh overwrite the start cursor instead of only
            // advancing it. A null parsed list goes through refresh's empty branch.
            refresh("1", articleList);
        } else {
            // With nothing cached, the list is hidden and the no-network panel shown; tapping it
            // retries through onClick.
            refreshLayout.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.none_internet);
        }
    }

    @Override
    public String startTime() {
        return sharedPreferencesUtil.getString(
                TAG + "_START");
    }

    @Override
    public String endTime() {
        return sharedPreferencesUtil.getString(
                TAG + "_END");
    }

    @Override
    public void showAds(AdBean adBean) {
        if (adBean != null) {
            // Ads with way 2 are reported to the charge log as soon as they are shown.
            if (adBean.getWay() == 2) {
                adChargeLog(adBean);
            }
            Hot article = new Hot();
            article.setId(adBean.getAdId());
            article.setArticleType(adBean.getShowStyle());
            article.setAdBean(adBean);
            // For show style 3, the second ad code's attachment becomes the video URL, so at least
            // two codes are needed.
            if (adBean.getShowStyle() == 3 && adBean.getAdCodes() != null && adBean.getAdCodes().size() > 1) {
                article.setVideoUrl(adBean.getAdCodes().get(1).getAttchmentUrl());
            }
            List<AdBean.AdCodeBean> adCodes = adBean.getAdCodes();
            if (adCodes != null && adCodes.size() > 0) {
                article.setTitle(adCodes.get(0).getSlogan());
                // Only the first three codes fill cover slots; any further codes are ignored.
                for (int i = 0, count = adCodes.size(); i < count; i++) {
                    //这里添加广告内容
                    if (i == 0) {
                        article.setCover1(adCodes.get(i).getAttchmentUrl());
                    } else if (i == 1) {
                        article.setCover2(adCodes.get(i).getAttchmentUrl());
                    } else if (i == 2) {
                        article.setCover3(adCodes.get(i).getAttchmentUrl());
                    }
                }
            }
            article.setCoverType(20000);
            // The ad is dropped when the list is empty. With 10 rows it goes in at index 6 (10 -
            // 4); with 3 rows, at index 2 (3 - 1), just above the last row.
            if (mAlAdapter.getItemCount() > 0) {
                mAlAdapter.addDataToIndex(mAlAdapter.getItemCount() >= 7 ? (mAlAdapter.getItemCount() - 4) : (mAlAdapter.getItemCount() - 1), article);
            }
        }
    }

    /**
     * Posts the ad's id, owner, price, plan and way as a JSON body on an IO thread. Replies and
     * errors are only logged, and nothing in the list depends on the result.
     */
    private void adChargeLog(AdBean adBean) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("adId", adBean.getAdId());
            jsonParam.put("owner", adBean.getOwner());
            jsonParam.put("amount", adBean.getPrice());
            jsonParam.put("planId", adBean.getPlanId());
            // A JSONException is printed and the request is still sent with whatever fields were
            // put before it.
            jsonParam.put("showType", adBean.getWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("adChargeLog");
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonParam);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .chargeAdLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = NetErrorUtil.handleException(e).message;
                        LogUtil.d("errorMsg=" + errorMsg);
                    }

                    @Override
                    public void onNext(Object object) {
                        LogUtil.d(object.toString());
                    }
                });
    }

    @Override
    public ArticleDaoImpl getArticleDaoImpl() {
        return ArticleDaoImpl.getInstance(getContext());
    }

    @Override
    public void refresh(String status, List<Hot> lists) {
        // The skeleton is hidden even for an empty result, so the placeholders never stay up after
        // the first response.
        skeletonScreen.hide();
        if (lists != null && lists.size() > 0) {
            // Adapter and view changes are posted to the UI thread, so this callback may be
            // invoked from another thread.
            getActivity().runOnUiThread(() -> {
                refreshLayout.setVisibility(View.VISIBLE);
                ll_none_internet.setVisibility(View.GONE);
                mAlAdapter.setDatasStart(lists);
                mAlAdapter.notifyDataSetChanged();
                // An empty status advances the start cursor only when it already has a value and
                // the new first row is newer. With a stored start of 1000 ms and a first row of
                // 2000 ms it moves to 2000; with a first row of 500 ms it stays at 1000. Any other
                // status overwrites it.
                if (TextUtils.isEmpty(status)) {
                    if (!TextUtils.isEmpty(startTime()) && (DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", lists.get(0).getCreateTime())
                            > DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", startTime()))) {
                        sharedPreferencesUtil.saveString(
                                TAG + "_START",
                                lists.get(0).getCreateTime());
                    }
                } else {
                    sharedPreferencesUtil.saveString(
                            TAG + "_START",
                            lists.get(0).getCreateTime());
                }
                // The end cursor comes from the adapter's full list after setDatasStart, not from
                // the incoming list, so it marks the oldest row actually shown.
                List<Hot> articleList = mAlAdapter.getArticles();
                sharedPreferencesUtil.saveString(
                        TAG + "_END",
                        articleList.get(articleList.size() - 1).getCreateTime());
                // Clears a no-more-data state left by an earlier load-more, so paging works again
                // after a refresh.
                refreshLayout.setNoMoreData(false);
                LogUtil.d("refresh: " + startTime() + " " + endTime());
            });
            mArticlePresenter.getAds("List");
        } else {
            // An empty result only shows the empty panel when no rows are on screen; existing rows
            // stay visible.
            if (mAlAdapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.GONE);
                ll_none_internet.setVisibility(View.VISIBLE);
                iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
            }
        }
        // Both the refresh and load-more animations are ended on every path, including empty
        // results.
        getActivity().runOnUiThread(() -> {
            closeRefresh(true);
            closeMore(true, false);
        });
    }

    @Override
    public void more(List<Hot> lists, boolean noMoreData) {
        if (lists != null && lists.size() > 0) {
            getActivity().runOnUiThread(() -> {
                mAlAdapter.addDatas(lists);
                mAlAdapter.notifyDataSetChanged();
            });
            // The end cursor is the last row of this page, so the next online or offline load-more
            // continues after it.
            sharedPreferencesUtil.saveString(
                    TAG + "_END",
                    lists.get(lists.size() - 1).getCreateTime());
            mArticlePresenter.getAds("List");
        }
        // The noMoreData flag from the caller decides whether the footer stops offering more
        // pages.
        getActivity().runOnUiThread(() -> closeMore(true, noMoreData));
    }

    @Override
    public void closeRefresh(boolean isSuccess) {
        // Both finish calls wait 500 ms before closing the header or footer.
        refreshLayout.finishRefresh(500, isSuccess);
    }

    @Override
    public void closeMore(boolean isSuccess, boolean noMoreData) {
        refreshLayout.finishLoadMore(500, isSuccess, noMoreData);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Null messages and any containing 未知 are not shown; all others appear as a 1000 ms toast.
        if (null != msg && msg.indexOf("未知") == -1) {
            CustomToast.showToast(getContext(), msg, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // Retry from the empty or no-network panel only starts a refresh when a connection
            // exists; otherwise a toast is shown.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                refreshLayout.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d("onBackPressed");
        // Back scrolls to the top and refreshes, then returns false so the press is not reported
        // as handled here.
        mRvArticle.scrollToPosition(0);
        refreshLayout.autoRefresh();
        return false;
    }


    /**
     * Row index given by upItem, or -1 for none. onEvent resets it after every event, so each
     * recorded index is used once.
     */
    int position = -1;

    @Override
    public void upItem(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so sticky events arrive as long as
        // the fragment exists, not only while its view does.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky delivery on the main thread means an event posted before registration is still
     * received, and adapter calls happen on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleEvent articleEvent) {
        try {
            if (articleEvent != null && articleEvent.getArticle() != null && !TextUtils.isEmpty(articleEvent.getType())) {
                ArticleResult.Article articleResult = articleEvent.getArticle();
                LogUtil.d("onEvent: " + articleResult.getId() + " position:" + position);
                // With a recorded index inside the list, that row's read and comment counts are
                // updated in place. Otherwise the adapter looks the article up itself.
                if (position != -1) {
                    if (position < mAlAdapter.getItemCount()) {
                        Hot article = mAlAdapter.getItem(position);
                        // The id must match, because the row at this index may have changed since
                        // it was opened. Without a match the article is looked up.
                        if (articleResult.getId().equals(article.getId())) {
                            article.setReadAmount(articleResult.getReadAmount());
                            article.setCommentNum(articleResult.getCommentNum());
                            mAlAdapter.notifyItemChanged(position, article);
                        } else {
                            mAlAdapter.notifyItemByArticle(articleResult);
                        }
                    } else {
                        mAlAdapter.notifyItemByArticle(articleResult);
                    }
                    // The sticky event is removed only when an index was recorded; an event
                    // handled without one stays sticky.
                    EventBus.getDefault().removeStickyEvent(articleEvent);
                } else {
                    mAlAdapter.notifyItemByArticle(articleResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            position = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("isVisibleToUser：" + isVisibleToUser);
        // The adapter is null until initView runs, and this hint can arrive before that. Playback
        // is enabled only while the page is visible.
        if (mAlAdapter != null) {
            mAlAdapter.enablePlay(isVisibleToUser);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
