/*
 * Shows a paged article list for one menu type, filled through ArticleListOtherPresenter, which
 * calls back into refresh, more, noInternet, showSpecial and showAds. When offline, pages come
 * from a local article cache and are paged by a per-menu timestamp kept in shared preferences.
 * After each refresh, and after large load-more pages, ad rows (and special topics for
 * "recommend") are fetched and inserted among the articles. Sticky ArticleEvents then update read
 * and comment counts on the row last reported through upItem. The views and presenter set up in
 * initView are used by every later callback, so initView has to run first.
 */
package com.dortanor.tuliao.article.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ArticleListOtherAdapter;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.bean.Special;
import com.dortanor.tuliao.article.interfaces.ResultUpItem;
import com.dortanor.tuliao.article.presenter.ArticleListOtherPresenter;
import com.dortanor.tuliao.article.view.ArticleListOtherFragmentView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DisplayUtil;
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
import com.dortanor.tuliao.vpai.entity.VPai;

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

/**
 * Implements ResultUpItem so the adapter can report which row was opened, and FragmentBackHandler
 * so back presses reach this fragment.
 */
public class ArticleListOtherFragment extends BaseFragment implements ArticleListOtherFragmentView, View.OnClickListener, FragmentBackHandler, ResultUpItem {

    private static final String TAG = "ArticleListOtherFragmen";

    private SmartRefreshLayout refreshLayout;

    private RecyclerViewSkeletonScreen skeletonScreen;

    private RecyclerView mRvArticle;

    private LinearLayoutManager mLinearLayoutManager;

    private ArticleListOtherAdapter mAlAdapter;

    private ArticleListOtherPresenter mArticlePresenter;

    /**
     * Holds, under each menuType key, the timestamp string used as the paging cursor for cached
     * pages.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    private LinearLayout ll_none_internet;

    private ImageView iv_refresh;

    private int mOffset = 0;

    /**
     * Header image that grows while the refresh header is pulled and snaps back to 106dp on
     * release.
     */
    private ImageView parallax;

    /**
     * Last pull offset already added to the parallax height, so each pull callback adds only the
     * change since the previous one; reset to 0 on release.
     */
    private int mScrollY = 0;

    /**
     * Read from the arguments; it is also the preferences key for the cursor and the cache query
     * key.
     */
    private String menuType;

    /**
     * Adapter index last reported by upItem, or -1 when there is none; onEvent consumes it and
     * resets it.
     */
    int position = -1;


    /**
     * Keeping menuType in the arguments bundle lets the framework restore it when the fragment is
     * recreated, which is why initView reads it from there.
     */
    public static ArticleListOtherFragment newInstance(String menuType){
        ArticleListOtherFragment articleListFragment = new ArticleListOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuType",menuType);
        articleListFragment.setArguments(bundle);

        return articleListFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void initView() {

        mArticlePresenter = new ArticleListOtherPresenter(this);
        // Uses the application context so the preferences helper does not hold on to the activity.
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext().getApplicationContext(),"YQTX");


        // Requires the fragment to have been made through newInstance; otherwise getArguments
        // returns null here.
        menuType = getArguments().getString("menuType");

        refreshLayout = view.findViewById(R.id.refreshLayout);

        mRvArticle = view.findViewById(R.id.rv_article_list);

        mAlAdapter = new ArticleListOtherAdapter(getContext(), mRvArticle);

        // Lets the adapter call upItem with the clicked position, which onEvent later uses.
        mAlAdapter.setResultUpItem(this);

        mLinearLayoutManager = new LinearLayoutManager(getContext());


        mRvArticle.setAdapter(mAlAdapter);

        mRvArticle.setLayoutManager(mLinearLayoutManager);

        //添加骨架屏
        skeletonScreen = Skeleton.bind(mRvArticle)
                .adapter(mAlAdapter)
                .load(R.layout.item_skeleton_news)
                .count(15)
                .show();

        ll_none_internet = view.findViewById(R.id.ll_none_internet);

        iv_refresh = view.findViewById(R.id.iv_refresh);

        ll_none_internet.setOnClickListener(this);

        parallax = view.findViewById(R.id.parallax);

        //通过MultiPurposeListener监听下拉和其他状态的改变
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderReleasing(header, percent, offset, headerHeight, extendHeight);
                mOffset = offset / 2;
                if (parallax != null) {
                    mScrollY = 0 ;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parallax.getLayoutParams();
                    layoutParams.height = DisplayUtil.dip2px(getContext(), 106);
                    parallax.setLayoutParams(layoutParams);
                }
            }
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
                LogUtil.d("offset:" + offset + "");
                mOffset = offset / 2;
                if (parallax != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parallax.getLayoutParams();
                    // Example: pulls reporting offsets 20 then 50 add 20 and then 30, so the
                    // height has grown by 50 in total, matching the current offset.
                    layoutParams.height = layoutParams.height + offset - mScrollY;
                    parallax.setLayoutParams(layoutParams);
                    mScrollY = offset;
                }
            }
        });

        // Without a connection the refresh is finished at once so the spinner does not stay
        // visible.
        refreshLayout.setOnRefreshListener((layout) -> {

            if (NetworkUtils.isNetworkConnected(getContext())){
                mArticlePresenter.refresh();
            }else {
                refreshLayout.finishRefresh();
            }

        });


        // With no connection, load-more reads the cached page for the stored cursor, moves the
        // cursor to that page's time, and appends the page; if nothing is cached, the footer
        // switches to no-more-data.
        refreshLayout.setOnLoadMoreListener((layout) -> {

            if (NetworkUtils.isNetworkConnected(getContext())){

                mArticlePresenter.more();

            }else {

                if (!TextUtils.isEmpty(getMillionSeconds())){

                    ArticleBean article = getArticleDaoImpl().queryData(menuType,Long.valueOf(getMillionSeconds()));

                    if (article != null && article.getData() != null){

                        //更新时间点，用于分页
                        setMillionSeconds(menuType,String.valueOf(article.getTime()));

                        // Cached pages store their rows as JSON, so they are turned back into
                        // preview beans before being appended.
                        List<Other.NewsArticlePreviewHisBean> data = GsonUtil.toList(article.getData(),new TypeToken<List<Other.NewsArticlePreviewHisBean>>(){}.getType());

                        more(data,false);

                    }else {

                        layout.setNoMoreData(true);
                    }

                }else {
                    layout.setNoMoreData(true);
                }

                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void load() {
        // autoRefresh fires the onRefreshListener set in initView, which is where the first
        // network fetch starts.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {

        // Uses the current time as the cursor so the offline start shows cached content from the
        // latest point available.
        ArticleBean article = getArticleDaoImpl().queryData(menuType,System.currentTimeMillis());

        if (article != null && article.getData() != null){

            //更新时间点，用于分页
            setMillionSeconds(menuType,String.valueOf(article.getTime()));

            List<Other.NewsArticlePreviewHisBean> data = GsonUtil.toList(article.getData(),new TypeToken<List<Other.NewsArticlePreviewHisBean>>(){}.getType());

            refresh(data);

            return;
        }


        // Nothing cached: hide the list and show the tappable no-internet panel.
        refreshLayout.setVisibility(View.GONE);

        ll_none_internet.setVisibility(View.VISIBLE);

        iv_refresh.setImageResource(R.mipmap.none_internet);

    }

    @Override
    public String getMenuType() {
        return menuType;
    }

    @Override
    public String getUUID() {
        return Yqtx.getIMEI(getContext());
    }

    @Override
    public String getFirstMillionSeconds() {
        // The first-page cursor is always "now", unlike getMillionSeconds, which keeps a stored
        // cursor.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getMillionSeconds() {

        // The first call for a menu stores the current time, so later calls return that same value
        // until setMillionSeconds moves it.
        String time = mSharedPreferencesUtil.getString(menuType);

        if (TextUtils.isEmpty(time)){

            time = String.valueOf(System.currentTimeMillis());

            mSharedPreferencesUtil.saveString(menuType,time);

        }

        return time;
    }

    @Override
    public void setMillionSeconds(String menuType, String seconds) {
        // Writes under the menuType argument, not the field, so a caller can set any menu's
        // cursor.
        mSharedPreferencesUtil.saveString(menuType,seconds);
    }

    @Override
    public void showSpecial(Special special) {

        if (special != null){
            Other.NewsArticlePreviewHisBean articlePreviewHisBean = new Other.NewsArticlePreviewHisBean();
            articlePreviewHisBean.setId(special.getSpecialTopicId());
            articlePreviewHisBean.setTitle(special.getTitle());
            articlePreviewHisBean.setContent(special.getIntroduction());
            articlePreviewHisBean.setCreateTime(special.getCreateTime());
            articlePreviewHisBean.setCover1(special.getAppCovre());
            articlePreviewHisBean.setVideoUrl(special.getVideoUrl());
            articlePreviewHisBean.setArticleType(special.getType());
            articlePreviewHisBean.setCoverType(10000);
            mAlAdapter.addDataToIndex(1,articlePreviewHisBean);
        }

    }

    @Override
    public void showAds(AdBean adBean) {

        if (adBean != null ){

            // Ads with way 2 send a charge log as soon as they are placed in the list.
            if (adBean.getWay() == 2){
                adChargeLog(adBean);
            }

            Other.NewsArticlePreviewHisBean articlePreviewHisBean1 = new Other.NewsArticlePreviewHisBean();
            articlePreviewHisBean1.setId(adBean.getAdId());
            articlePreviewHisBean1.setArticleType(adBean.getShowStyle());

            articlePreviewHisBean1.setAdBean(adBean);

            // For showStyle 3 the second ad code's attachment is used as the video URL, so at
            // least two codes are needed.
            if (adBean.getShowStyle() == 3 && adBean.getAdCodes() != null && adBean.getAdCodes().size() > 1){

                articlePreviewHisBean1.setVideoUrl(adBean.getAdCodes().get(1).getAttchmentUrl());

            }

            List<AdBean.AdCodeBean> adCodes = adBean.getAdCodes();

            if (adCodes != null && adCodes.size() > 0) {

                int size = adCodes.size();

                articlePreviewHisBean1.setTitle(adCodes.get(0).getSlogan());

                   for (int i = 0; i < size; i ++) {

                       if (i == 0) {

                           articlePreviewHisBean1.setCover1(adCodes.get(i).getAttchmentUrl());

                       } else if (i == 1) {

                           articlePreviewHisBean1.setCover2(adCodes.get(i).getAttchmentUrl());

                       } else if (i == 2) {

                           articlePreviewHisBean1.setCover3(adCodes.get(i).getAttchmentUrl());

                       }

                   }
            }

            articlePreviewHisBean1.setCoverType(20000);

            if (mAlAdapter.getItemCount() > 0){

                // Example: with 20 items the ad goes at index 15; with 4 items it goes at index 3,
                // before the last row. With an empty list it is not inserted at all.
                mAlAdapter.addDataToIndex(mAlAdapter.getItemCount() >= 7 ? mAlAdapter.getItemCount() - 5 : mAlAdapter.getItemCount() - 1,articlePreviewHisBean1);

            }

        }


    }

    @Override
    public void showArticleVpai(List<VPai> list) {

    }

    @Override
    public ArticleDaoImpl getArticleDaoImpl() {
        return ArticleDaoImpl.getInstance(getContext());
    }

    /**
     * Sends ad id, owner, price as amount, plan id and way as showType to LogApi.chargeAdLog on an
     * IO thread. Both the reply and any error are only logged.
     */
    private void adChargeLog(AdBean adBean){

        JSONObject object = new JSONObject();

        try {
            object.put("adId",adBean.getAdId());
            object.put("owner",adBean.getOwner());
            object.put("amount",adBean.getPrice());
            object.put("planId",adBean.getPlanId());
            object.put("showType",adBean.getWay());
        } catch (JSONException e) {
            // If a put fails, the exception is printed and the partly filled object is still sent.
            e.printStackTrace();
        }

        LogUtil.d("adChargeLog");

        RequestBody requestBody = RetrofitManager.builderRequestBody(object);

        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .chargeAdLog(requestBody)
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
                    public void onNext(Object response) {

                        LogUtil.d(response.toString());

                    }
                });

    }

    @Override
    public void refresh(List<Other.NewsArticlePreviewHisBean> articleList) {

        skeletonScreen.hide();

        // The list stays visible when either the new page or the existing adapter has rows.
        // Example: an empty page with 10 rows already shown keeps those 10, because setDatas only
        // runs for a non-empty page.
        if ((articleList != null && articleList.size() > 0) || mAlAdapter.getItemCount() > 0){
            refreshLayout.setVisibility(View.VISIBLE);

            ll_none_internet.setVisibility(View.GONE);

            if (articleList != null && articleList.size() > 0){
                mAlAdapter.setDatas(articleList);
                mAlAdapter.notifyDataSetChanged();
            }
            refreshLayout.setNoMoreData(false);
        }else {
            refreshLayout.setVisibility(View.GONE);

            ll_none_internet.setVisibility(View.VISIBLE);

            // Here neither has rows, so the empty panel is shown with a different image than the
            // offline one.
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        }

        closeRefresh(true);

        // After a refresh, load-more is closed with more data still allowed, so paging can resume.
        closeMore(true,false);

        // The "recommend" menu also fetches a special topic and asks for Index ads; every other
        // menu asks for List ads.
        if(!TextUtils.isEmpty(menuType) && menuType.equals("recommend")){
            mArticlePresenter.getSpecial();

            mArticlePresenter.getAds("Index");
        }else {
            mArticlePresenter.getAds("List");
        }

    }

    @Override
    public void more(List<Other.NewsArticlePreviewHisBean> articleList, boolean isNoMoreData) {

        // The adapter is updated through runOnUiThread, so rows change on the main thread
        // whichever thread calls more.
        getActivity().runOnUiThread(() -> {
            mAlAdapter.addDatas(articleList);
            mAlAdapter.notifyDataSetChanged();

            closeMore(true,isNoMoreData);
        });

        //广告请求

        if (articleList != null && articleList.size() > 3) {

            if (!TextUtils.isEmpty(menuType) && menuType.equals("recommend")) {

                mArticlePresenter.getAds("Index");

            } else {

                mArticlePresenter.getAds("List");

            }

        }

    }

    @Override
    public void closeRefresh(boolean success) {
        // Finishes after 500 ms and clears no-more-data, so load-more works again after a pull
        // refresh.
        refreshLayout.finishRefresh(500,success);
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void closeMore(boolean success, boolean isNoMoreData) {
        // Passing isNoMoreData true makes the footer show its no-more-data state.
        refreshLayout.finishLoadMore(500,success,isNoMoreData);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

        // Null messages and messages containing "未知" are not shown; all others appear as a toast
        // for 1000 ms.
        if (errorMsg != null && errorMsg.indexOf("未知") == -1) {

            CustomToast.showToast(getContext(),errorMsg,1000);

        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the empty or offline panel retries through autoRefresh only when a connection
        // exists.
        if (view.getId() == R.id.ll_none_internet) {

            if (NetworkUtils.isNetworkConnected(getContext())){

                refreshLayout.autoRefresh();

            }else {

                CustomToast.showToast(getContext(),"网络不可用");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d("onBackPressed");

        mRvArticle.scrollToPosition(0);

        refreshLayout.autoRefresh();

        return false;
    }

    @Override
    public void upItem(int position) {

        this.position = position;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy. Because the subscriber is sticky,
        // a pending ArticleEvent is delivered right when it registers.
        EventBus.getDefault().register(this);
    }


    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleEvent articleEvent){

        try {

            if (articleEvent != null && articleEvent.getArticle() != null && !TextUtils.isEmpty(articleEvent.getType())){

                ArticleResult.Article article = articleEvent.getArticle();

                LogUtil.d("onEvent: " + article.getId() + " position:" + position);

                if (position != -1){

                    // The bounds check keeps getItem from reading past the end if the list shrank
                    // after the click.
                    if (position < mAlAdapter.getItemCount()) {
                        Other.NewsArticlePreviewHisBean articlePreviewHisBean = mAlAdapter.getItem(position);
                        // The id check guards against the list having changed since the click, so
                        // counts never land on a different row; the row is then looked up.
                        if (article.getId().equals(articlePreviewHisBean.getId())) {
                            articlePreviewHisBean.setReadAmount(article.getReadAmount());
                            articlePreviewHisBean.setCommentNum(article.getCommentNum());
                            // Passes the bean as a payload so only that row is rebound.
                            mAlAdapter.notifyItemChanged(position,articlePreviewHisBean);
                        }else {
                            mAlAdapter.notifyItemByArticle(article);
                        }
                    }else {
                        mAlAdapter.notifyItemByArticle(article);
                    }

                    // The sticky event is removed only when a clicked position was recorded;
                    // otherwise it stays sticky for later subscribers.
                    EventBus.getDefault().removeStickyEvent(articleEvent);

                }else {
                    mAlAdapter.notifyItemByArticle(article);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            position = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.d("isVisibleToUser：" + isVisibleToUser);

        if (mAlAdapter != null){

            mAlAdapter.enablePlay(isVisibleToUser);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in onCreate so the bus stops delivering events to this fragment.
        EventBus.getDefault().unregister(this);

    }

}
