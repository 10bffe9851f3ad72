/*
 * Shows a paged list of articles from the content/qryArticleByUserIded endpoint, with
 * pull-to-refresh and load-more when scrolling stops at the end. initData is the single fetch
 * path: a refresh resets the page to 1 and replaces the adapter data, a load-more appends, and the
 * shared page and isLoad fields track where the next request starts and whether one may be fired.
 * Tapping an item records its position and opens the article screen through ARouter, and a sticky
 * ArticleEvent coming back later updates that row's comment and praise counts. The publish button
 * and the item share action lead to PublicActivity and a share sheet.
 */
package com.dortanor.tuliao.tlq.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.event.ArticleEvent;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.tlq.PublicActivity;
import com.dortanor.tuliao.tlq.R;
import com.dortanor.tuliao.tlq.adapter.DiscussAdapter;
import com.dortanor.tuliao.tlq.entity.Tlq;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * 关注页
 * */
public class FollowTlqFragment extends BaseFragment implements View.OnClickListener,RecyclerViewItemClickMore{

    private ImageView iv_debate;//发起话题
    private RecyclerView rv_discuss;//讨论list
    private SwipeRefreshLayout refresh_discuss;//refresh
    /**
     * Index of the last visible row, updated on every scroll and compared with the item count when
     * scrolling stops.
     */
    private int lastVisibleItemPosition;
    private LinearLayoutManager linearLayoutManager;
    private DiscussAdapter discussAdapter;
    /**
     * Next page to request: 1 after a refresh, and one higher after each non-empty response.
     */
    private int page = 1;
    private static final String TAG = "followTlq";
    /**
     * Tags passed to initData to choose between replacing (refresh) and appending (more) the
     * adapter data.
     */
    private String refresh = "refresh",more = "more";
    private List<Tlq> list = new ArrayList<>();
    /**
     * True while a request is pending, and also after a page came back empty or failed. Load-more
     * only fires when it is false, and it starts true so no scroll load runs before the first page
     * arrives.
     */
    private boolean isLoad = true;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Creates the fragment with its tab index stored in the arguments under "index".
     */
    public static FollowTlqFragment newInstance(int tabIndex){
        FollowTlqFragment f = new FollowTlqFragment();
        Bundle args = new Bundle();
        args.putInt("index",tabIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_tlq;
    }

    @Override
    public void load() {

    }

    /**
     * Recolours the status bar each time the fragment becomes visible again, because the host
     * switches tabs with hide/show rather than replacing fragments.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            StatusBarCompat.setStatusBarColor(getActivity(),Color.parseColor("#77262424"));
        }
    }

    @Override
    public void noInternet() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events, including a sticky
        // ArticleEvent posted earlier, reach this fragment over its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        iv_debate = (ImageView) view.findViewById(R.id.iv_debate);
        iv_debate.setOnClickListener(this);
        rv_discuss = (RecyclerView) view.findViewById(R.id.rv_discuss);
        refresh_discuss = (SwipeRefreshLayout) view.findViewById(R.id.refresh_discuss);
        refresh_discuss.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1; the spinner is cleared at once rather than when
                // the response arrives.
                initData(refresh);
                refresh_discuss.setRefreshing(false);
            }
        });
        discussAdapter = new DiscussAdapter(getContext(),rv_discuss);
        discussAdapter.setItemClickListener(this);
        rv_discuss.setAdapter(discussAdapter);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_discuss.setLayoutManager(linearLayoutManager);
        rv_discuss.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last row is visible, the list has stopped and no
                // request is pending. For example, with 10 rows and last visible index 9, 9+1 ==
                // 10 triggers the next page.
                if((lastVisibleItemPosition+1) == linearLayoutManager.getItemCount()){
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        if(!isLoad){
                            initData(more);
                        }

                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked here because onScrollStateChanged does not report positions.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // First page load when the view is built.
        initData(refresh);
    }

    private void initData(final String type) {
        // Blocks further load-more calls until this request returns a non-empty page.
        isLoad = true;
        if(type.equals(refresh)){
            page = 1;
        }
        // The page counter is read when the URL is built, so after a refresh succeeds the next
        // load-more requests .../2/10.
        NetWorkManager.getInstance(getContext()).getAsyncHttpToken(Constants.BASE_URL + "content/qryArticleByUserIded/" + page + "/10", new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Failures are only logged; isLoad stays true, so scroll loads stay blocked until
                // the next pull-to-refresh.
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("data");
                    // Parses the data array into Tlq objects, replacing the list field with this
                    // page only.
                    list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<Tlq>>(){}.getType());
                    // A null or empty page changes nothing: page is not advanced and isLoad stays
                    // true, which ends further load-more attempts.
                    if(list!=null && list.size()>0){
                        if(type.equals(refresh)){
                            // After a refresh of page 1 the counter becomes 2, so the next
                            // load-more asks for page 2.
                            page++;
                            discussAdapter.setDatas(list);
                            isLoad = false;
                        }else{
                            page ++;
                            discussAdapter.addDatas(list);
                            isLoad = false;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a body without a data array, is only printed.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_debate){
            // Publishing requires the USER_STATUS flag in the YQTX preferences; when it reads
            // false, a not-logged-in toast is shown instead.
            sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(),"YQTX");
            if (!sharedPreferencesUtil.getBoolean("USER_STATUS")){
                Toast.makeText(getContext(),getString(R.string.str_none_login),Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent();
                intent.setClass(getContext(), PublicActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onItemClick(View itemView, Object item, int position) {
        // Copies the list item into an ArticleResult.Article so the /article/simple route can
        // receive it as a Parcelable extra. The item's user info object must be non-null here.
        Tlq tlq = (Tlq) item;
        ArticleResult.Article article = new ArticleResult.Article();
        article.setFieldId(tlq.getFieldId());
        article.setId(tlq.getId());
        article.setTitle(tlq.getTitle());
        article.setArticleType(tlq.getArticleType());
        article.setCoverType(tlq.getCoverType());
        article.setCreateTime(tlq.getCreateTime());
        article.setCover1(tlq.getCover1());
        article.setCover2(tlq.getCover2());
        article.setCover3(tlq.getCover3());
        ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
        userReadBean.setUserId(tlq.getUserReadUserInfo().getUserId());
        userReadBean.setNickName(tlq.getUserReadUserInfo().getNickName());
        userReadBean.setPhoto(tlq.getUserReadUserInfo().getPhoto());
        article.setUserRead(userReadBean);
        // Remembered so onEvent can patch this row when the article screen posts an ArticleEvent
        // back.
        this.position = position;
        LogUtil.d("position",""+position);
        ARouter.getInstance()
                .build("/article/simple")
                .withParcelable("article",article)
                .navigation();
    }

    @Override
    public void onAnswerClick(int position, Object item) {

    }
    /**
     * Row opened last through onItemClick, or -1 when none is pending; onEvent resets it to -1
     * every time it runs.
     */
    private int position = -1;

    /**
     * Sticky, so an ArticleEvent posted before registration is still delivered, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ArticleEvent event) {
        try{
            if (event != null) {
                if(event.getArticle()!=null){
                    ArticleResult.Article article = event.getArticle();
                    LogUtil.d(TAG,"onEvent: "+article.getId()+" position:"+position);
                    // With a pending row, the row is patched directly when it is still in range
                    // and holds the same article id. Otherwise the adapter resolves the article
                    // itself through notifyItemByArticle.
                    if(position!=-1){
                        if(position < discussAdapter.getItemCount()){
                            Tlq tlq = discussAdapter.getData(position);
                            if(article.getId().equals(tlq.getId())){ //跟换数据源
                                tlq.setCommentNum(article.getCommentNum());
                                // praisedNum arrives as a string; a non-numeric value throws into
                                // the catch below after the comment count is already set, so the
                                // notify is skipped.
                                tlq.setPraisedNum(Integer.parseInt(article.getPraisedNum()));
                                discussAdapter.notifyItemChanged(position,tlq);
                            }else {
                                discussAdapter.notifyItemByArticle(article);
                            }
                        }else {
                            discussAdapter.notifyItemByArticle(article);
                        }
                        // The sticky event is consumed only when it answered a tapped row;
                        // otherwise it stays and is delivered again to later registrations.
                        EventBus.getDefault().removeStickyEvent(event);
                    }else {
                        discussAdapter.notifyItemByArticle(article);
                    }

                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Clears the pending row even after an exception, so a later event cannot patch a
            // stale position.
            position = -1;
        }

    }

    /**
     * The adapter's delete callback opens the share sheet for that row.
     */
    @Override
    public void onDeleteClick(int postion, Object item) {
        showShare(postion);
    }

    private void showShare(int position) {
        // 按列表位置取数据，list 只保存最后加载的一页
        Tlq tlq = discussAdapter.getData(position);
        // Share link built from the article id and reused as title URL, URL and site URL below.
        String shareUrl = "http://www.app.example/wearticle/" + tlq.getId();
        // Drops every sticky event, including any unconsumed ArticleEvent, before posting the
        // "showShare" string as a sticky event.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(tlq.getTitle());
        // 此处设置我的分享链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(tlq.getTitle());
        //分享网络图片，没有封面时使用logo
        if(!TextUtils.isEmpty(tlq.getCover1())){
            oks.setImageUrl(tlq.getCover1());
        }else {
            oks.setImageUrl("http://www.app.example/static/images/logo.png");
        }
        // url
        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论
        oks.setComment("");
        //site是分享此内容的网站名称
        oks.setSite("示例站点");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

    // Share results are ignored; all three callbacks are empty.
    oks.setCallback(new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    });
    // 启动分享GUI
    oks.show(getContext());
}
}
