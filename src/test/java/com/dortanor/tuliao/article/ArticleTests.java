package com.dortanor.tuliao.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.ArticleResult;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * What the news tests share: a screen that hosts one fragment as MainActivity hosts its tabs,
 * an article as the feeds hand it on, and a pull-up on a refresh layout.
 */
public final class ArticleTests {
    private ArticleTests() {
    }

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
        }
    }

    public static <T extends Fragment> T host(T fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return fragment;
    }

    /** An article as the feeds hand it to the detail screens. */
    public static ArticleResult.Article article(String id, int articleType) {
        ArticleResult.Article article = new ArticleResult.Article();
        article.setId(id);
        article.setFieldId("1");
        article.setTitle(id);
        article.setArticleType(articleType);
        article.setCreateTime("2026-12-16 08:00:00");
        ArticleResult.Article.UserReadBean author = new ArticleResult.Article.UserReadBean();
        author.setUserId("10002");
        article.setUserRead(author);
        return article;
    }

    /** What pulling the list up past its end does: the layout's load-more listener runs. */
    public static void pullUp(SmartRefreshLayout layout) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        field.setAccessible(true);
        ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
    }
}
