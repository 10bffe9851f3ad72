/*
 * Has no layout of its own. It converts the preview bean passed under "article" into the
 * ArticleResult.Article that the detail screens take, starts one of them, and finishes in
 * onCreate.
 */
package com.dortanor.tuliao.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.ArticleResult;

/**
 * Reached by dragging the recommend tab past its start: opens the first article of the feed in
 * the detail screen of its type (1 images, 2 video, else text). Without an article it closes.
 */
public class ArticleLeftPagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity is started without the extra; a bean with a null id is treated
        // the same way and opens nothing.
        Other.NewsArticlePreviewHisBean bean = getIntent().getParcelableExtra("article");
        if (bean != null && bean.getId() != null) {
            // The copy is field by field, so any Article field not set here keeps its default.
            ArticleResult.Article article = new ArticleResult.Article();
            article.setFieldId(bean.getFieldId());
            article.setId(bean.getId());
            article.setArtUrl(bean.getArtUrl());
            article.setTitle(bean.getTitle());
            article.setArticleType(bean.getArticleType());
            article.setCoverType(bean.getCoverType());
            article.setCreateTime(bean.getCreateTime());
            article.setCover1(bean.getCover1());
            article.setCover2(bean.getCover2());
            article.setCover3(bean.getCover3());
            article.setCommentNum(bean.getCommentNum());
            // The reader info is optional; without it, userRead is left unset.
            if (bean.getUserReadUserInfo() != null) {
                ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                userReadBean.setUserId(bean.getUserReadUserInfo().getUserId());
                userReadBean.setNickName(bean.getUserReadUserInfo().getNickName());
                userReadBean.setPhoto(bean.getUserReadUserInfo().getPhoto());
                article.setUserRead(userReadBean);
            }
            // Every branch passes the same "zixun" string; only the target screen depends on the
            // copied type.
            if (article.getArticleType() == 1) {
                MoreImgActivity.actionStart(this, "zixun", article);
            } else if (article.getArticleType() == 2) {
                VideoActivity.actionStart(this, "zixun", article);
            } else {
                SimpleActivity.actionStart(this, "zixun", article);
            }
        }
        // Called on every path, after any start call, so the detail screen takes this screen's
        // place.
        finish();
    }

    /**
     * The bean goes in as a Parcelable extra, matching the getParcelableExtra read in onCreate.
     */
    public static void startAction(Activity activity, Other.NewsArticlePreviewHisBean article) {
        Intent intent = new Intent(activity, ArticleLeftPagerActivity.class);
        intent.putExtra("article", article);
        activity.startActivity(intent);
    }
}
