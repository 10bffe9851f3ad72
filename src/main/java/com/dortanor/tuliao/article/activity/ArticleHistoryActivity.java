/*
 * Lists the locally stored reading history, with pull-to-refresh and load-more. refresh resets
 * cursor and replaces the adapter's data, and more appends to it. Both call page, which asks the
 * history DAO for up to PAGE_SIZE rows at the cursor and then moves cursor to the last row's time.
 * The query runs directly in these handlers.
 */
package com.dortanor.tuliao.article.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ArticleListHistoryAdapter;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;

import java.util.List;

/**
 * The reading history, newest first, a page at a time from the local history database.
 */
@Route(path = "/article/history")
public class ArticleHistoryActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;

    private ArticleListHistoryAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The time of the oldest item shown: the next page is read before it.
     */
    private long cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_history);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rv_article_list = findViewById(R.id.rv_article_list);
        rv_article_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleListHistoryAdapter(this, rv_article_list);
        rv_article_list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshlayout -> refresh());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> more());
        refresh();
    }

    private void refresh() {
        // The +1 lets an entry stamped in this very millisecond still count as before the cursor.
        cursor = System.currentTimeMillis() + 1;
        adapter.setDatas(page());
        adapter.notifyDataSetChanged();
        // Turns load-more back on, since an earlier short page may have turned it off.
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
    }

    private void more() {
        List<ArticleHistoryBean> page = page();
        adapter.addDatas(page);
        adapter.notifyDataSetChanged();
        // A short page marks the end: 20 rows keep load-more on, while 7 rows turn it off. If the
        // last page has exactly 20 rows, one more load, returning none, is needed to find the end.
        refreshLayout.finishLoadMore(0, true, page.size() < PAGE_SIZE);
    }

    private List<ArticleHistoryBean> page() {
        List<ArticleHistoryBean> page = ArticleHistoryDaoImpl.getInstance(this).queryPage(cursor, PAGE_SIZE);
        // An empty page leaves cursor as it was, so the next load asks from the same point.
        if (!page.isEmpty()) {
            cursor = page.get(page.size() - 1).getTime();
        }
        return page;
    }
}
