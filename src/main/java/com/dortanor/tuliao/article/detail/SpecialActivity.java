/*
 * Shows one special topic: the "special" bean passed through the intent fills a header row holding
 * a video player, the title and an indented description, and a RecyclerView below it lists the
 * topic's articles. Articles arrive in pages: onCreate asks the presenter for the first one and
 * each load-more gesture asks for the next, and because the presenter is given this activity as
 * its SpecialView, results come back through showSpecialArticle, noMore and showErrorMsg. The
 * player follows the lifecycle: it is paused in onStop, started again in onRestart and released in
 * onDestroy.
 */
package com.dortanor.tuliao.article.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.adapter.SpecialArticleXgAdapter;
import com.dortanor.tuliao.article.detail.view.SpecialView;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.manager.PlayerManager;
import com.dortanor.tuliao.common.view.CustomToast;

public class SpecialActivity extends BaseActivity implements SpecialView, PlayerManager.PlayerStateListener, View.OnClickListener {


    private RecyclerView rv_special;
    private SmartRefreshLayout refreshLayout;
    private SpecialArticleXgAdapter specialArticleXgAdapter;
    private PlayerManager playerManager;
    private TextView tv_title, tv_special_title, tv_desc;
    private com.dortanor.tuliao.article.detail.presenter.SpecialPresenter mPresenter;

    private Other.NewsArticlePreviewHisBean special;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        setEnableLRFinish(true);
        mPresenter = new com.dortanor.tuliao.article.detail.presenter.SpecialPresenter(this);
        // onCreate uses this bean without a null check, so the activity must be started with the
        // "special" extra, as actionStart does.
        special = getIntent().getParcelableExtra("special");
        findViewById(R.id.iv_back).setOnClickListener(this);
        View header = LayoutInflater.from(this).inflate(R.layout.item_special_header, null, false);

        // The player is attached to the header view, so the video plays inside the list's first
        // row and scrolls with it.
        playerManager = new PlayerManager(this, header);
        playerManager.setScaleType("wrapContent");
        playerManager.setChangeVideoSize(200, false);
        playerManager.setPlayerStateListener(this);
        // Clicks on the player are ignored
        playerManager.setOnClickListener(v -> {

        });
        // The cover is loaded only when cover1 is non-empty; otherwise the player's cover image
        // view is left as it is.
        playerManager.setCoverListener(coverImageView -> {
            if (!TextUtils.isEmpty(special.getCover1()))
                Glide.with(SpecialActivity.this).load(special.getCover1()).centerCrop().into(coverImageView);
        });
        // Only article type 2 with a non-empty video URL starts playback; any other special shows
        // the header without playing anything.
        if (special.getArticleType() == 2 && !TextUtils.isEmpty(special.getVideoUrl())) {
            playerManager.play(special.getVideoUrl());
        }

        tv_title=findViewById(R.id.tv_title);
        tv_special_title = header.findViewById(R.id.tv_special_title);
        tv_desc = header.findViewById(R.id.tv_desc);
        tv_title.setText(special.getTitle());
        tv_special_title.setText(special.getTitle());
        // Indent the description by two full-width spaces
        tv_desc.setText("\u3000\u3000" + special.getContent());

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, so the only gesture left is loading more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> mPresenter.loadSpecialArticle());

        rv_special = findViewById(R.id.rv_special);
        rv_special.setLayoutManager(new LinearLayoutManager(this));
        specialArticleXgAdapter = new SpecialArticleXgAdapter(this, rv_special);
        rv_special.setAdapter(specialArticleXgAdapter);
        // RecyclerView.ViewHolder is abstract, so an anonymous subclass is needed to wrap the
        // header; its toString override only calls the parent.
        RecyclerView.ViewHolder headerViewHolder = new RecyclerView.ViewHolder(header) {
            @Override
            public String toString() {
                return super.toString();
            }
        };

        // The header is added before the first load so it takes row 0; showSpecialArticle's check
        // of getItemCount() <= 1 relies on this row being the only one when no articles have
        // loaded yet.
        specialArticleXgAdapter.addHeaderView(headerViewHolder);
        mPresenter.loadSpecialArticle();
    }



    public static void actionStart(Context mContext, Other.NewsArticlePreviewHisBean special) {
        Intent intent = new Intent();
        intent.setClass(mContext, SpecialActivity.class);
        intent.putExtra("special", special);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }



    @Override
    public void onPlay() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // playerManager was set in onCreate, so it is not null here; this resumes the playback
        // that onStop paused.
        playerManager.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(playerManager!=null){
            playerManager.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(playerManager!=null){
            playerManager.onDestroy();
        }

    }


    @Override
    public void finish() {
        // Every finish, including the back button handled in onClick, runs this exit animation.
        super.finish();
        overridePendingTransition(R.anim.activity_no, R.anim.activity_out);
    }

    @Override
    public Other.NewsArticlePreviewHisBean getSpecial() {
        return special;
    }

    @Override
    public void showSpecialArticle(java.util.List<com.dortanor.tuliao.article.detail.bean.SpecialArticle.ListBean> datas) {
        // A null page while the adapter holds at most the header row means nothing was ever
        // loaded, so load-more is ended for good; any other result is passed to addDatas and the
        // whole list is redrawn.
        if (datas == null && specialArticleXgAdapter.getItemCount() <= 1) {
            noMore();
        } else {
            specialArticleXgAdapter.addDatas(datas);
            specialArticleXgAdapter.notifyDataSetChanged();
        }

        // The load-more footer is closed on every result so its spinner stops.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Null messages and any message containing the substring 未知 are not shown; all others
        // appear as a toast.
        if (null != errorMsg && errorMsg.indexOf("未知") == -1) {
            CustomToast.showToast(this, errorMsg);
        }
    }

    @Override
    public void noMore() {
        // setNoMoreData(true) puts the footer into its no-more state so that scrolling to the
        // bottom stops asking the presenter for pages.
        refreshLayout.setNoMoreData(true);
        refreshLayout.finishLoadMore();
    }
}
