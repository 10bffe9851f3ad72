/*
 * Shows two collection lists as swipeable tabs. onCreate builds a CollectListFragment and a
 * VCollectionFragment, gives them with tab titles from a string array to CollectPagerAdapter, and
 * links a TabLayout to the pager. The back button finishes the activity, item callbacks are left
 * empty, and actionStart opens the screen from a fragment.
 */
package com.dortanor.tuliao.my.collect_double;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect_double.adapter.CollectPagerAdapter;
import com.dortanor.tuliao.my.collect_double.callback.IRecyclerViewItemClick;
import com.dortanor.tuliao.my.collect_double.fragment.VCollectionFragment;
import com.dortanor.tuliao.my.personal.fragment.CollectListFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener,IRecyclerViewItemClick {

    private ImageView iv_back;
    private TabLayout tab_collection;
    private TextView tv_title;
    private ViewPager vp_collection;
    /**
     * The order of the adds below sets the fragments' order in this list, which goes to the pager
     * adapter.
     */
    private List<Fragment> totalList=new ArrayList<>();
    private CollectListFragment yCollectionFragment;
    private VCollectionFragment vCollectionFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tab_collection =findViewById(R.id.tab_collection);
        vp_collection=findViewById(R.id.vp_collection);

        // Titles come from the colTab string array and are passed beside totalList, so their order
        // follows the fragments added below.
        String[] titles = getResources().getStringArray(R.array.colTab);
        yCollectionFragment = CollectListFragment.newInstance();
        vCollectionFragment= VCollectionFragment.newInstance();

        totalList.add(yCollectionFragment);
        totalList.add(vCollectionFragment);

        FragmentManager fm=getSupportFragmentManager();
        CollectPagerAdapter pagerAdapter = new CollectPagerAdapter(fm, totalList,titles);
        vp_collection.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        vp_collection.setOffscreenPageLimit(2);
        // setupWithViewPager creates tabs from the adapter already set, so it has to run after
        // setAdapter.
        tab_collection.setupWithViewPager(vp_collection);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {//返回
            finish();
        }
    }

    /**
     * Required by IRecyclerViewItemClick; item clicks reported to the activity do nothing here.
     */
    @Override
    public void onItemClick(View v, Object data) {
    }

    /**
     * Delete clicks reported through the interface are ignored as well.
     */
    @Override
    public void onDeleteClick(int position, Object data) {

    }


    /**
     * Calling super lets FragmentActivity route results back to the fragments that requested them;
     * beyond that the override only logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("走了");

    }

    /**
     * Builds the intent from the fragment's context and starts it through the fragment with no
     * extras.
     */
    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), CollectionActivity.class);
        fragment.startActivity(intent);
    }
}
