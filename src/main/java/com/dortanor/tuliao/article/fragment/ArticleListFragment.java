/*
 * Shows one channel's articles in a RecyclerView inside a pull-to-refresh layout, with skeleton
 * rows until the first page arrives. When online, refresh and load-more go through
 * ArticleListPresenter, which calls back into refresh, more, showAds and the close methods. When
 * offline, pages come from the ArticleDaoImpl cache. A per-channel timestamp saved in
 * SharedPreferences acts as the paging cursor for that cache. Article changes made elsewhere
 * arrive as sticky EventBus events and update the row whose position the adapter last reported
 * through upItem.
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
import com.dortanor.tuliao.article.adapter.ArticleListAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.bean.Other.NewsArticlePreviewHisBean;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.interfaces.ResultUpItem;
import com.dortanor.tuliao.article.presenter.ArticleListPresenter;
import com.dortanor.tuliao.article.view.ArticleListFragmentView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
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

public class ArticleListFragment extends BaseFragment implements ArticleListFragmentView, View.OnClickListener, FragmentBackHandler, ResultUpItem {
    private static final String TAG = "ArticleListFragment";
    private SmartRefreshLayout refreshLayout;
    private ArticleListPresenter mArticlePresenter;
    private RecyclerView mRvArticle;
    private ArticleListAdapter mAlAdapter;
    private RecyclerViewSkeletonScreen skeletonScreen;
    private LinearLayoutManager mLinearLayoutManager;
    private Channel channel;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Row index last reported by the adapter through upItem; -1 means no row is marked, and
     * onEvent always resets it to -1 when it finishes.
     */
    int position = -1;
    /**
     * Posted three seconds after each visibility change, it loads the channel only if the list is
     * still empty and no refresh is running. Removing its own pending posts first keeps a second
     * queued copy from firing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.removeCallbacks(runnable);
            if (mAlAdapter.getItemCount() <= 0 && !refreshLayout.isRefreshing()) {
                mArticlePresenter.refresh();
            }

        }
    };

    /**
     * The channel is stored under the "channel" key, which initView reads back without a null
     * check, so fragments should be created here.
     */
    public static ArticleListFragment newInstance(Channel param1) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putParcelable("channel", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void initView() {
        // The presenter and the "YQTX" preferences must exist before the listeners below can run,
        // since both are used inside them; the preferences hold one timestamp per channel field
        // id.
        mArticlePresenter = new ArticleListPresenter(this);
        String prefsName = "YQTX";
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext().getApplicationContext(), prefsName);
        channel = getArguments().getParcelable("channel");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRvArticle = view.findViewById(R.id.rv_article_list);
        // The adapter is attached before the skeleton binds to it; the skeleton shows 15 rows of
        // item_skeleton_news until refresh hides it.
        mAlAdapter = new ArticleListAdapter(getContext(), mRvArticle);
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

        // Without a connection, pull-to-refresh only stops the spinner and loads nothing.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                mArticlePresenter.refresh();
            } else {
                refreshlayout.finishRefresh();
            }
        });
        // When offline, load-more reads the cache with the stored timestamp and then saves the
        // returned record's time, so the next offline load-more passes that time. With no record
        // or no data, the list is marked as having no more data.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                mArticlePresenter.more();//加载更多
            } else {
                if (!TextUtils.isEmpty(getMillionSeconds())) {
                    ArticleBean articleBean = getArticleDaoImpl().queryData(channel.getFieldId(), Long.valueOf(getMillionSeconds()));
                    if (articleBean != null && articleBean.getData() != null) {
                        setMillionSeconds(channel.getFieldId(), String.valueOf(articleBean.getTime()));
                        List<NewsArticlePreviewHisBean> list = GsonUtil.toList(articleBean.getData(), new TypeToken<List<NewsArticlePreviewHisBean>>() {
                        }.getType());
                        // Passing false keeps load-more enabled; more() also closes the load-more
                        // state, and finishLoadMore below closes it again for every offline
                        // branch.
                        more(list, false);
                    } else {
                        refreshlayout.setNoMoreData(true);
                    }
                } else {
                    refreshlayout.setNoMoreData(true);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }


    @Override
    public void load() {
        // autoRefresh animates the header and triggers the refresh listener set in initView.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {
        // Uses the current time as the lookup key, stores the found record's time as this
        // channel's cursor and shows its articles through refresh. With nothing cached, the list
        // is hidden and the no-internet image shown.
        ArticleBean articleBean = getArticleDaoImpl().queryData(channel.getFieldId(), System.currentTimeMillis());
        if (articleBean != null && articleBean.getData() != null) {
            setMillionSeconds(channel.getFieldId(), String.valueOf(articleBean.getTime()));
            List<NewsArticlePreviewHisBean> list = GsonUtil.toList(articleBean.getData(), new TypeToken<List<NewsArticlePreviewHisBean>>() {
            }.getType());
            refresh(list);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.none_internet);
        }
    }

    @Override
    public Channel getChannel() {
        // Also used by getMillionSeconds, so every cursor read logs the channel.
        LogUtil.d("getChannel name:" + channel.getFieldName() + " fieldId:" + channel.getFieldId());
        return channel;
    }


    @Override
    public String getUUID() {
        return Yqtx.getIMEI(getContext());
    }

    /**
     * Unlike getMillionSeconds, this ignores the stored cursor and always returns the current
     * time.
     */
    @Override
    public String getFirstMillionSeconds() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getMillionSeconds() {
        // Lazily creates the cursor. If the channel has no saved value and the clock reads 1000,
        // "1000" is saved and returned, and later calls return "1000" until setMillionSeconds
        // replaces it.
        String fieldId = getChannel().getFieldId();
        String string = mSharedPreferencesUtil.getString(fieldId);
        String millseconds = "";

        if (TextUtils.isEmpty(string)) {
            millseconds = String.valueOf(System.currentTimeMillis());
            mSharedPreferencesUtil.saveString(fieldId, millseconds);
        } else {
            millseconds = string;
        }

        return millseconds;
    }

    @Override
    public void setMillionSeconds(String fieldId, String value) {
        mSharedPreferencesUtil.saveString(fieldId, value);
    }

    @Override
    public void showAds(AdBean data) {
        // A null ad is ignored. An ad whose way is 2 is reported through adChargeLog before it is
        // turned into a list item.
        if (data != null) {
            if (data.getWay() == 2) {
                adChargeLog(data);
            }
            NewsArticlePreviewHisBean newsArticlePreviewHisBean = new NewsArticlePreviewHisBean();
            newsArticlePreviewHisBean.setId(data.getAdId());
            newsArticlePreviewHisBean.setArticleType(data.getShowStyle());
            newsArticlePreviewHisBean.setAdBean(data);
            // The video URL is taken only for show style 3 with at least two ad codes, and comes
            // from the second code's attachment.
            if (data.getShowStyle() == 3 && data.getAdCodes() != null && data.getAdCodes().size() > 1) {
                newsArticlePreviewHisBean.setVideoUrl(data.getAdCodes().get(1).getAttchmentUrl());
            }
            List<AdBean.AdCodeBean> adCodes = data.getAdCodes();
            // The title comes from the first code's slogan. The first three codes fill covers 1 to
            // 3 in order, and any further codes are skipped.
            if (adCodes != null && adCodes.size() > 0) {
                int size = adCodes.size();
                newsArticlePreviewHisBean.setTitle(adCodes.get(0).getSlogan());
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        newsArticlePreviewHisBean.setCover1(adCodes.get(i).getAttchmentUrl());
                    } else if (i == 1) {
                        newsArticlePreviewHisBean.setCover2(adCodes.get(i).getAttchmentUrl());
                    } else if (i == 2) {
                        newsArticlePreviewHisBean.setCover3(adCodes.get(i).getAttchmentUrl());
                    }
                }
            }
            newsArticlePreviewHisBean.setCoverType(20000);
            // The ad goes before the last two rows once the list has 7 or more rows, otherwise
            // before the last row. With 10 rows the index is 8, with 5 it is 4, and an empty list
            // gets no ad.
            if (mAlAdapter.getItemCount() > 0) {
                int itemCount = mAlAdapter.getItemCount();
                int index = itemCount >= 7 ? itemCount - 2 : itemCount - 1;
                mAlAdapter.addDataToIndex(index, newsArticlePreviewHisBean);
            }
        }
    }

    @Override
    public ArticleDaoImpl getArticleDaoImpl() {
        return ArticleDaoImpl.getInstance(getContext());
    }

    private void adChargeLog(AdBean adbean) {
        // If a put fails, the exception is printed and the partly filled object is still sent; the
        // server reply and any error are only logged.
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adbean.getAdId());
            json.put("owner", adbean.getOwner());
            json.put("amount", adbean.getPrice());
            json.put("planId", adbean.getPlanId());
            json.put("showType", adbean.getWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(json);
        RetrofitManager.getInstance().createReq(LogApi.class).chargeAdLog(body)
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
                    public void onNext(Object entity) {
                        LogUtil.d(entity.toString());
                    }
                });

    }


    @Override
    public void refresh(List<NewsArticlePreviewHisBean> list) {
        // The skeleton is hidden on every call. An empty result with an empty adapter shows the
        // icon_none_jlu empty state, while an empty result over existing rows keeps them.
        skeletonScreen.hide();
        if ((list == null || list.size() <= 0) && mAlAdapter.getItemCount() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        } else {
            getActivity().runOnUiThread(() -> {
                refreshLayout.setVisibility(View.VISIBLE);
                ll_none_internet.setVisibility(View.GONE);
                // setDatas replaces the rows, so a non-empty refresh discards earlier pages; the
                // ad request follows so showAds has rows to insert into.
                if (list != null && list.size() > 0) {
                    mAlAdapter.setDatas(list);
                    mAlAdapter.notifyDataSetChanged();
                    mArticlePresenter.getAds("List");
                }
                // Clearing the no-more-data flag lets load-more work again after an earlier page
                // ended it.
                refreshLayout.setNoMoreData(false);
            });
        }
        // The refresh header is closed on every path. Each refresh then reports the device id and
        // channel to the server, ignores the reply and only logs errors.
        closeRefresh(true);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).changeChannel(Yqtx.getIMEI(getContext()), channel.getFieldId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = NetErrorUtil.handleException(e).message;
                        LogUtil.d("errorMsg=" + errorMsg);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                    }
                });
    }

    @Override
    public void more(List<NewsArticlePreviewHisBean> list, boolean noMoreData) {
        // Ads are requested only for pages of more than three items, and the load-more footer is
        // closed as successful with the caller's no-more-data flag.
        getActivity().runOnUiThread(() -> {
            if (list != null && list.size() > 3) {
                mArticlePresenter.getAds("List");
            }
            mAlAdapter.addDatas(list);
            mAlAdapter.notifyDataSetChanged();
            closeMore(true, noMoreData);
        });
    }


    @Override
    public void closeRefresh(boolean isSuccess) {
        // The header closes after a 500 ms delay, with isSuccess deciding the finished state it
        // shows.
        refreshLayout.finishRefresh(500, isSuccess);
    }

    @Override
    public void closeMore(boolean isSuccess, boolean isNoMoreData) {
        refreshLayout.finishLoadMore(500, isSuccess, isNoMoreData);
    }


    @Override
    public void showErrorMsg(String msg) {
        // Null messages and messages containing "未知" are suppressed; others appear in a toast for
        // 1000 ms.
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(getContext(), msg, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the no-internet layout is handled: it retries with autoRefresh when a connection
        // exists and otherwise shows a toast.
        if (v.getId() == R.id.ll_none_internet) {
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
        // Scrolls to the top and reloads, then returns false so this fragment does not consume the
        // back press.
        mRvArticle.scrollToPosition(0);
        refreshLayout.autoRefresh();
        return false;
    }

    @Override
    public void upItem(int position) {
        // The adapter calls this to mark the row whose article may change, which onEvent later
        // reads.
        this.position = position;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistering in onDestroy; being sticky, an event posted
        // before registration is still delivered.
        EventBus.getDefault().register(ArticleListFragment.this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleEvent articleEvent) {
        try {

            // Events without an article or type are dropped, and the finally block still resets
            // position.
            if (articleEvent == null || articleEvent.getArticle() == null || TextUtils.isEmpty(articleEvent.getType())) {
                return;
            }
            ArticleResult.Article article = articleEvent.getArticle();
            LogUtil.d("onEvent: " + article.getId() + " position:" + position);
            // The sticky event is removed only when a row was marked; otherwise it stays stored
            // and can be delivered again to later registrations.
            if (position != -1) {
                // If the marked position is outside the current list, or holds another article,
                // the adapter looks up the item by the article instead.
                if (position < mAlAdapter.getItemCount()) {
                    // The marked row is trusted only if its id matches the article; then read and
                    // comment counts are copied in place and only that row is redrawn.
                    NewsArticlePreviewHisBean newsArticlePreviewHisBean = mAlAdapter.getItem(position);
                    // The counts are updated in place when the item at the marked position is the
                    // same article.
                    if (article.getId().equals(newsArticlePreviewHisBean.getId())) {
                        newsArticlePreviewHisBean.setReadAmount(article.getReadAmount());
                        newsArticlePreviewHisBean.setCommentNum(article.getCommentNum());
                        mAlAdapter.notifyItemChanged(position, newsArticlePreviewHisBean);
                    } else {
                        mAlAdapter.notifyItemByArticle(article);
                    }
                } else {
                      mAlAdapter.notifyItemByArticle(article);
                }
                EventBus.getDefault().removeStickyEvent(articleEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Resetting here means each marked position is used by one event at most, even when
            // handling throws.
            position = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("isVisibleToUser：" + isVisibleToUser);
        // This hint can arrive before initView runs, so the adapter check guards refreshLayout
        // too, since both are set there. Each call restarts the three-second empty-list check, and
        // playback follows visibility.
        if (mAlAdapter != null) {
            refreshLayout.removeCallbacks(runnable);
            refreshLayout.postDelayed(runnable,3000);
            mAlAdapter.enablePlay(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
