package com.dortanor.tuliao.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dortanor.tuliao.common.base.BaseActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * What the news tests share: a screen that hosts one fragment as MainActivity hosts its tabs,
 * and a pull-up on a refresh layout.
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

    /** What pulling the list up past its end does: the layout's load-more listener runs. */
    public static void pullUp(SmartRefreshLayout layout) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        field.setAccessible(true);
        ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
    }
}
