/*
 * Shows the article area: a ViewPager of per-channel list fragments under a SlidingTabLayout, plus
 * a popup menu that opens weather, search and channel editing. initView first builds the tabs from
 * the channel list cached under HM_DATAS, then load asks the presenter for the channel version and
 * list, and showChannels rebuilds the pages only while the CHANNEL_CHANGE flag is set. Every
 * rebuild refills the shared fragments list in channel order, passes it with the channels to mAFPA
 * and refreshes the tab strip. Tab 0 uses white tab text, a white more icon and light status bar
 * text; other tabs use dark colors, and onPageSelected, the scroll-state handler, chkChannel and
 * onHiddenChanged keep this in step.
 */
package com.dortanor.tuliao.article.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.activity.ArticleLeftPagerActivity;
import com.dortanor.tuliao.article.activity.ArticleSearchActivity;
import com.dortanor.tuliao.article.activity.ChannelMoreActivity;
import com.dortanor.tuliao.article.activity.WeatherActivity;
import com.dortanor.tuliao.article.adapter.ArticleFragmentPagerAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.presenter.ArticlePresenter;
import com.dortanor.tuliao.article.view.ArticleFragmentView;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class ArticleFragment extends BaseFragment implements ArticleFragmentView, View.OnClickListener, FragmentBackHandler {
    /**
     * Pager whose pages come from mAFPA; also the view passed to BackHandlerHelper for back
     * presses.
     */
    private ViewPager vpArticle;
    /**
     * Page fragments, kept in the same order as the channel list given to mAFPA, so index i is the
     * page for channel i.
     */
    private List<Fragment> fragments;
    private ArticleFragmentPagerAdapter mAFPA;
    private ImageView iv_icon;
    private ImageView channel_more;
    private SlidingTabLayout tlChannel;
    private PopupWindow popupWindow;
    private ArticlePresenter mArticlePresenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Set false when a drag starts and true when the pager settles, so an idle state with false
     * means the drag did not turn the page.
     */
    private boolean mIsScrolled;

    /**
     * Stores the index in the arguments under the key "index".
     */
    public static ArticleFragment newInstance(int index) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_article;
    }

    @Override
    public void initView() {
        // All channel state lives in the "YQTX" preferences: HM_DATAS (tab list), CHANNEL_CACHE,
        // CHANNEL_CHANGE and CHANNEL_VERSSION.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        // Presenter
        mArticlePresenter = new ArticlePresenter(this);
        // Adapter
        fragments = new ArrayList<>();

        tlChannel = (SlidingTabLayout) view.findViewById(R.id.tl_channel);
        vpArticle = (ViewPager) view.findViewById(R.id.vp_article);

        // Child fragment manager, because the pages are nested inside this fragment.
        mAFPA = new ArticleFragmentPagerAdapter(getChildFragmentManager());
        vpArticle.setAdapter(mAFPA);
        // The tab strip is bound before any data exists; each later setData is followed by
        // tlChannel.notifyDataSetChanged so the tabs are rebuilt from the adapter.
        tlChannel.setViewPager(vpArticle);
        vpArticle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.d("onPageScrolled position:" + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("onPageSelected position:" + position);
                // Position 0 gets the white scheme, every other position the dark one; chkChannel
                // repeats this mapping.
                if (position == 0) {
                    DisplayUtil.changeStatusBarTextColor(getActivity(), false);
                    tlChannel.setTextSelectColor(getResources().getColor(R.color.text_white));
                    tlChannel.setTextUnselectColor(getResources().getColor(R.color.text_white));
                    if (channel_more != null) {
                        channel_more.setImageResource(R.mipmap.article_more_white);
                    }
                } else {
                    DisplayUtil.changeStatusBarTextColor(getActivity(), true);
                    tlChannel.setTextSelectColor(getResources().getColor(R.color.text_black2));
                    tlChannel.setTextUnselectColor(getResources().getColor(R.color.text_black2));
                    if (channel_more != null) {
                        channel_more.setImageResource(R.mipmap.article_more);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.d("onPageScrollStateChanged state:" + state);
                //1：正在滑动，2：滑动后松开了滑动，0，静止状态
                if (state == 1) {
                    mIsScrolled = false;
                } else if (state == 2) {
                    // Settling means the pager is moving to a page, so a normal swipe from tab 0
                    // to tab 1 reaches idle with this true and opens nothing.
                    mIsScrolled = true;
                } else if (state == 0 && !mIsScrolled && tlChannel.getCurrentTab() == 0) {
                    // Dragged on the first tab without the page moving: open the left pager
                    if (fragments != null && fragments.size() > 0) {
                        Fragment fragment = fragments.get(0);
                        // Only a recommend page can supply the first article; for other page types
                        // at index 0 the drag does nothing.
                        if (fragment instanceof ArticleListNominateFragment) {
                            ArticleListNominateFragment nominateFragment = (ArticleListNominateFragment) fragment;
                            ArticleLeftPagerActivity.startAction(getActivity(), nominateFragment.getFirstArticle());
                        }
                    }
                }

                // While dragging on the first tab, dim the unselected tabs; restore once idle
                if (state == 1 && tlChannel.getCurrentTab() == 0) {
                    tlChannel.setTextSelectColor(getResources().getColor(R.color.text_white));
                    tlChannel.setTextUnselectColor(getResources().getColor(R.color.text_blackCa));
                    if (channel_more != null) {
                        channel_more.setImageResource(R.mipmap.article_more_gray);
                    }
                } else if (state == 0 && tlChannel.getCurrentTab() == 0) {
                    DisplayUtil.changeStatusBarTextColor(getActivity(), false);
                    tlChannel.setTextSelectColor(getResources().getColor(R.color.text_white));
                    tlChannel.setTextUnselectColor(getResources().getColor(R.color.text_white));
                    if (channel_more != null) {
                        channel_more.setImageResource(R.mipmap.article_more_white);
                    }
                }
            }
        });

        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        channel_more = (ImageView) view.findViewById(R.id.channel_more);
        // Click listen
        iv_icon.setOnClickListener(this);
        channel_more.setOnClickListener(this);
        // Rebuild from the last saved tab list so tabs appear before the network answers; GsonUtil
        // turns the JSON into Channel objects.
        String channelLst = sharedPreferencesUtil.getString("HM_DATAS");
        LogUtil.d(channelLst);
        List<Channel> channelList = GsonUtil.toList(channelLst, new TypeToken<List<Channel>>() {
        }.getType());
        if (channelList != null && channelList.size() > 0) {
            Channel channel = channelList.get(0);
            // A cached list must start with the recommend channel to be used; otherwise the cache
            // is discarded.
            if (channel.getFieldId().equals("recommend")) {
                LogUtil.d("channel not is empty size:" + channelList.size());
                // The fragments list was created empty a few lines above, so this always builds on
                // first init.
                if (fragments.size() == 0) {
                    // Field id picks the page type: hotnews, hotspot, recommend and video have
                    // their own fragments, and any other id gets the generic list fragment;
                    // recommend and video are given only the id, the rest the whole Channel.
                    for (Channel c : channelList) {
                        if (c.getFieldId().equals("hotnews")) {
                            fragments.add(ArticleListHotNewsFragment.newInstance(c));
                        } else if (c.getFieldId().equals("hotspot")) {
                            fragments.add(ArticleListHotPotFragment.newInstance(c));
                        } else if (c.getFieldId().equals("recommend")) {
                            fragments.add(ArticleListNominateFragment.newInstance(c.getFieldId()));
                        } else if (c.getFieldId().equals("video")) {
                            fragments.add(ArticleListOtherFragment.newInstance(c.getFieldId()));
                        } else {
                            fragments.add(ArticleListFragment.newInstance(c));
                        }
                    }
                    mAFPA.setData(fragments, channelList);
                    // A limit equal to the channel count keeps every page alive instead of
                    // recreating them on swipe.
                    vpArticle.setOffscreenPageLimit(channelList.size());
                    tlChannel.notifyDataSetChanged();
                    tlChannel.setCurrentTab(0, true);
                }
            } else {
                // Clearing both caches and setting CHANNEL_CHANGE to true makes the next
                // showChannels rebuild the tabs from the server list.
                sharedPreferencesUtil.removeValueByKey("CHANNEL_CACHE");
                sharedPreferencesUtil.removeValueByKey("HM_DATAS");
                sharedPreferencesUtil.setBoolean("CHANNEL_CHANGE", true);
            }
        } else {
            // A null or empty cached list is removed, so showChannels is the only source of tabs
            // this time.
            sharedPreferencesUtil.removeValueByKey("HM_DATAS");
        }
    }

    /**
     * Creates the popup once and reuses it; the click handlers dismiss it before starting the next
     * screen.
     */
    private void showMore(View view) {
        if (popupWindow == null) {
            View pop_view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_article_more, null, false);
            // Focusable, with a transparent background and outside touches enabled, so a tap
            // outside the popup closes it.
            popupWindow = new PopupWindow(pop_view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // window外部是否可点击
            popupWindow.setOutsideTouchable(true);

            LinearLayout ll_tianqi = pop_view.findViewById(R.id.ll_tianqi);
            LinearLayout ll_search = pop_view.findViewById(R.id.ll_search);
            LinearLayout ll_more_channel = pop_view.findViewById(R.id.ll_more_channel);
            ll_tianqi.setOnClickListener(v -> {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(getContext(), WeatherActivity.class);
                startActivity(intent);
            });
            ll_more_channel.setOnClickListener(v -> {
                popupWindow.dismiss();
                Intent intent = new Intent();
                // These extra keys are the same ones onActivityResult reads back: the current
                // tab's field id and the adapter's channel list as JSON.
                intent.putExtra("currentChannel", mAFPA.getChannel(tlChannel.getCurrentTab()).getFieldId());
                intent.putExtra("channelLst", GsonUtil.toJson(mAFPA.getChannels()));
                ChannelMoreActivity.actionStart(this, intent);
            });
            ll_search.setOnClickListener(v -> {
                popupWindow.dismiss();
                ArticleSearchActivity.actionStart(this);
            });

            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAsDropDown(view, 0, 0);
        } else {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    @Override
    public void load() {
        mArticlePresenter.getChannelsVersion();
        mArticlePresenter.getChannels();
    }

    @Override
    public void noInternet() {

    }

    @Override
    public void channelVersion(Integer version) {
        int oldVersion = sharedPreferencesUtil.getInt("CHANNEL_VERSSION");
        if (version > oldVersion && version != -1) {
            sharedPreferencesUtil.saveInt("CHANNEL_VERSSION", version);
            sharedPreferencesUtil.setBoolean("CHANNEL_CHANGE", true);
        }
    }

    @Override
    public void showChannels(List<Channel> channelList) {
        if (channelList != null) {
            String channels = GsonUtil.toJson(channelList, new TypeToken<List<Channel>>() {
            }.getType());
            sharedPreferencesUtil.saveString("CHANNEL_CACHE", channels);
            if (sharedPreferencesUtil.getBoolean("CHANNEL_CHANGE", true)) {
                // Sorts ascending by getSort, so sort values 5, 2 and 9 give the order 2, 5, 9.
                Collections.sort(channelList, (o1, o2) -> (o1.getSort() > o2.getSort()) ? 1 : (o1.getSort() == o2.getSort() ? 0 : -1));
                List<Channel> button = new ArrayList<>();
                // With more than 10 channels, the tab list becomes the four fixed channels
                // (recommend, hotnews, hotspot, video with sort 0 to 3) followed by the first 9
                // sorted channels. For example, 12 channels give 13 tabs and the last 3 channels
                // are dropped. With 10 or fewer, the sorted server list is used as it is.
                if (channelList.size() > 10) {
                    for (int i = 0; i < 9; i++) {
                        button.add(channelList.get(i));
                    }
                    channelList.clear();

                    Channel channel = new Channel();
                    channel.setId("recommend-000001");
                    channel.setChannel(1);
                    channel.setFieldId("recommend");
                    channel.setFieldName("推荐");
                    channel.setLevels("1");
                    channel.setSort(0);
                    channel.setType(0);
                    channel.setParentFieldId("0");

                    Channel channel2 = new Channel();
                    channel2.setId("hotnews-000002");
                    channel2.setChannel(0);
                    channel2.setFieldId("hotnews");
                    channel2.setFieldName("快讯");
                    channel2.setLevels("1");
                    channel2.setSort(1);
                    channel2.setType(0);
                    channel2.setParentFieldId("0");

                    Channel channel3 = new Channel();
                    channel3.setId("hotspot-000003");
                    channel3.setChannel(0);
                    channel3.setFieldId("hotspot");
                    channel3.setFieldName("热点");
                    channel3.setLevels("1");
                    channel3.setSort(2);
                    channel3.setType(0);
                    channel3.setParentFieldId("0");

                    Channel channel4 = new Channel();
                    channel4.setId("video-000004");
                    channel4.setChannel(0);
                    channel4.setFieldId("video");
                    channel4.setFieldName("视频");
                    channel4.setLevels("1");
                    channel4.setSort(3);
                    channel4.setType(0);
                    channel4.setParentFieldId("0");

                    channelList.add(channel);
                    channelList.add(channel2);
                    channelList.add(channel3);
                    channelList.add(channel4);
                    channelList.addAll(button);
                }
                // The first branch fills an empty list and the second clears and refills an
                // existing one; both end with the same adapter reset and a jump to tab 0.
                if (fragments != null && fragments.size() == 0) {
                    LogUtil.d("fragments is empty ");
                    for (Channel c : channelList) {
                        if (c.getFieldId().equals("hotnews")) {
                            fragments.add(ArticleListHotNewsFragment.newInstance(c));
                        } else if (c.getFieldId().equals("hotspot")) {
                            fragments.add(ArticleListHotPotFragment.newInstance(c));
                        } else if (c.getFieldId().equals("recommend")) {
                            fragments.add(ArticleListNominateFragment.newInstance(c.getFieldId()));
                        } else if (c.getFieldId().equals("video")) {
                            fragments.add(ArticleListOtherFragment.newInstance(c.getFieldId()));
                        } else {
                            fragments.add(ArticleListFragment.newInstance(c));
                        }
                    }
                    // The adapter's fragment cache is cleared before new data so pages from the
                    // previous channel set are not reused at the same positions.
                    mAFPA.clearFragmentCache();
                    mAFPA.setData(fragments, channelList);
                    vpArticle.setOffscreenPageLimit(channelList.size());
                    tlChannel.notifyDataSetChanged();
                    tlChannel.setCurrentTab(0, true);
                } else if (fragments != null) {
                    LogUtil.d("fragments not is empty size:" + fragments.size());
                    fragments.clear();
                    for (Channel c : channelList) {
                        if (c.getFieldId().equals("hotnews")) {
                            fragments.add(ArticleListHotNewsFragment.newInstance(c));
                        } else if (c.getFieldId().equals("hotspot")) {
                            fragments.add(ArticleListHotPotFragment.newInstance(c));
                        } else if (c.getFieldId().equals("recommend")) {
                            fragments.add(ArticleListNominateFragment.newInstance(c.getFieldId()));
                        } else if (c.getFieldId().equals("video")) {
                            fragments.add(ArticleListOtherFragment.newInstance(c.getFieldId()));
                        } else {
                            fragments.add(ArticleListFragment.newInstance(c));
                        }
                    }
                    mAFPA.clearFragmentCache();
                    mAFPA.setData(fragments, channelList);
                    vpArticle.setOffscreenPageLimit(channelList.size());
                    tlChannel.notifyDataSetChanged();
                    tlChannel.setCurrentTab(0, true);
                }
                String data = GsonUtil.toJson(channelList, new TypeToken<List<Channel>>() {
                }.getType());
                LogUtil.d("横向菜单--》数据保存至本地：" + data);
                // Clearing the flag means later showChannels calls only refresh CHANNEL_CACHE,
                // until channelVersion or initView sets it again.
                sharedPreferencesUtil.setBoolean("CHANNEL_CHANGE", false);
                sharedPreferencesUtil.saveString("HM_DATAS", data);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Messages that contain the marker text "未知" are not shown; the others are shown as a
        // toast.
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(getContext(), msg, 1000);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //hidden == false ,为fragment的显示状态
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The status-bar flag follows the current tab, using the same mapping as onPageSelected.
            StatusBarCompat.translucentStatusBar(getActivity(), true);
            // Tab 0 gets light status bar text (false) and any other tab dark text (true).
            DisplayUtil.changeStatusBarTextColor(getActivity(), tlChannel.getCurrentTab() != 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 with a non-null intent is handled; the "result" extra decides what
        // changes.
        if (requestCode == 100 && intent != null) {
            String result = intent.getStringExtra("result");
            String currentChannel = intent.getStringExtra("currentChannel");
            String channelLst = intent.getStringExtra("channelLst");
            if (TextUtils.isEmpty(result)) return;
            // "None" changes nothing, and saveHM is skipped too.
            if (result.equals("None")) {
                // nothing to update
            } else {
                if (result.equals("selId")) {
                    chkChannel(currentChannel);// 仅选中，无需更新任何数据
                } else {
                    // Every result other than "None" and "selId" replaces all pages with the
                    // returned list, which needs a non-empty channelLst.
                    if (TextUtils.isEmpty(channelLst)) return;
                    List<Channel> channelList = GsonUtil.toList(channelLst, new TypeToken<List<Channel>>() {
                    }.getType());
                    LogUtil.d("result:" + result + " currentChannel:" + currentChannel + " channelLst:" + channelLst);
                    if (fragments != null) {
                        LogUtil.d("fragments not is empty size:" + fragments.size());
                        fragments.clear();
                    }
                    for (Channel c : channelList) {
                        if (c.getFieldId().equals("hotnews")) {
                            fragments.add(ArticleListHotNewsFragment.newInstance(c));
                        } else if (c.getFieldId().equals("hotspot")) {
                            fragments.add(ArticleListHotPotFragment.newInstance(c));
                        } else if (c.getFieldId().equals("recommend")) {
                            fragments.add(ArticleListNominateFragment.newInstance(c.getFieldId()));
                        } else if (c.getFieldId().equals("video")) {
                            fragments.add(ArticleListOtherFragment.newInstance(c.getFieldId()));
                        } else {
                            fragments.add(ArticleListFragment.newInstance(c));
                        }
                    }
                    mAFPA.clearFragmentCache();
                    mAFPA.setData(fragments, channelList);
                    mAFPA.notifyDataSetChanged();
                    vpArticle.setOffscreenPageLimit(channelList.size());
                    tlChannel.notifyDataSetChanged();

                    // After the rebuild, "emptyId" selects the recommend tab and every other
                    // result selects currentChannel.
                    if (result.equals("newId")) {
                        chkChannel(currentChannel);
                    } else if (result.equals("oldId")) {
                        chkChannel(currentChannel);
                    } else if (result.equals("emptyId")) {
                        chkChannel("recommend");
                    } else if (result.equals("moveId")) {
                        chkChannel(currentChannel);
                    } else {
                        chkChannel(currentChannel);
                    }
                }
                // Runs for "selId" and for every rebuild, saving the adapter's current channels as
                // the new HM_DATAS.
                saveHM();
            }
        }
    }

    /**
     * Looks up the tab for a field id, applies the same color scheme as onPageSelected and moves
     * to that tab; an id with no tab (-1) changes nothing.
     */
    private void chkChannel(String currentChannel) {
        int pos = mAFPA.getPosition(currentChannel);
        if (pos == -1) return;
        if (pos == 0) {
            DisplayUtil.changeStatusBarTextColor(getActivity(), false);
            tlChannel.setTextSelectColor(getResources().getColor(R.color.text_white));
            tlChannel.setTextUnselectColor(getResources().getColor(R.color.text_white));
            if (channel_more != null) channel_more.setImageResource(R.mipmap.article_more_white);
        } else {
            DisplayUtil.changeStatusBarTextColor(getActivity(), true);
            tlChannel.setTextSelectColor(getResources().getColor(R.color.text_black2));
            tlChannel.setTextUnselectColor(getResources().getColor(R.color.text_black2));
            if (channel_more != null) channel_more.setImageResource(R.mipmap.article_more);
        }
        tlChannel.setCurrentTab(pos, true);
    }

    private void saveHM() {
        // Saves only when the adapter has more than 3 channels and the first one has a non-empty
        // field id; with 3 or fewer channels the stored list stays as it was.
        if (mAFPA != null && sharedPreferencesUtil != null && mAFPA.getChannels().size() > 3 && !mAFPA.getChannels().get(0).getFieldId().equals("")) {
            String data = GsonUtil.toJson(mAFPA.getChannels(), new TypeToken<List<Channel>>() {
            }.getType());
            LogUtil.d("横向菜单--》数据保存至本地：" + data);
            sharedPreferencesUtil.saveString("HM_DATAS", data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more icon opens the popup; the other view that registers this listener falls
        // through with no action.
        if (v.getId() == R.id.channel_more) {
            showMore(v);
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d("onBackPressed");
        // Passes the back press to the pager's fragments through BackHandlerHelper and returns
        // what it reports, so the host knows whether the press was used.
        return BackHandlerHelper.handleBackPress(vpArticle);
    }
}
