/*
 * Shows one user's profile page: a header with nickname, introduction and round avatar, a follow
 * button, a message button, four count fields and four tabbed list fragments. Whose profile it is
 * depends on which intent extra is present: "follow", "fans" or "articleUser", or otherwise the
 * logged-in user stored as JSON under "USER_INFO". onCreate reads that extra into a field, then
 * builds the views and fragments, fills the header and follow button, and asks PersonalPresenter
 * for data. The presenter reports back through the PersonalView methods at the end: counts arrive
 * in dataFinished and follow changes in toggleFollowStatus.
 */
package com.dortanor.tuliao.my.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.event.VpaiDelete;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.bean.FFSCounts;
import com.dortanor.tuliao.my.fans.FansActivity;
import com.dortanor.tuliao.my.fans.bean.Fans;
import com.dortanor.tuliao.my.follow.FollowActivity;
import com.dortanor.tuliao.my.follow.bean.Follow;
import com.dortanor.tuliao.my.message.activity.MessageActivity;
import com.dortanor.tuliao.my.message.activity.MessageListActivity;
import com.dortanor.tuliao.my.personal.fragment.ImgListFragment;
import com.dortanor.tuliao.my.personal.fragment.SimpleListFragment;
import com.dortanor.tuliao.my.personal.fragment.VPaiListFragment;
import com.dortanor.tuliao.my.personal.fragment.VideoListFragment;
import com.dortanor.tuliao.my.personal.presenter.PersonalPresenter;
import com.dortanor.tuliao.my.personal.view.PersonalView;
import com.dortanor.tuliao.my.setting.editinfo.EditInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页界面
 */
@Route(path = "/my/personal")
public class PersonalActivity extends BaseActivity implements View.OnClickListener, PersonalView {

    private CollapsingToolbarLayoutState state;

    private ViewPager vp_personal;

    private SlidingTabLayout tablayout_personal;

    private TextView tv_title, tv_desc, tv_subscribe, tv_comment, tv_fannum, tv_folnum, tv_praise;
    private TextView tv_message;
    private ImageView iv_perhead;

    private LinearLayout ll_comment, ll_fans, ll_follow, ll_praise;


    private PersonalPresenter mPresenter;

    /**
     * The order in which fragments are added sets the tab positions (article, video, image, vpai).
     * These positions are matched by index to the titles in R.array.perTab.
     */
    private ArrayList<Fragment> viewList = new ArrayList<>();

    private SimpleListFragment articleFragment;
    private VideoListFragment videoFragment;
    private ImgListFragment imgFragment;
    private VPaiListFragment vpaiFragment;

    // 关注人
    private Follow.ListBean follow;
    // 粉丝
    private Fans.ListBean fans;
    /**
     * At most one of follow, fans and articleUser is set, because onCreate tests the extras in an
     * else-if chain. The other two stay null.
     */
    private User articleUser;


    /**
     * These hold the latest fan and follow counts as strings, written only by dataFinished.
     */
    private String fansnum;
    private String follownum;


    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs in onResume and unregistration in onPause, so events arrive only while
        // this screen is in front. Because the subscriber is sticky, a VpaiDelete posted while
        // another screen was on top is still delivered when this one resumes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VpaiDelete event) {
        // The sticky event is removed first so that it is not delivered again on the next
        // onResume. Otherwise the vpai list would reload on every return to this screen.
        EventBus.getDefault().removeStickyEvent(event);
        if (vpaiFragment != null) {
            vpaiFragment.load();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        Intent intent = getIntent();
        // The presenter is given this activity as its PersonalView. It must exist before initData
        // and before any follow click reaches follow().
        mPresenter = new PersonalPresenter(this);

        // The keys are checked in a fixed order: follow, then fans, then articleUser.
        // bindHeaderData, initAttention and getUser_2 repeat the same order, so all of them agree
        // on which profile is shown even if several keys were present.
        if (intent.getExtras().containsKey("follow")) {
            follow = getIntent().getParcelableExtra("follow");

        } else if (intent.getExtras().containsKey("fans")) {
            fans = getIntent().getParcelableExtra("fans");
        } else if (intent.getExtras().containsKey("articleUser")) {
            articleUser = getIntent().getParcelableExtra("articleUser");
        }

        // The order matters. initView calls getUser_2, which reads the field set above.
        // bindHeaderData and initAttention write to views that initView looks up. initData starts
        // the request whose callback fills tv_fannum and the other count fields.
        initView();
        bindHeaderData();
        initAttention();
        initData();
    }


    private void initView() {
        getIntent();
        vp_personal = (ViewPager) findViewById(R.id.vp_personal);
        tablayout_personal = (SlidingTabLayout) findViewById(R.id.tablayout_personal);
        findViewById(R.id.iv_back).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_perhead = (ImageView) findViewById(R.id.iv_perhead);

        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);

        ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);

        ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
        tv_folnum = (TextView) findViewById(R.id.tv_folnum);

        ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
        tv_praise = (TextView) findViewById(R.id.tv_praise);

        ll_comment.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_praise.setOnClickListener(this);

        // Each fragment gets its own User object built by getUser_2, and the integer is passed to
        // it unchanged. The tab position comes from the add order below, not from this integer,
        // which is why two fragments can both receive 0.
        articleFragment = SimpleListFragment.newInstance(0, getUser_2());
        videoFragment = VideoListFragment.newInstance(2, getUser_2());
        imgFragment = ImgListFragment.newInstance(1, getUser_2());
        vpaiFragment = VPaiListFragment.newInstance(0, getUser_2());

        viewList.add(articleFragment);
        viewList.add(videoFragment);
        viewList.add(imgFragment);
        viewList.add(vpaiFragment);

        String[] tabtitles = getResources().getStringArray(R.array.perTab);

        PrePagerAdapter prePagerAdapter = new PrePagerAdapter(getSupportFragmentManager(), viewList, tabtitles);

        // With four pages, a limit of 3 keeps every other page within range from any tab. No
        // fragment is destroyed when switching tabs, so vpaiFragment.load() in onMessageEvent
        // always acts on a live fragment.
        vp_personal.setOffscreenPageLimit(3);
        vp_personal.setAdapter(prePagerAdapter);
        tablayout_personal.setViewPager(vp_personal);
        tablayout_personal.setCurrentTab(0);

        tv_subscribe = (TextView) findViewById(R.id.tv_subscribe);
        tv_subscribe.setOnClickListener(this);

        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
    }

    private void bindHeaderData() {
        Intent intent = getIntent();
        // self is the logged-in user parsed from stored JSON. Each branch checks it for null
        // before comparing ids, so a logged-out viewer simply gets no edit option.
        User self = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);

        if (intent.getExtras().containsKey("follow")) {// 关注人
            // An empty or null nickname gives a blank title rather than leaving whatever text the
            // layout had.
            if (!TextUtils.isEmpty(follow.getUserReadUserInfoed().getNickName())) {
                tv_title.setText(follow.getUserReadUserInfoed().getNickName());
            } else {
                tv_title.setText("");
            }

            if (!TextUtils.isEmpty(follow.getUserReadUserInfoed().getIntroduction())) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(follow.getUserReadUserInfoed().getIntroduction());
                // The pencil icon and the tap-to-edit listener are added only when the shown
                // profile belongs to the viewer. In these three branches they also require a
                // non-empty introduction, since a hidden tv_desc cannot be tapped.
                if (self != null && self.getUserId().equals(follow.getUserReadUserInfoed().getUserId())) {
                    tv_desc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_icon_pan, 0, 0, 0);
                    tv_desc.setCompoundDrawablePadding(10);
                    tv_desc.setOnClickListener(v -> EditInfoActivity.actionStart(PersonalActivity.this));
                }
            } else {
                tv_desc.setVisibility(View.GONE);
            }

            // The avatar is cropped to a circle and sized to 80dp square. The default photo is
            // used while loading and on failure. DiskCacheStrategy.SOURCE caches the original
            // download rather than the transformed result.
            Glide.with(this).load(follow.getUserReadUserInfoed().getPhoto())
                    .transform(new GlideCircleTransform(this))
                    .error(R.mipmap.icon_none_photo)
                    .placeholder(R.mipmap.icon_none_photo)
                    .dontAnimate()
                    .override(DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 80))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_perhead);
        } else if (intent.getExtras().containsKey("fans")) {// 粉丝
            if (!TextUtils.isEmpty(fans.getUserReadUserInfo().getNickName())) {
                tv_title.setText(fans.getUserReadUserInfo().getNickName());
            } else {
                tv_title.setText("");
            }

            if (!TextUtils.isEmpty(fans.getUserReadUserInfo().getIntroduction())) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(fans.getUserReadUserInfo().getIntroduction());
                if (self != null && self.getUserId().equals(fans.getUserReadUserInfo().getUserId())) {
                    tv_desc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_icon_pan, 0, 0, 0);
                    tv_desc.setCompoundDrawablePadding(10);
                    tv_desc.setOnClickListener(v -> EditInfoActivity.actionStart(PersonalActivity.this));
                }
            } else {
                tv_desc.setVisibility(View.GONE);
            }

            Glide.with(this).load(fans.getUserReadUserInfo().getPhoto())
                    .transform(new GlideCircleTransform(this))
                    .error(R.mipmap.icon_none_photo)
                    .placeholder(R.mipmap.icon_none_photo)
                    .dontAnimate()
                    .override(DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 80))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_perhead);
        } else if (intent.getExtras().containsKey("articleUser")) {
            if (!TextUtils.isEmpty(articleUser.getNickName())) {
                tv_title.setText(articleUser.getNickName());
            } else {
                tv_title.setText("");
            }


            if (!TextUtils.isEmpty(articleUser.getIntroduction())) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(articleUser.getIntroduction());
                if (self != null && self.getUserId().equals(articleUser.getUserId())) {
                    tv_desc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_icon_pan, 0, 0, 0);
                    tv_desc.setCompoundDrawablePadding(10);
                    tv_desc.setOnClickListener(v -> EditInfoActivity.actionStart(PersonalActivity.this));
                }
            } else {
                tv_desc.setVisibility(View.GONE);
            }

            Glide.with(this).load(articleUser.getPhoto())
                    .transform(new GlideCircleTransform(this))
                    .error(R.mipmap.icon_none_photo)
                    .placeholder(R.mipmap.icon_none_photo)
                    .dontAnimate()
                    .override(DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 80))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_perhead);
        } else {
            // This branch handles the viewer's own profile, reached through actionStart(Fragment).
            // It always adds the edit affordance and sets the introduction even when it is empty.
            // The photo is loaded only when non-empty; otherwise iv_perhead keeps its current
            // image.
            User user = getUser_2();
            if (user != null) {
                tv_title.setText(user.getNickName());
                tv_desc.setText(user.getIntroduction());
                tv_desc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_icon_pan, 0, 0, 0);
                tv_desc.setCompoundDrawablePadding(10);
                tv_desc.setOnClickListener(v -> EditInfoActivity.actionStart(PersonalActivity.this));
                if (!TextUtils.isEmpty(user.getPhoto())) {
                    Glide.with(this).load(user.getPhoto())
                            .transform(new GlideCircleTransform(this))
                            .error(R.mipmap.icon_none_photo)
                            .placeholder(R.mipmap.icon_none_photo)
                            .dontAnimate()
                            .override(DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 80))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(iv_perhead);
                }
            }
        }
    }

    /**
     * 初始化关注
     */
    private void initAttention() {
        // Sets the first look of the follow button from the launch extra alone, with no server
        // call. After that, toggleFollowStatus changes it.
        User self = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        if (getIntent().getExtras().containsKey("follow")) { // 关注人
            // Coming from a follow list, the button starts in the followed state ("已关注", black
            // outline). It is hidden when the entry is the viewer themself.
            if (self != null && self.getUserId().equals(follow.getUserReadUserInfoed().getUserId())) {
                tv_subscribe.setVisibility(View.INVISIBLE);
            } else {
                tv_subscribe.setText("已关注");
                tv_subscribe.setTextColor(getResources().getColor(R.color.text_black2));
                tv_subscribe.setBackgroundResource(R.drawable.my_shape_rectangle_black);
                tv_subscribe.setVisibility(View.VISIBLE);
            }
        } else if (getIntent().getExtras().containsKey("fans")) {  // 粉丝


            if (self != null && self.getUserId().equals(fans.getUserReadUserInfo().getUserId())) {
                tv_subscribe.setVisibility(View.INVISIBLE);
            } else {
                // For a fan, a getMutualConcern() value of 1 means the viewer already follows them
                // back. Any other value shows the blue "关注" style.
                if (fans.getMutualConcern() == 1) { // 相互关注
                    tv_subscribe.setText("已关注");
                    tv_subscribe.setTextColor(getResources().getColor(R.color.text_black2));
                    tv_subscribe.setBackgroundResource(R.drawable.my_shape_rectangle_black);
                } else {
                    tv_subscribe.setText("关注");
                    tv_subscribe.setTextColor(getResources().getColor(R.color.text_white));
                    tv_subscribe.setBackgroundResource(R.drawable.my_shape_rectangle_blue);
                }
                tv_subscribe.setVisibility(View.VISIBLE);
            }
        } else if (getIntent().getExtras().containsKey("articleUser")) {

            if (self != null && self.getUserId().equals(articleUser.getUserId())) {
                tv_subscribe.setVisibility(View.INVISIBLE);
            } else {
                // For an article author the button is made visible, but its text and style are
                // left as the layout defines them.
                tv_subscribe.setVisibility(View.VISIBLE);
            }
        } else {
            // On the viewer's own page the button is hidden. INVISIBLE rather than GONE keeps its
            // space in the layout.
            tv_subscribe.setVisibility(View.INVISIBLE);
        }


    }

    private void initData() {
        // 获取数据
        mPresenter.initData();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_subscribe) {
            User self = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
            if (self != null) { // 已登录
                // The id of the shown profile is compared with the logged-in user. On your own
                // page the button opens profile editing instead of following.
                if (getUser_2().getUserId().equals(self.getUserId())) { // 自己的主页
                    EditInfoActivity.actionStart(this);
                } else {
                    follow();
                }
            } else {
                CustomToast.showToast(this, getString(R.string.str_none_login));
            }
        } else if (id == R.id.ll_follow) { // 关注
            FollowActivity.actionStart(this, getUser_2());
        } else if (id == R.id.ll_fans) { // 粉丝
            FansActivity.actionStart(this, getUser_2());
        } else if (id == R.id.tv_message) {
            User self = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
            if (self != null) { // 已登录
                // On your own page the message button opens your message list. On someone else's
                // it opens a conversation with that user.
                if (getUser_2().getUserId().equals(self.getUserId())) { // 自己的主页
                    LogUtil.d("equals");
                    MessageListActivity.actionStart(this, getUser_2());
                } else {
                    LogUtil.d("!equals");
                    MessageActivity.actionStart(this, getUser_2());
                }
            } else {
                CustomToast.showToast(this, getString(R.string.str_none_login));
            }
        }
    }


    private void follow() {
        User self = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        // The button label is the only follow state kept here, so this comparison decides between
        // cancel and follow. The strings set in initAttention and toggleFollowStatus must match
        // "已关注" exactly, or every click would be sent as a new follow.
        if (tv_subscribe.getText().equals("已关注")) { // 已关注
            mPresenter.cancelFollow(self);
        } else { // 未关注
            mPresenter.follow(self);
        }
    }


    /**
     * Serves the prebuilt fragments in list order and names each tab from the string array at the
     * same index.
     */
    public class PrePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;
        private String[] tabTitles;

        public PrePagerAdapter(FragmentManager fm, List<Fragment> list, String[] tabTitles) {
            super(fm);
            this.list = list;
            this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the fragment manager does not
            // already hold that page. The same instances kept in viewList are returned each time.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabTitles needs at least getCount() entries, or this index throws
            // ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }

    }

    /**
     * The "my" extra matches none of the three profile keys, so every branch falls through to the
     * logged-in user. It also gives the intent a non-null extras Bundle for the containsKey calls
     * in onCreate.
     */
    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), PersonalActivity.class);
        intent.putExtra("my", "my");
        fragment.startActivity(intent);
    }

    /**
     * Opens the profile of someone from the viewer's follow list. The bean must be Parcelable,
     * since onCreate reads it back with getParcelableExtra.
     */
    public static void actionStart(Context context, Follow.ListBean follow) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("follow", follow);
        context.startActivity(intent);
    }

    /**
     * Opens the profile of one of the viewer's fans. initAttention later reads its mutual-follow
     * flag.
     */
    public static void actionStart(Context context, Fans.ListBean fans) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("fans", fans);
        context.startActivity(intent);
    }

    @Override
    public User getUser_2() {
        User user = null;
        if (getIntent().getExtras().containsKey("follow")) {
            user = new User();
            user.setUserId(follow.getUserReadUserInfoed().getUserId());
            user.setPhoto(follow.getUserReadUserInfoed().getPhoto());
            user.setNickName(follow.getUserReadUserInfoed().getNickName());
        } else if (getIntent().getExtras().containsKey("fans")) {
            user = new User();
            user.setUserId(fans.getUserReadUserInfo().getUserId());
            user.setPhoto(fans.getUserReadUserInfo().getPhoto());
            user.setNickName(fans.getUserReadUserInfo().getNickName());
        } else if (getIntent().getExtras().containsKey("articleUser")) {
            user = new User();
            user.setUserId(articleUser.getUserId());
            user.setPhoto(articleUser.getPhoto());
            user.setNickName(articleUser.getNickName());
        } else {
            user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        }
        return user;
    }

    @Override
    public void showErrorMsg(String msg) {
        CustomToast.showToast(PersonalActivity.this, msg);
    }

    @Override
    public void dataFinished(FFSCounts ffsCounts) {
        // The fan count comes from getFansSum and the follow count from getSubcribeSum. Comment
        // and praise totals are shown directly without being stored in fields.
        fansnum = String.valueOf(ffsCounts.getFansSum());
        follownum = String.valueOf(ffsCounts.getSubcribeSum());
        tv_fannum.setText(fansnum);
        tv_folnum.setText(follownum);

        tv_comment.setText(String.valueOf(ffsCounts.getCommentSum()));
        tv_praise.setText(String.valueOf(ffsCounts.getPraiseSum()));
    }

    @Override
    public void toggleFollowStatus(boolean b) {
        if (!b) {
            tv_subscribe.setText("关注");
            tv_subscribe.setTextColor(getResources().getColor(R.color.text_white));
            tv_subscribe.setBackgroundResource(R.drawable.my_shape_rectangle_blue);
        } else {
            tv_subscribe.setText("已关注");
            tv_subscribe.setTextColor(getResources().getColor(R.color.text_black2));
            tv_subscribe.setBackgroundResource(R.drawable.my_shape_rectangle_black);
        }
    }
}
