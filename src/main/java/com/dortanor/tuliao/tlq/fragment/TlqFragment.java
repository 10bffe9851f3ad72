/*
 * Shows a feed of articles in a RecyclerView, fetched page by page through NetWorkManager.
 * Pull-to-refresh reloads from page 1, and scrolling to the last row while idle appends the next
 * page, with isLoad blocking overlapping loads. Tapping a row remembers its position and opens the
 * detail screen through ARouter with an Article copied from the row. A sticky ArticleEvent
 * received afterwards updates that row's counts or lets the adapter place the article. The share
 * action builds a OnekeyShare sheet for a row, and the debate button opens the publish screen only
 * when the stored login flag is set.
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
import android.widget.TextView;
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

public class TlqFragment extends BaseFragment implements View.OnClickListener, RecyclerViewItemClickMore {
    private static final String TAG = "Tlq";
    private ImageView iv_debate;
    private TextView tv_title;
    private RecyclerView rv_discuss;
    private SwipeRefreshLayout refresh_discuss;
    /**
     * Next page to request. A refresh resets it to 1, and it advances only after a non-empty page
     * arrives.
     */
    private int page = 1;
    /**
     * Markers passed to initData to choose between replacing and appending the adapter's rows.
     */
    private String refresh = "refresh", more = "more";
    /**
     * Updated on every scroll so the idle check can tell whether the last row is on screen.
     */
    private int lastVisibleItemPosition;
    /**
     * Holds only the most recently fetched page, not the whole feed; the adapter keeps the rows on
     * display.
     */
    private List<Tlq> list = new ArrayList<>();
    private DiscussAdapter discussAdapter;
    private LinearLayoutManager linearLayoutManager;

    private SharedPreferencesUtil sharedPreferencesUtil;

    public static TlqFragment newInstance(int index) {
        TlqFragment fragment = new TlqFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts for the whole fragment lifetime, so events still arrive while the
        // fragment is hidden. Because the subscriber is sticky, an ArticleEvent posted earlier is
        // delivered at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus stops holding and calling this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_tlq;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies this screen's status bar color each time the fragment is shown again,
            // since hiding keeps the fragment alive.
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#77262424"));
        }
    }

    @Override
    public void initView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_debate = (ImageView) view.findViewById(R.id.iv_debate);
        iv_debate.setOnClickListener(this);

        rv_discuss = (RecyclerView) view.findViewById(R.id.rv_discuss);
        refresh_discuss = (SwipeRefreshLayout) view.findViewById(R.id.refresh_discuss);
        refresh_discuss.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(refresh);
                // The spinner is cleared right after the request starts rather than when data
                // arrives, so it disappears before the list updates.
                refresh_discuss.setRefreshing(false);
            }
        });

        discussAdapter = new DiscussAdapter(getContext(), rv_discuss);
        discussAdapter.setItemClickListener(this);
        rv_discuss.setAdapter(discussAdapter);

        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_discuss.setLayoutManager(linearLayoutManager);
        rv_discuss.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops with the final row visible. With 10 rows, the
                // last visible index 9 plus 1 equals the count 10.
                if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // While isLoad stays true after a failure or an empty page, scrolling requests
                    // nothing more until a pull-to-refresh brings a non-empty page.
                    if (!isLoad) {
                        initData(more);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The first load on view creation always uses refresh, which sets page to 1.
        initData(refresh);
    }


    @Override
    public void load() {

    }

    /**
     * Starts true so no scroll-triggered load can begin before the first page has arrived.
     */
    private boolean isLoad = true;//上拉加载更多

    private void initData(final String type) {
        // Set before the request so scroll events during the call do not start a second one; only
        // a non-empty reply clears it.
        isLoad = true;
        if (type.equals(refresh)) {
            page = 1;
        }
        // The page counter goes into the URL path. After a refresh the request asks for page 1,
        // and a non-empty reply makes the next scroll ask for page 2. Callbacks arrive on the main
        // thread, so the adapter is updated directly.
        NetWorkManager.getInstance(getContext()).getAsyncHttp(Constants.BASE_URL + "content/qryArticleByType/" + page + "/10/0", new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Failures are only logged; the rows and the page counter are left unchanged.
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws if data is missing or is not an array; the catch below
                    // then leaves the rows, page and isLoad as they were.
                    JSONArray data = jsonObject.getJSONArray("data");
                    // The field is replaced with this response's page alone.
                    list = GsonUtil.toList(data.toString(), new TypeToken<List<Tlq>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // Refresh replaces the adapter's rows and more appends them. Both branches
                        // advance page and reopen loading.
                        if (type.equals(refresh)) {
                            page++;
                            discussAdapter.setDatas(list);
                            isLoad = false;
                        } else {
                            page++;
                            discussAdapter.addDatas(list);
                            isLoad = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void noInternet() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_debate:
                // Reads the login flag at click time, so a login saved after the fragment was
                // created is seen here.
                sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
                boolean loginStatus = sharedPreferencesUtil.getBoolean("USER_STATUS");
                if (loginStatus) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PublicActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), getString(R.string.str_none_login), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row of the last tapped item, kept so the ArticleEvent that follows can update it; -1 means
     * no row is pending.
     */
    private int position = -1;

    @Override
    public void onItemClick(View view, Object data, int position) {
        this.position = position;
        LogUtil.e("position", position + "");

        // Copies the feed row's fields into the Article that the detail route receives.
        // getUserReadUserInfo must be non-null, or the copy throws.
        Tlq dis = (Tlq) data;
        ArticleResult.Article article = new ArticleResult.Article();
        article.setFieldId(dis.getFieldId());
        article.setId(dis.getId());
        article.setTitle(dis.getTitle());
        article.setArticleType(dis.getArticleType());
        article.setCoverType(dis.getCoverType());
        article.setCreateTime(dis.getCreateTime());
        article.setCover1(dis.getCover1());
        article.setCover2(dis.getCover2());
        article.setCover3(dis.getCover3());
        ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
        userReadBean.setUserId(dis.getUserReadUserInfo().getUserId());
        userReadBean.setNickName(dis.getUserReadUserInfo().getNickName());
        userReadBean.setPhoto(dis.getUserReadUserInfo().getPhoto());
        article.setUserRead(userReadBean);
        //跳转到详情页
        ARouter.getInstance().build("/article/simple").withParcelable("article", article).navigation();
    }

    @Override
    public void onDeleteClick(int p, Object o) {/*转发*/
        showShare(p);
    }

    @Override
    public void onAnswerClick(int p, Object o) {
    }

    // 分享
    private void showShare(int position) {
        // A position outside the feed returns without showing the share sheet.
        if (position >= discussAdapter.getItemCount())
            return;
        Tlq tlq = discussAdapter.getData(position);
        // The share link built from the article id, used for the title link, the url and the site
        // link.
        String path = "http://www.example-app.example/wearticle/" + tlq.getId();
        // Clearing all sticky events before posting the showShare marker also drops any
        // undelivered sticky ArticleEvent.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(tlq.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(path);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(tlq.getTitle());
        // imageUrl网络图片的url地址，QQ空间和QQ中不能上传本地图片
        if (!TextUtils.isEmpty(tlq.getCover1())){
            oks.setImageUrl(tlq.getCover1());
        }else {
            // Fallback image used when the row has no first cover.
            oks.setImageUrl("http://www.example-app.example/static/images/logo.png");
        }
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(path);
        // 我的收藏使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("示例站点");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(path);
        // All three share outcomes are ignored.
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


    /**
     * Sticky and run on the main thread. An event posted while the detail screen was open is
     * delivered once this fragment is registered, and the adapter is changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ArticleEvent post) {
        try {
            if (post == null || post.getArticle() == null) return;
            ArticleResult.Article article = post.getArticle();
            LogUtil.d(TAG, "onEvent: " + article.getId() + " position:" + position);

            // With a tapped row, the event changes that row if the ids match; otherwise the adapter
            // looks the article up. A row beyond the adapter's count is treated as a newly
            // published article.
            if (position != -1) {
                if (position < discussAdapter.getItemCount()) {//单个数据有更新
                    Tlq dis = discussAdapter.getData(position);
                    if (article.getId().equals(dis.getId())) {
                        dis.setCommentNum(article.getCommentNum());
                        // parseInt throws on a non-numeric praised count; the catch below swallows
                        // it, and the row is not refreshed.
                        dis.setPraisedNum(Integer.parseInt(article.getPraisedNum()));
                        LogUtil.e("getPraisedNum()", article.getPraisedNum());
                        // notifyItemChanged with a payload rebinds only that one row.
                        discussAdapter.notifyItemChanged(position, dis);
                    } else {
                        discussAdapter.notifyItemByArticle(article);
                    }
                } else {//刚发布的数据
                    discussAdapter.notifyItemByArticle(article);
                }
                // The event is consumed only when a row was selected. With no selection it stays
                // sticky and is delivered again at the next registration.
                EventBus.getDefault().removeStickyEvent(post);
            } else {//刚发布的数据
                discussAdapter.notifyItemByArticle(article);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // position is cleared on every path, errors included, so a later event does not reuse
            // a stale row.
            position = -1;
        }

    }
}
