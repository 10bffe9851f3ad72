/*
 * Shows one channel's hot article list in a RecyclerView with pull-to-refresh and load-more,
 * driven by a presenter that calls back into refresh, more, noInternet and showAds. Two preference
 * keys, TAG plus "_START" and TAG plus "_END", hold the createTime strings of the newest and
 * oldest loaded items; the presenter reads them through startTime and endTime, and refresh and
 * more keep them current. Offline, pages come from the article DAO by channel field id and a time
 * bound instead. After each non-empty page an ad is requested and inserted as a Hot item. Sticky
 * ArticleEvents update read and comment counts for the item whose position the adapter reported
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
import com.dortanor.tuliao.article.adapter.ArticleListHotAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.article.interfaces.ResultUpItem;
import com.dortanor.tuliao.article.presenter.ArticleListHotPotPresenter;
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

public class ArticleListHotPotFragment extends BaseFragment implements ArticleListHotFragmentView, View.OnClickListener, FragmentBackHandler, ResultUpItem {

    /**
     * Prefixes the preference keys; the keys carry no channel id, so every instance of this
     * fragment reads and writes the same start and end times.
     */
    private final static String TAG = "ArticleListHotPotFragme";

    private RecyclerView mRvArticle;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    private ArticleListHotAdapter mAlAdapter;
    private ArticleListHotPotPresenter mArticlePresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private Channel channel; //频道对象
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * -1 means no clicked item is recorded; upItem sets it and onEvent resets it after every
     * event.
     */
    int position = -1;

    /**
     * initView reads the channel back from the "channel" argument, so the fragment needs arguments
     * built this way before its view is created.
     */
    public static ArticleListHotPotFragment newInstance(Channel channel) {
        ArticleListHotPotFragment fragment = new ArticleListHotPotFragment();
        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void initView() {
        mArticlePresenter = new ArticleListHotPotPresenter(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        channel = getArguments().getParcelable("channel");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRvArticle = view.findViewById(R.id.rv_article_list);
        mAlAdapter = new ArticleListHotAdapter(getContext(), mRvArticle);
        mAlAdapter.setResultUpItem(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mLinearLayoutManager);
        // Fifteen placeholder rows of item_skeleton_news stand in for the list until refresh hides
        // the skeleton.
        skeletonScreen = Skeleton.bind(mRvArticle)
                .adapter(mAlAdapter)
                .load(R.layout.item_skeleton_news)
                .count(15)
                .show();
        ll_none_internet = view.findViewById(R.id.ll_none_internet);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);

        // Online, a list that already has items asks the presenter for newer items, and an empty
        // one asks for the first page; offline the indicator is only closed, and no cached data is
        // loaded here.
        refreshLayout.setOnRefreshListener(layout -> {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                if (mAlAdapter != null && mAlAdapter.getItemCount() > 0) {
                    mArticlePresenter.refresh();
                } else {
                    mArticlePresenter.getFirstArticles();
                }
            } else {
                layout.finishRefresh();
            }
        });

        // Offline load-more pages back through the cache: the stored end time is parsed to millis
        // and the cached page for this channel at that bound is shown through more with noMoreData
        // false.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                mArticlePresenter.more();
            } else {
                if (!TextUtils.isEmpty(endTime())) {
                    ArticleBean articleBean = getArticleDaoImpl().queryData(channel.getFieldId(), DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", endTime()));
                    if (articleBean != null && articleBean.getData() != null) {
                        List<Hot> hotList = GsonUtil.toList(articleBean.getData(), new TypeToken<List<Hot>>() {
                        }.getType());
                        if (hotList != null && hotList.size() > 0) {
                            // _END is moved to the last cached item before more runs, so the next
                            // offline load-more queries further back; more saves the same value
                            // again from the same last item.
                            sharedPreferencesUtil.saveString(TAG + "_END", hotList.get(hotList.size() - 1).getCreateTime());
                        }
                        more(GsonUtil.toList(articleBean.getData(), new TypeToken<List<Hot>>() {
                        }.getType()), false);
                    } else {
                        layout.setNoMoreData(true);
                    }
                } else {
                    // With no end time saved there is nothing to page from, so loading more is
                    // turned off.
                    layout.setNoMoreData(true);
                }
                layout.finishLoadMore();
            }
        });
    }

    @Override
    public void load() {
        // Triggers the refresh listener above, which picks between refresh and the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {
        // Uses the current time as the bound, so the newest cached page for the channel is shown;
        // with none, the empty-state view with the no-internet image replaces the list.
        ArticleBean articleBean = getArticleDaoImpl().queryData(channel.getFieldId(), System.currentTimeMillis());
        if (articleBean != null && articleBean.getData() != null) {
            List<Hot> hotList = GsonUtil.toList(articleBean.getData(), new TypeToken<List<Hot>>() {
            }.getType());
            if (hotList != null && hotList.size() > 0) {
                sharedPreferencesUtil.saveString(TAG + "_END", hotList.get(hotList.size() - 1).getCreateTime());
            }
            // Passing "1" as lastIndex makes refresh treat the cached page as a first load, which
            // overwrites _START unconditionally.
            refresh("1", hotList);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.none_internet);
        }
    }

    public Channel getChannel() {
        LogUtil.d("getChannel name:" + channel.getFieldName() + " fieldId:" + channel.getFieldId());
        return channel;
    }

    @Override
    public String startTime() {
        return sharedPreferencesUtil.getString(TAG + "_START");
    }

    @Override
    public String endTime() {
        return sharedPreferencesUtil.getString(TAG + "_END");
    }

    @Override
    public void showAds(AdBean adBean) {
        if (adBean != null) {
            //list 接口扣费
            if (adBean.getWay() == 2) {
                adChargeLog(adBean);
            }
            Hot hot = new Hot();
            hot.setId(adBean.getAdId());
            hot.setArticleType(adBean.getShowStyle());
            hot.setAdBean(adBean);
            // For show style 3 the video URL comes from the second ad code, hence the size check
            // above 1.
            if (adBean.getShowStyle() == 3 && adBean.getAdCodes() != null && adBean.getAdCodes().size() > 1) { //视频
                hot.setVideoUrl(adBean.getAdCodes().get(1).getAttchmentUrl());
            }
            List<AdBean.AdCodeBean> adCodeBeans = adBean.getAdCodes();
            // The first ad code gives the title and up to three codes fill cover1 to cover3; codes
            // past the third are ignored.
            if (adCodeBeans != null && adCodeBeans.size() > 0) {
                int cover_size = adCodeBeans.size();
                hot.setTitle(adCodeBeans.get(0).getSlogan());
                for (int i = 0; i < cover_size; i++) {
                    if (i == 0) {
                        hot.setCover1(adCodeBeans.get(i).getAttchmentUrl());
                    } else if (i == 1) {
                        hot.setCover2(adCodeBeans.get(i).getAttchmentUrl());
                    } else if (i == 2) {
                        hot.setCover3(adCodeBeans.get(i).getAttchmentUrl());
                    }
                }
            }
            hot.setCoverType(20000);
            // Nothing is inserted into an empty list. With 10 items the ad goes to index 7, three
            // from the end; with 5 items it goes to index 4, just before the last; with 1 item it
            // goes to index 0.
            if (mAlAdapter.getItemCount() > 0) {
                int size = mAlAdapter.getItemCount();
                int index = size;
                if (size >= 7) {
                    index = size - 3;
                } else {
                    index = size - 1;
                }
                mAlAdapter.addDataToIndex(index, hot);
            }
        }
    }

    /**
     * Sends the charge record on the io scheduler; a failed put leaves the fields set so far, and
     * the body is still sent. Errors and replies are only logged, nothing is retried.
     */
    private void adChargeLog(AdBean adBean) {
        JSONObject jsonAdd = new JSONObject();

        try {
            jsonAdd.put("adId", adBean.getAdId());
            jsonAdd.put("owner", adBean.getOwner());
            jsonAdd.put("amount", adBean.getPrice());
            jsonAdd.put("planId", adBean.getPlanId());
            jsonAdd.put("showType", adBean.getWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("adChargeLog");
        RequestBody bodyAdd = RetrofitManager.builderRequestBody(jsonAdd);
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .chargeAdLog(bodyAdd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(o.toString());
                    }
                });
    }

    @Override
    public ArticleDaoImpl getArticleDaoImpl() {
        return ArticleDaoImpl.getInstance(getContext());
    }

    @Override
    public void refresh(String lastIndex, List<Hot> result) {
        skeletonScreen.hide();
        if (result != null && result.size() > 0) {
            getActivity().runOnUiThread(() -> {
                refreshLayout.setVisibility(View.VISIBLE);
                ll_none_internet.setVisibility(View.GONE);
                mAlAdapter.setDatasStart(result);
                mAlAdapter.notifyDataSetChanged();
            });
            if (TextUtils.isEmpty(lastIndex)) { //刷新
                // On pull-to-refresh _START only moves forward: it is replaced when the first
                // result item is later than the saved start, and left alone when nothing was
                // saved.
                if (!TextUtils.isEmpty(startTime())) {
                   if (DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", result.get(0).getCreateTime()) > DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", startTime())) {
                       sharedPreferencesUtil.saveString(TAG + "_START", result.get(0).getCreateTime());
                   }
                }
            } else {
                sharedPreferencesUtil.saveString(TAG + "_START", result.get(0).getCreateTime());
            }
            // _END is taken from the adapter's last article rather than from result.
            List<Hot> mArticles = mAlAdapter.getArticles();
            sharedPreferencesUtil.saveString(TAG + "_END", mArticles.get(mArticles.size() - 1).getCreateTime());
            refreshLayout.setNoMoreData(false);
            mArticlePresenter.getAds("List");
        } else {
            if (mAlAdapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.GONE);
                ll_none_internet.setVisibility(View.VISIBLE);
                iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
            }
        }
        // Both indicators are closed as successful on every path, including an empty result.
        getActivity().runOnUiThread(() -> {
            closeRefresh(true);
            closeMore(true, false);
        });
    }

    @Override
    public void more(List<Hot> result, boolean noMoreData) {
        if (result != null && result.size() > 0) {
            getActivity().runOnUiThread(() -> {
                mAlAdapter.addDatas(result);
                mAlAdapter.notifyDataSetChanged();
            });
            sharedPreferencesUtil.saveString(TAG + "_END", result.get(result.size() - 1).getCreateTime());
            mArticlePresenter.getAds("List");
        }
        getActivity().runOnUiThread(() -> closeMore(true, noMoreData));
    }

    @Override
    public void closeRefresh(boolean isSucceed) {
        // The indicator closes after a 500 ms delay.
        refreshLayout.finishRefresh(500, isSucceed);
    }

    @Override
    public void closeMore(boolean isSucceed, boolean noMoreData) {
        refreshLayout.finishLoadMore(500, isSucceed, noMoreData);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Null messages and any message containing "未知" are not shown.
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(getContext(), msg, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // The empty-state view retries only when a network is connected; otherwise a toast is
            // shown and nothing is requested.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                refreshLayout.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }

    /**
     * Scrolls to the top and refreshes, then returns false so the back press is not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d("onBackPressed");
        mRvArticle.scrollToPosition(0);
        refreshLayout.autoRefresh();
        return false;
    }

    @Override
    public void upItem(int position) {
        // Called from the adapter through ResultUpItem; onEvent uses this position to find the
        // item to update.
        this.position = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; as a sticky subscriber it also
        // receives the last ArticleEvent posted before registering.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. The finally block clears position after every event, including
     * invalid events and ones that throw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleEvent event) {
        try {
            if (event != null && event.getArticle() != null && !TextUtils.isEmpty(event.getType())) {
                ArticleResult.Article mArticle = event.getArticle();
                LogUtil.d("onEvent: " + mArticle.getId() + " position:" + position);
                // With a known position, the item there is updated if its id matches; another id or
                // an out-of-range position falls back to a search by article. The sticky event is
                // removed only on this branch.
                if (position != -1) {
                    if (position < mAlAdapter.getItemCount()) {
                        Hot hot = mAlAdapter.getItem(position);
                        if (mArticle.getId().equals(hot.getId())) {
                            hot.setReadAmount(mArticle.getReadAmount()); //浏览量
                            hot.setCommentNum(mArticle.getCommentNum()); //评论数量
                            mAlAdapter.notifyItemChanged(position, hot);
                        } else {
                            mAlAdapter.notifyItemByArticle(mArticle);
                        }
                    } else {
                        mAlAdapter.notifyItemByArticle(mArticle);
                    }
                    EventBus.getDefault().removeStickyEvent(event);
                } else {
                    mAlAdapter.notifyItemByArticle(mArticle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            position = -1;
        }
    }

    /**
     * This hint can arrive before initView creates the adapter, hence the null check; playback in
     * the adapter is enabled only while the fragment is visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("isVisibleToUser：" + isVisibleToUser);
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
