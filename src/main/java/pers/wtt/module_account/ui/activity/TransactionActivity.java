/*
 * Builds a details screen of swipeable tabs for the user passed in the intent. The "type" and
 * "is_media_user" extras pick which reward fragments appear between a fixed first tab (交易明细) and a
 * fixed last tab (浏览奖励). All five fragments are created with the same user, and only the chosen
 * ones are handed to TAdapter together with a parallel title array. TabLayout is then linked to
 * the ViewPager, so tab labels follow the adapter's pages.
 */
package pers.wtt.module_account.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.ui.adapter.TAdapter;
import pers.wtt.module_account.ui.fragment.AdsRewardFragment;
import pers.wtt.module_account.ui.fragment.ArticleRewardFragment;
import pers.wtt.module_account.ui.fragment.RWFragment;
import pers.wtt.module_account.ui.fragment.RewardFragment;
import pers.wtt.module_account.ui.fragment.RewardUpLineFragment;

@Route(path = "/account/transaction")
public class TransactionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TabLayout tl_ta;
    private ViewPager ta_viewpager;
    private TAdapter tAdapter;
    /**
     * Chooses the middle tabs: 1 adds 佣金明细, 2 adds 提成明细, 3 adds both, and 0 (the default) or any
     * other value adds neither.
     */
    private int type;
    private boolean is_media_user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        // May be null when the extra is missing; it is still passed to every fragment factory.
        User user = getIntent().getParcelableExtra("user");
        type = getIntent().getIntExtra("type", 0);
        is_media_user = getIntent().getBooleanExtra("is_media_user", false);

        //初始化UI
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("明细");

        iv_back.setOnClickListener(this);

        // The null check only guards this log line; nothing later relies on user being non-null.
        LogUtil.e("user:" + (user != null ? user.getNickName() : null));

        tl_ta = (TabLayout) findViewById(R.id.tl_ta);
        ta_viewpager = (ViewPager) findViewById(R.id.ta_viewpager);

        tAdapter = new TAdapter(getSupportFragmentManager());

        List<String> titles = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();

        // All five fragments are created even when some are left out of the tab list below.
        RWFragment rwFragment = RWFragment.newInstance(user);
        RewardFragment rewardFragment = RewardFragment.newInstance(user);
        AdsRewardFragment adsRewardFragment = AdsRewardFragment.newInstance(user);
        ArticleRewardFragment articleRewardFragment = ArticleRewardFragment.newInstance(user);
        RewardUpLineFragment rewardUpLineFragment = RewardUpLineFragment.newInstance(user);

        // titles and fragments are filled in lockstep, so index i of one matches index i of the
        // other. For example, type 3 with a media user gives five tabs, while type 0 without one
        // gives two.
        titles.add("交易明细");
        fragments.add(rwFragment);

        if (type == 2) {
            titles.add("提成明细");
            fragments.add(rewardUpLineFragment);
        } else if (type == 1) {
            titles.add("佣金明细");
            fragments.add(rewardFragment);
        } else if (type == 3) {
            titles.add("提成明细");
            titles.add("佣金明细");
            fragments.add(rewardUpLineFragment);
            fragments.add(rewardFragment);
        }

        if (is_media_user) {
            titles.add("作者收益");
            fragments.add(articleRewardFragment);
        }

        titles.add("浏览奖励");
        fragments.add(adsRewardFragment);

        // Converts the title list to the array form setFragments takes, sized exactly to the
        // number of fragments.
        String[] ts = new String[titles.size()];
        titles.toArray(ts);
        tAdapter.setFragments(ts, fragments);
        ta_viewpager.setAdapter(tAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's populated pages.
        tl_ta.setupWithViewPager(ta_viewpager);
        tl_ta.setTabMode(TabLayout.MODE_FIXED);
        // Keeps up to two pages on each side of the current one alive, so switching among nearby
        // tabs does not recreate their fragments.
        ta_viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
