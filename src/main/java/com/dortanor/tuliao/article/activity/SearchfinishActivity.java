/*
 * Shows paged article search results for the query passed in the launching Intent under "search".
 * onCreate reads the query, builds the views and calls initData with the refresh tag.
 * Swipe-to-refresh later calls it with refresh again, and stopping a scroll at the bottom calls it
 * with the more tag. initData first reports the query to a logging endpoint, then requests page
 * number page of PAGE_SIZE items, and on success replaces or appends the adapter data and advances
 * page. The page, pageCount and searchSubscription fields persist between calls and decide whether
 * another request is sent.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ArticleSearchAdapter;
import com.dortanor.tuliao.article.api.ArticleSearchApi;
import com.dortanor.tuliao.article.bean.Search;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.api.WrapperRspEntityPage;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchfinishActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RecyclerView rv_search;
    private SwipeRefreshLayout refresh_search;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    private ArticleSearchAdapter adapter;
    private String search;
    private List<Search> list;

    /**
     * Next page to request: starts at 1, is reset to 1 by a refresh, and is incremented only after
     * a successful response whose data is non-null.
     */
    private int page = 1;
    /**
     * Holds getPagesize() from the last successful response and is compared with page to stop
     * further loading; a refresh sets it to 1 so the first page is always requested.
     */
    private int pageCount;

    public final int PAGE_SIZE = 20;

    // RecyclerView中最后一个可见元素的position
    private int lastVisibleItemPosition = 0;
    /**
     * Handle of the latest article search request, used to drop "more" calls while one is still
     * pending and to unsubscribe in onDestroy; the logging request is not kept here.
     */
    private Subscription searchSubscription;
    /**
     * Tags passed to initData and compared with equals to choose between appending the next page
     * and reloading from page 1.
     */
    private final String more = "MORE";
    private final String refresh = "REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfinish);

        search = getIntent().getStringExtra("search");

        initView();
        initData(refresh);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        rv_search.setOnClickListener(this);
        refresh_search = (SwipeRefreshLayout) findViewById(R.id.refresh_search);
        refresh_search.setOnClickListener(this);
        ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        adapter = new ArticleSearchAdapter(this, rv_search);
        rv_search.setAdapter(adapter);
        rv_search.setLayoutManager(manager);

        rv_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //lastVisibleItemPosition + 1 == manager.getItemCount() 滑至最底部，此时要执行添加数据的耗时操作
                // newState == RecyclerView.SCROLL_STATE_IDLE 滑动停止的时候（静止状态），在这里执行，主要是在滑动停止
                // 的时候执行耗时操作，则不会出现卡屏现象。
                if (lastVisibleItemPosition + 1 == manager.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    initData(more);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 计算出RecyclerView中最后一个元素的position
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            }
        });

        refresh_search.setOnRefreshListener(() -> {
            initData(refresh);
            // The request is asynchronous, so the spinner is hidden as soon as the request starts
            // rather than when its result arrives.
            refresh_search.setRefreshing(false);
        });
    }

    private void initData(String type) {
        // Setting both counters to 1 makes the page > pageCount guard pass, so a refresh always
        // asks for page 1.
        if (type.equals(refresh)){
            page = 1;
            pageCount = 1;
        }
        // Ends paging: e.g. with pageCount 3, page becomes 4 after the third successful load and
        // every later "more" call returns here.
        if (page > pageCount) {
            return;
        }
        // Only "more" calls wait for a pending request; a refresh always proceeds and its new
        // subscription replaces the stored handle without unsubscribing the earlier one.
        if (type.equals(more) && searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            return;
        }

        // Sends Yqtx.getIMEI(this) together with the query; the response is ignored, errors are
        // only logged, and the subscription is not kept.
        RetrofitManager.getInstance().createReq(LogApi.class)
                .setUserSearch(Yqtx.getIMEI(this), search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> stringWrapperRspEntityPage) {

                    }
                });

        // The request runs on the io scheduler and its callbacks come back on the main thread, so
        // onNext and onError can touch views directly.
        searchSubscription = RetrofitManager.getInstance()
                .createReq(ArticleSearchApi.class)
                .getSearchArticle(search, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntityPage<List<Search>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure page is unchanged, so the next scroll to the bottom retries
                        // the same page.
                        CustomToast.showToast(SearchfinishActivity.this, NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntityPage<List<Search>> listWrapperRspEntityPage) {
                        // A code of 0 counts as success; any other code shows the server's message
                        // and leaves page and the list as they were.
                        if (listWrapperRspEntityPage.getCode() == 0) {
                            pageCount = listWrapperRspEntityPage.getPagesize();
                            list = listWrapperRspEntityPage.getData();
                            // The empty-result image appears only for a refresh with null or empty
                            // data; a "more" response always hides it.
                            if (type.equals(refresh) && (list == null || list.size() == 0)) {
                                ll_none_internet.setVisibility(View.VISIBLE);
                                iv_refresh.setImageResource(R.mipmap.none_search);
                            } else {
                                ll_none_internet.setVisibility(View.GONE);
                            }
                            // Null data leaves page unchanged, while an empty non-null list still
                            // advances page.
                            if (list != null) {
                                if (type.equals(refresh)) {
                                    adapter.setDatas(list);
                                } else {
                                    adapter.addDatas(list);
                                }
                                page++;
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            CustomToast.showToast(SearchfinishActivity.this, listWrapperRspEntityPage.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the pending search so its callbacks do not touch views after the activity is gone.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Launches this screen, putting the query under the "search" key that onCreate reads back.
     */
    public static void actionStart(Context context, String search) {
        Intent intent = new Intent();
        intent.setClass(context, SearchfinishActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

}
