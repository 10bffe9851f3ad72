/*
 * Shows a pull-to-refresh, load-more list of article previews for one menu type. A skeleton
 * placeholder stands in until the first result arrives. While the refresh header is pulled, a
 * header image stretches, and a top background fades in as the first row scrolls away. Network
 * loading goes through a presenter that is given this fragment as its view; results come back
 * through refresh and more, which then ask for ads (and, for "recommend", a special topic) that
 * are inserted as extra rows at computed positions. Offline, cached pages are read from the
 * article DAO using a per-menu timestamp kept in shared preferences, which getMillionSeconds and
 * setMillionSeconds read and advance. Sticky EventBus events update counts or video items in
 * place, using the position last reported through upItem.
 */
package com.dortanor.tuliao.article.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.dortanor.tuliao.vpai.event.VideoEvent;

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

public class ArticleListNominateFragment extends BaseFragment implements ArticleListOtherFragmentView, View.OnClickListener, FragmentBackHandler, ResultUpItem{
    private static final String TAG = "ArticleListOtherFragmen";
    GestureDetector detector;
    //主要逻辑控制类
    private ArticleListOtherPresenter mArticlePresenter;
    /**
     * Read from the "menuType" argument in initView. It keys both the DAO queries and the
     * shared-preferences timestamp, and the value "recommend" selects the Index ad slot plus the
     * special topic.
     */
    private String menuType;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerViewSkeletonScreen skeletonScreen;


    private RecyclerView mRvArticle;
    private ArticleListOtherAdapter mAlAdapter;

    private SmartRefreshLayout refreshLayout;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    private ImageView parallax;
    /**
     * mOffset keeps half of the latest header drag offset. mScrollY keeps the previous pull
     * offset, so the parallax height grows by the difference between callbacks; it is reset to 0
     * after the header finishes.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    private View v_bg_top;
    /**
     * Adapter position last reported through upItem; -1 means none. onEvent(ArticleEvent) sets it
     * back to -1 after every event, in its finally block.
     */
    int position = -1;




    public ArticleListNominateFragment() {
    }

    /**
     * The menu type is stored in the arguments bundle because initView reads it back with
     * getArguments(). That call returns null for a fragment built only with the empty constructor,
     * so instances need to come from here.
     */
    public static ArticleListNominateFragment newInstance(String menuType) {
        ArticleListNominateFragment fragment = new ArticleListNominateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuType",menuType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_article_nominate_list;
    }

    /**
     * Builds the presenter, reads menuType, and wires the list, skeleton, scroll fade and refresh
     * listeners. It uses the inherited view field, so the layout must already be inflated when
     * this runs.
     */
    @Override
    public void initView() {
        mArticlePresenter = new ArticleListOtherPresenter(this);
        // The preferences file "YQTX" holds one timestamp string per menu type, used as the
        // offline paging cursor.
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext().getApplicationContext(), "YQTX");
        menuType = this.getArguments().getString("menuType");

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvArticle = (RecyclerView) view.findViewById(R.id.rv_article_list);
        // The adapter gets the RecyclerView and this fragment as its ResultUpItem, so tapped rows
        // report their position through upItem.
        mAlAdapter = new ArticleListOtherAdapter(getContext(), mRvArticle);
        mAlAdapter.setResultUpItem(this);

        mLinearLayoutManager = new LinearLayoutManager(getContext());

        mRvArticle.setAdapter(mAlAdapter);

        mRvArticle.setLayoutManager(mLinearLayoutManager);


        // Shows 15 placeholder rows bound to the real adapter. refresh hides them on its first
        // call, whether or not the result is empty.
        skeletonScreen = Skeleton.bind(mRvArticle)
                .adapter(mAlAdapter)
                .load(R.layout.item_skeleton_r_news)
                .shimmer(false)
                .count(15)
                .show();

        ll_none_internet = (LinearLayout) view.findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);

        parallax = (ImageView) view.findViewById(R.id.parallax);
        v_bg_top = (View) view.findViewById(R.id.v_bg_top);

        // The fading top bar is only wired on API 23 and above; on older versions v_bg_top keeps
        // the alpha set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRvArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    View view = mLinearLayoutManager.findViewByPosition(firstVisibleItem);
                    if (view == null){
                        return;
                    }
                    int height = view.getHeight();
                    // Estimates the scroll distance by assuming every row has the first visible
                    // row's height. Example: row 0 with height 300 and top at -120 gives scrollY
                    // 120 and alpha 0.4. Any first visible row other than 0 gives full opacity.
                    int scrollY = firstVisibleItem * height - view.getTop();
                    if (firstVisibleItem != 0){
                        v_bg_top.setAlpha(1);
                    }else {
                        if (scrollY > 0){
                            v_bg_top.setAlpha((float)scrollY / (float) height);
                        }else{
                            v_bg_top.setAlpha(0);
                        }
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    View view = mLinearLayoutManager.findViewByPosition(firstVisibleItem);
                    if (view == null){
                        return;
                    }
                    int height = view.getHeight();
                    int scrollY = firstVisibleItem * height - view.getTop();
                    if (newState == 0){

                        if (firstVisibleItem != 0){
                            v_bg_top.setAlpha(1);
                        }else {
                            if (scrollY > 0){
                                v_bg_top.setAlpha((float)scrollY / (float) height);
                            }else{
                                v_bg_top.setAlpha(0);
                            }
                        }
                    }
                }

            });
        }

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderPulling(header, percent, offset, headerHeight, maxDragHeight);
                LogUtil.d("offset:"+offset);
                mOffset = offset / 2;
                //视差效果
               if (parallax != null){
                   FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parallax.getLayoutParams();
                   // Grows the header image by the change in offset since the previous callback.
                   // Pulling from 0 to 40 and then to 70 adds 40 and then 30 pixels. A smaller
                   // offset on the way back gives a negative delta and shrinks the image.
                   layoutParams.height += offset - mScrollY;
                   parallax.setLayoutParams(layoutParams);
                   mScrollY = offset;
               }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderReleasing(header, percent, offset, headerHeight, maxDragHeight);
                mOffset = offset / 2;
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                if (parallax != null){
                    // After 500 ms the image returns to 150 dp and the delta baseline to 0, so the
                    // next pull starts from the resting height.
                    parallax.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollY = 0;
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parallax.getLayoutParams();
                            layoutParams.height = DisplayUtil.dip2px(getContext(),150);
                            parallax.setLayoutParams(layoutParams);

                        }
                    },500);
                }

            }
        });



//        用于刷新
        refreshLayout.setOnRefreshListener(layout -> {
            // Without a network the refresh indicator is closed at once, and the presenter is not
            // asked.
            if (NetworkUtils.isNetworkConnected(getContext())){
                mArticlePresenter.refresh();
            }else{
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            //文章列表类型
            if (NetworkUtils.isNetworkConnected(getContext())){
                mArticlePresenter.more();
            }else{
                // Offline, paging steps back through the cache. The stored per-menu timestamp is
                // passed to queryData, and the returned row's time is saved as the next cursor, so
                // each load-more reads the next cached page. A null row or null data marks that
                // there is no more data.
                String milliongSeconds = getMillionSeconds();
                if (!TextUtils.isEmpty(milliongSeconds)){
                    ArticleBean articleBean =  getArticleDaoImpl().queryData(menuType,Long.valueOf(milliongSeconds));
                    if (articleBean != null && articleBean.getData() != null){
                        setMillionSeconds(menuType,String.valueOf(articleBean.getTime()));
                        List<Other.NewsArticlePreviewHisBean> result = GsonUtil.toList(articleBean.getData(), new TypeToken<List<Other.NewsArticlePreviewHisBean>>(){}.getType());
                        // The cached page goes through the same more path as network results,
                        // which also closes the footer and may request ads.
                        more(result,false);
                    }else{
                        layout.setNoMoreData(true);
                    }
                }else{
                    layout.setNoMoreData(true);
                }
                refreshLayout.finishLoadMore();
            }

        });

    }

    @Override
    public void load() {

        mArticlePresenter.refresh();
    }

    @Override
    public void noInternet() {
        // Queries the cache with the current time rather than the stored cursor, then resets the
        // cursor to the returned row's time. If there is no cached page, the list is hidden and
        // the no-internet image is shown; tapping that view retries.
        long millionSeconds = System.currentTimeMillis();
            ArticleBean articleBean =  getArticleDaoImpl().queryData(menuType,millionSeconds);
            if (articleBean != null && articleBean.getData() != null){
                setMillionSeconds(menuType,String.valueOf(articleBean.getTime()));
                List<Other.NewsArticlePreviewHisBean> result = GsonUtil.toList(articleBean.getData(), new TypeToken<List<Other.NewsArticlePreviewHisBean>>(){}.getType());
                refresh(result);

            }else{
                refreshLayout.setBackgroundColor(getResources().getColor(R.color.basebg_white));
                refreshLayout.setVisibility(View.GONE);
                ll_none_internet.setVisibility(View.VISIBLE);
                iv_refresh.setImageResource(R.mipmap.none_internet);
            }

    }

    @Override
    public String getMenuType() {
        return menuType;
    }

    @Override
    public String getUUID() {
        return Yqtx.getIMEI(getContext());
    }

    /**
     * Returns a fresh current time on each call, unlike getMillionSeconds, which persists its
     * value.
     */
    @Override
    public String getFirstMillionSeconds() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getMillionSeconds() {
        // On first use for a menu type the current time is saved, so later calls return the same
        // cursor until setMillionSeconds moves it.
        String millisonSecond = mSharedPreferencesUtil.getString(menuType);
        if (TextUtils.isEmpty(millisonSecond)){
            millisonSecond =  String.valueOf(System.currentTimeMillis());
            mSharedPreferencesUtil.saveString(menuType,millisonSecond);
        }
        return millisonSecond;
    }

    @Override
    public void setMillionSeconds(String menu, String milliseconds) {

        mSharedPreferencesUtil.saveString(menu,milliseconds);
    }

    @Override
    public void showSpecial(Special special) {
        // The special topic is wrapped as a preview row marked with coverType 10000 and inserted
        // at index 1; a null special adds nothing.
        if (special != null){
            Other.NewsArticlePreviewHisBean newsArtic = new Other.NewsArticlePreviewHisBean();
            newsArtic.setId(special.getSpecialTopicId());
            newsArtic.setTitle(special.getTitle());
            newsArtic.setContent(special.getIntroduction());
            newsArtic.setCreateTime(special.getCreateTime());
            newsArtic.setCover1(special.getAppCovre());
            newsArtic.setVideoUrl(special.getVideoUrl());
            newsArtic.setArticleType(special.getType());
            newsArtic.setCoverType(10000);
            mAlAdapter.addDataToIndex(1,newsArtic);
        }
    }

    @Override
    public void showAds(AdBean ad) {
        if (ad != null){
            // Ads whose way is 2 send a charge log as soon as they are shown.
            if (ad.getWay() == 2){
                adChargeLog(ad);
            }

            Other.NewsArticlePreviewHisBean newsArtic = new Other.NewsArticlePreviewHisBean();
            newsArtic.setId(ad.getAdId());
            newsArtic.setArticleType(ad.getShowStyle());
            newsArtic.setAdBean(ad);
            // For show style 3, the second ad code's attachment becomes the video URL, so this
            // needs at least two codes.
            if (ad.getShowStyle() == 3 && ad.getAdCodes() != null && ad.getAdCodes().size() > 1){
                newsArtic.setVideoUrl(ad.getAdCodes().get(1).getAttchmentUrl());
            }
            List<AdBean.AdCodeBean> list = ad.getAdCodes();
            if (list != null && list.size() > 0){
                int size = list.size();
                newsArtic.setTitle(list.get(0).getSlogan());
                // The first three ad codes fill cover1 to cover3 in order, and any further codes
                // are ignored; the title comes only from the first code's slogan.
                for (int i = 0; i < size; i++) {
                    if (i == 0){
                        newsArtic.setCover1(list.get(i).getAttchmentUrl());
                    }else if (i == 1){
                        newsArtic.setCover2(list.get(i).getAttchmentUrl());
                    }else if (i == 2){
                        newsArtic.setCover3(list.get(i).getAttchmentUrl());
                    }
                }


            }
            newsArtic.setCoverType(20000);
            if (mAlAdapter.getItemCount() > 0){
                // Insert position: with 7 or more rows the ad goes 5 rows from the end, otherwise
                // just before the last row. Example: 20 rows gives index 15, and 4 rows gives
                // index 3. An empty adapter skips the ad.
                int index = mAlAdapter.getItemCount() >= 7 ? mAlAdapter.getItemCount() - 5 : mAlAdapter.getItemCount() - 1;
                mAlAdapter.addDataToIndex(index,newsArtic);
            }
        }
    }

    @Override
    public ArticleDaoImpl getArticleDaoImpl() {
        return ArticleDaoImpl.getInstance(getContext());
    }

    /**
     * Posts a JSON record of the shown ad and discards the result. A JSONException is printed, and
     * the request is still sent with whatever fields were put. The response and any network error
     * are only logged.
     */
    private void adChargeLog(AdBean adBean){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId",adBean.getAdId());
            jsonObject.put("owner",adBean.getOwner());
            jsonObject.put("amount", adBean.getPrice());
            jsonObject.put("planId",adBean.getPlanId());
            jsonObject.put("showType",adBean.getWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("adChargeLog");
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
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
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(o.toString());
                    }
                });
    }

    private boolean is_show_vpai(){
        // Math.random()*9+1 truncates to an int from 1 to 9 with equal chance. Three of those nine
        // values return true, so about one call in three asks the presenter for vpai rows.
        int i = (int) (Math.random() * 9 + 1);
        if (i == 2 || i == 5 || i == 8){
            return true;
        }
        return false;
    }

    @Override
    public void refresh(List<Other.NewsArticlePreviewHisBean> result) {
        skeletonScreen.hide();//隐藏骨架图
        // The empty view appears only when the result is empty and the adapter has no rows. An
        // empty result over existing rows keeps the old list visible.
        if ((result == null || result.size() <= 0) && mAlAdapter.getItemCount() <= 0){
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.basebg_white));
            refreshLayout.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        }else{
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            refreshLayout.setVisibility(View.VISIBLE);
            ll_none_internet.setVisibility(View.GONE);

            if (result != null && result.size() > 0){
                if (is_show_vpai()){//判断是否显示图拍文
                    mArticlePresenter.getArticleVpai(getContext());
                }
                // setDatas replaces the list. When there are more than two results, the second
                // item's cover1 is loaded into the parallax header, and the same item is added as
                // header data.
                mAlAdapter.setDatas(result);
                if (result.size() > 2){
                    if (parallax != null && !TextUtils.isEmpty(result.get(1).getCover1())){
                        Glide.with(getContext()).load(result.get(1).getCover1()).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                parallax.setImageDrawable(resource);
                            }
                        });
                    }
                    mAlAdapter.addHeaderData(result.get(1));//有轮播位才添加进去
                }
                mAlAdapter.notifyDataSetChanged();
            }
            refreshLayout.setNoMoreData(false);
        }

        // Both indicators are closed and the no-more flag is cleared, then ads are requested:
        // "recommend" also gets the special topic and the Index slot, and other menus get the List
        // slot. This runs even when the result was empty.
        closeRefresh(true);
        closeMore(true,false);
        if (!TextUtils.isEmpty(menuType) && menuType.equals("recommend")){
            mArticlePresenter.getSpecial();
            mArticlePresenter.getAds("Index");//发现广告
        }else{
            mArticlePresenter.getAds("List");//正常列表广告
        }

    }

    @Override
    public void more(List<Other.NewsArticlePreviewHisBean> result, boolean noMoreData) {
        // Adapter updates are posted through runOnUiThread, so more can be called off the main
        // thread; getActivity must be non-null at that point.
        getActivity().runOnUiThread(() -> {
            mAlAdapter.addDatas(result);
            mAlAdapter.notifyDataSetChanged();

            closeMore(true,noMoreData);
        });

        // Ads are requested only for pages with more than three items, using the same slot rule as
        // refresh. This request runs immediately, not inside the posted block.
        if (result!= null && result.size() > 3){
            if (!TextUtils.isEmpty(menuType) && menuType.equals("recommend")){
                mArticlePresenter.getAds("Index");
            }else{
                mArticlePresenter.getAds("List");//正常列表广告
            }
        }
    }

    @Override
    public void closeRefresh(boolean isSuccess) {
        // The header closes after a 500 ms delay. The no-more flag is also cleared so that
        // load-more works again after a refresh.
        refreshLayout.finishRefresh(500,isSuccess);//传入false表示刷新失败
        refreshLayout.setNoMoreData(false);

    }

    @Override
    public void closeMore(boolean isSuccess,boolean noMoreData) {
        refreshLayout.finishLoadMore(500,isSuccess,noMoreData);
    }

    @Override
    public void showErrorMsg(String msg) {

        // Null messages and messages containing 未知 are not toasted.
        if (msg != null && msg.indexOf("未知") == -1){
            CustomToast.showToast(getContext(), msg,1000);
        }
    }

    @Override
    public void showArticleVpai(List<VPai> vPais) {
        // The vpai row, marked with coverType -10, is inserted only when the adapter has more than
        // three rows. It uses the ad rule: 5 from the end at 7 or more rows, else before the last
        // row, so 5 rows puts it at index 4. The initial index value is always replaced.
        if (vPais != null && vPais.size() > 0){
            int index = mAlAdapter.getItemCount();
            Other.NewsArticlePreviewHisBean newsArticlePreviewHisBean = new Other.NewsArticlePreviewHisBean();
            newsArticlePreviewHisBean.setCoverType(-10);
            newsArticlePreviewHisBean.setvPaiList(vPais);
            if (mAlAdapter.getItemCount() > 3){
                index = mAlAdapter.getItemCount() >= 7 ? mAlAdapter.getItemCount() - 5 : mAlAdapter.getItemCount() - 1;
                mAlAdapter.addDataToIndex(index,newsArticlePreviewHisBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty view calls autoRefresh, which runs the refresh listener and so reaches
        // the presenter when a network is available.
        if (v.getId() == R.id.ll_none_internet){
            if (NetworkUtils.isNetworkConnected(getContext())){
                refreshLayout.autoRefresh();
            }else{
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
        // Stored so the next ArticleEvent can patch this row directly instead of searching the
        // adapter.
        this.position = position;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sticky events posted earlier are
        // delivered once the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent videoEvent){
        try {
            if (videoEvent.getType().equals("article")){
                 if (videoEvent != null && videoEvent.getvPai() != null){
                     VPai vPai = videoEvent.getvPai();
                     LogUtil.e("onEvent: " + vPai.getId());
                     mAlAdapter.updateItem(vPai);
                 }
                 EventBus.getDefault().removeStickyEvent(videoEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleEvent articleEvent){
        try {
            if (articleEvent != null && articleEvent.getArticle() != null && !TextUtils.isEmpty(articleEvent.getType())){
                ArticleResult.Article article = articleEvent.getArticle();
                LogUtil.d("onEvent: "+ article.getId()+" position:"+ position);

                // With no reported position, the adapter looks the article up itself. Otherwise
                // the row at that position receives the new read and comment counts if it still
                // has the same id; a different id or an out-of-range position falls back to the
                // lookup. The sticky event is removed only in this positioned branch.
                if (position == -1){
                    mAlAdapter.notifyItemByArticle(article);
                }else{
                    if (position < mAlAdapter.getItemCount()){
                        Other.NewsArticlePreviewHisBean newsArticlePreviewHisBean = mAlAdapter.getItem(position);
                        // The id must still match because inserted ad, special or vpai rows can
                        // shift positions after the tap; otherwise the article is looked up.
                        if (article.getId().equals(newsArticlePreviewHisBean.getId())){
                            newsArticlePreviewHisBean.setReadAmount(article.getReadAmount());
                            newsArticlePreviewHisBean.setCommentNum(article.getCommentNum());
                            mAlAdapter.notifyItemChanged(position,newsArticlePreviewHisBean);
                        }else{
                            mAlAdapter.notifyItemByArticle(article);
                        }
                    }else{
                        mAlAdapter.notifyItemByArticle(article);
                    }
                    EventBus.getDefault().removeStickyEvent(articleEvent);
                }



            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            position = -1;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("isVisibleToUser："+isVisibleToUser);
        if (mAlAdapter != null){
            mAlAdapter.enablePlay(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public Other.NewsArticlePreviewHisBean getFirstArticle() {
        // Returns row 0, or null when the adapter does not exist yet or has no rows.
        if (mAlAdapter != null && mAlAdapter.getItemCount() > 0){
            return mAlAdapter.getItem(0);
        }
        return null;
    }
}
