/*
 * Shows the works of the user field inherited from BaseActivity in four tabbed pages, reusing the
 * collection screen's layout and CollectPagerAdapter. Each page is a list fragment built from a
 * number and that user.
 */
package com.dortanor.tuliao.my.workmanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect_double.adapter.CollectPagerAdapter;
import com.dortanor.tuliao.my.personal.fragment.ImgListFragment;
import com.dortanor.tuliao.my.personal.fragment.SimpleListFragment;
import com.dortanor.tuliao.my.personal.fragment.VPaiListFragment;
import com.dortanor.tuliao.my.personal.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品管理：自己发布的文章、视频、图集和微拍，标签同个人主页（R.array.perTab）
 */
public class WorkmanageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // The pages are matched to the titles in R.array.perTab by index, so their order here must
        // follow that array.
        List<Fragment> works = new ArrayList<>();
        works.add(SimpleListFragment.newInstance(0, user));
        works.add(VideoListFragment.newInstance(2, user));
        works.add(ImgListFragment.newInstance(1, user));
        works.add(VPaiListFragment.newInstance(0, user));

        ViewPager vp_works = findViewById(R.id.vp_collection);
        vp_works.setAdapter(new CollectPagerAdapter(getSupportFragmentManager(), works, getResources().getStringArray(R.array.perTab)));
        // With four pages, a limit of 3 keeps every page alive from any tab, so switching tabs
        // never rebuilds a list.
        vp_works.setOffscreenPageLimit(3);
        ((TabLayout) findViewById(R.id.tab_collection)).setupWithViewPager(vp_works);
    }
}
