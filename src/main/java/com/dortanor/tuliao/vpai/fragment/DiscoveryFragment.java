/*
 * Shows a two-column grid of short videos loaded from the server, with skeleton placeholders until
 * the first reply, pull-to-refresh, and loading more when the list is scrolled to its end.
 * initData builds the request URL from a cursor kept under "time" in shared preferences, and its
 * callback saves the reply's "page" value back under that key, so each "more" request continues
 * after the previous reply. The fragment also binds to SubVrecService and observes it to flash a
 * short share-status popup, and takes sticky VideoEvent posts to copy counts and flags back into
 * grid items. onCreateView must run first, since it creates the preferences, views and adapter
 * that the load, popup and event paths use.
 */
package com.dortanor.tuliao.vpai.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.DividerGridItemDecoration;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.activity.VpaiVideoActivity;
import com.dortanor.tuliao.vpai.adapter.DiscoveryAdapter;
import com.dortanor.tuliao.vpai.adapter.VrecSubAdapter;
import com.dortanor.tuliao.vpai.entity.Params;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.event.VideoEvent;
import com.dortanor.tuliao.vpai.video.SubVrecService;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class DiscoveryFragment extends BaseFragment implements Observer, VrecSubAdapter.Sub {
    private RecyclerView rv_discovery;
    private GridLayoutManager gridLayoutManager;
    private View v_blank;
    private DiscoveryAdapter adapter;
    private int page = 1;
    private int pageCount = 1;
    /**
     * Holds only the most recent reply's batch; each successful response replaces it before it
     * reaches the adapter.
     */
    private List<VPai> list;
    /**
     * Create time of the first item in the latest non-empty batch.
     */
    private String time;
    /**
     * Paging cursor read from the "time" preference at the start of each load.
     */
    private String history;
    private SwipeRefreshLayout dis_refresh;
    /**
     * Request-type tags compared in initData; any other value falls into the branch that replaces
     * the adapter data.
     */
    private final String more = "MORE";
    private final String refresh = "REFRESH";
    private final String top = "top";
    private int currentPosition;
    /**
     * True while a request is pending. It is cleared only when a non-empty batch arrives, so after
     * a failure or an empty reply the scroll listener asks for no more pages until a later load
     * succeeds.
     */
    private boolean isLoad = true;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RecyclerViewSkeletonScreen skeletonScreen;
    private PopupWindow popupWindow_more;
    private TextView tv_msg;
    private LinearLayout title_bar;

    /**
     * Makes sure the skeleton is hidden once, on whichever callback comes first, success or
     * failure.
     */
    private boolean is_hide_skeleton = false;

    public DiscoveryFragment() {
    }

    /**
     * Only "index" goes into the arguments; "showTiltleBar" is not set, so instances made here
     * start with the title bar hidden.
     */
    public static DiscoveryFragment newInstance(int index) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A refresh always asks for the newest videos. Otherwise the stored cursor picks the history
     * endpoint, e.g. a stored "12345" gives BASE_URL + "content/queryFindFastVideoHis/12345". With
     * no stored cursor it falls back to the newest endpoint.
     */
    private void initData(String type) {
        isLoad = true;
        history = sharedPreferencesUtil.getString("time");
        String url = Constants.BASE_URL;
        if (type.equals(refresh)) {
            url = url + "content/queryFindFastVideoNew/";
        } else {
            if (TextUtils.isEmpty(history)) {
                // This timestamp is assigned to history but is not placed in the URL on this path.
                history = (System.currentTimeMillis() / 1000) + "";
                url = url + "content/queryFindFastVideoNew/";
            } else {
                url = url + "content/queryFindFastVideoHis/" + history;
            }
        }
        NetWorkManager.getInstance(getContext()).getAsyncHttpToken(url, new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.e("discovery", e.getMessage());
                if(!is_hide_skeleton) {
                    is_hide_skeleton = true;
                    skeletonScreen.hide();
                }
            }

            @Override
            public void onResponse(String response) {

                if(!is_hide_skeleton) {
                    is_hide_skeleton = true;
                    skeletonScreen.hide();
                }
                LogUtil.d(response);
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both values are read and discarded, but a reply without "code" or "msg"
                        // throws here, and the catch below drops it.
                        jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        String nextPage = jsonObject.getString("page");
                        // The next cursor is saved before the data is parsed, so even a reply with
                        // an empty data array moves the cursor forward.
                        sharedPreferencesUtil.saveString("time", nextPage);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<VPai>>() {
                        }.getType());
                        LogUtil.d("list_size:" + list.size());
                        if (list != null && list.size() > 0) {
                            time = list.get(0).getCreateTime();
                            // A refresh replaces the grid and a "more" load appends to it. Any
                            // other type also replaces it.
                            if (type.equals(refresh)) {
                                page++;
                                adapter.setDatas(list);
                                isLoad = false;
                            } else if (type.equals(more)) {
                                page++;
                                adapter.addDatas(list);
                                isLoad = false;
                            } else {
                                page++;
                                adapter.setDatas(list);
                                isLoad = false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Must come before initRecyclerView and initData, which both read this preferences object.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        initRecyclerView(view);
        initData(refresh);
        // Because onEvent is sticky, a VideoEvent posted while this view did not exist is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int getLayoutID() {
        // Not used for inflation here; onCreateView inflates fragment_discovery directly.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void load() {

    }

    @Override
    public void reSub(final Params params) {

    }

    @Override
    public void rvHeight(int height) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the USER_STATUS flag is false, the translucent status bar and its text colour are
        // set again on return.
        if (!sharedPreferencesUtil.getBoolean("USER_STATUS")) {
            StatusBarCompat.translucentStatusBar(getActivity(), true);
            DisplayUtil.changeStatusBarTextColor(getActivity(), true);
        }
        LogUtil.d("Discovry ===== >>>>> requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only request code 2 with RESULT_OK reloads the grid from the newest videos.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            initData(refresh);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive before onCreateView has set these, so nothing is done until
        // both exist.
        if (title_bar == null || sharedPreferencesUtil == null) {
            return;
        }
        // A true USER_STATUS hides the title bar whatever the arguments asked for.
        if (sharedPreferencesUtil.getBoolean("USER_STATUS")) {
            title_bar.setVisibility(View.GONE);
        } else {
            title_bar.setVisibility(View.VISIBLE);
            if (!hidden) {
                StatusBarCompat.translucentStatusBar(getActivity(), true);
                DisplayUtil.changeStatusBarTextColor(getActivity(), true);
            }
        }


    }

    private void initRecyclerView(View view) {

        title_bar = view.findViewById(R.id.title_bar);
        // The title bar is shown only when the arguments hold a true "showTiltleBar"; missing
        // arguments or a false value hide it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("showTiltleBar")) {
                title_bar.setVisibility(View.VISIBLE);
            } else {
                title_bar.setVisibility(View.GONE);
            }
        } else {
            title_bar.setVisibility(View.GONE);
        }
        rv_discovery = (RecyclerView) view.findViewById(R.id.iv_discovery);
        dis_refresh = view.findViewById(R.id.dis_refresh);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new DiscoveryAdapter(getContext(), rv_discovery);
        rv_discovery.setLayoutManager(gridLayoutManager);
        rv_discovery.setAdapter(adapter);
        rv_discovery.addItemDecoration(new DividerGridItemDecoration(getContext()));
        //加载骨架图
        skeletonScreen = Skeleton.bind(rv_discovery)
                .adapter(adapter)
                .load(R.layout.item_skeleton_vpai)
                .count(15)
                .shimmer(false)
                .show();

        adapter.setOnItemClickedListener(new DiscoveryAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(int position) {
                // Recorded for logging in onEvent, which resets it to -1 afterwards.
                currentPosition = position;
                Intent intent = new Intent();
                intent.setClass(getContext(), VpaiVideoActivity.class);
                intent.putExtra("isFrom", "discovery");
                // Sends the adapter's whole current list so the video screen can move between
                // items; position, id and type travel as strings.
                intent.putExtra("list", (Serializable) adapter.getList());
                intent.putExtra("position", position + "");
                intent.putExtra("id", adapter.getData(position).getId() + "");
                intent.putExtra("type", adapter.getData(position).getType() + "");

                startActivity(intent);
            }
        });
        rv_discovery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last visible index is the final item, scrolling has
                // stopped, and no request is pending. With 20 items, a last visible index of 19
                // gives 19 + 1 == 20 and triggers initData(more).
                if (lastVisibleItemPosition + 1 == gridLayoutManager.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoad) {
                    initData(more);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current on every scroll so onScrollStateChanged compares against the latest
                // visible position.
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
        });

        dis_refresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData(refresh);
                        // The spinner stops at once and does not wait for the reply; the skeleton
                        // does not return either.
                        dis_refresh.setRefreshing(false);
                    }
                });

        Intent intent = new Intent(getContext(), SubVrecService.class);
        // isBound records whether the bind was accepted, and onDestroy unbinds only when it was.
        isBound = getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private int lastVisibleItemPosition = 0;

    /**
     * Scans the array for its largest entry, e.g. {3, 7, 5} gives 7. An empty array throws on the
     * first read.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    SubVrecService subVrecService;
    private boolean isBound;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once connected, this fragment is registered as an observer, and the service's
            // notifications arrive in update().
            subVrecService = ((SubVrecService.SubVrecBinder) service).getSubVrecService();
            subVrecService.addObserver(DiscoveryFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the observer if the service was delivered, and unbinds if the bind succeeded.
        if (subVrecService != null) {
            subVrecService.detachObserver(DiscoveryFragment.this);
        }
        if (isBound) {
            getContext().unbindService(serviceConnection);
            isBound = false;
        }
        LogUtil.d("discovery+ destory");
    }

    /**
     * Reloads from the newest videos and stops the pull-to-refresh spinner.
     */
    @Override
    public void refresh(Params params) {
        initData(refresh);
        dis_refresh.setRefreshing(false);
    }

    @Override
    public void noInternet() {

    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is cast to Params without a check, so the service must pass Params. Work
        // runs on a new thread that returns early if the fragment has no activity, and UI changes
        // go back through runOnUiThread.
        final Params params = (Params) arg;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A hidden fragment shows no popup and triggers no reload for this notification.
                if (!isHidden()) {
                    // Status -2 shows the gray "sharing" popup once: setting showSub to 1 and
                    // status to -1 stops the same Params object from showing it again.
                    if (params.getSubStatus() == -2 && params.getShowSub() != 1) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                params.setSubStatus(-1);
                                params.setShowSub(1);
                                showPopupWindow("正在分享", R.color.status_bg_gray);
                            }
                        });
                    } else if (params.getSubStatus() == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPopupWindow("已分享", R.color.status_bg_green);
                                if (params.getType() == 2) {
                                    refresh(params);
                                }
                            }
                        });
                    }
                }
            }
        });
        thread.start();
    }

    private void showPopupWindow(String msg, int res) {

        // The popup and its text view are built on the first call only; later calls reuse them and
        // change only the text and background.
        if (popupWindow_more == null) {
            // 利用layoutInflater获得View
            View view = LayoutInflater.from(getContext()).inflate(R.layout.info_show_state,
                    null);

            popupWindow_more = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            // A background drawable together with outside touchable lets a touch outside the popup
            // dismiss it.
            popupWindow_more.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow_more.setOutsideTouchable(true);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
            tv_msg.setBackgroundResource(res);
            // Anchored to the top of the window, 40dp plus the status bar height down, so it sits
            // just below the bar area.
            popupWindow_more.showAtLocation(rv_discovery,
                    Gravity.TOP, 0, DisplayUtil.dip2px(getContext(), 40) + DisplayUtil.getStatusBarHeight(getContext()));

        } else {
            tv_msg.setText(msg);
            tv_msg.setBackgroundResource(res);
            popupWindow_more.showAtLocation(rv_discovery,
                    Gravity.TOP, 0, DisplayUtil.dip2px(getContext(), 40) + DisplayUtil.getStatusBarHeight(getContext()));
        }

        // Each call restarts the one-second dismiss timer, so quick calls in a row keep the popup
        // up until one second after the last call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Created with the fragment, so the dismiss runnable runs on the thread that built the
     * fragment.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (popupWindow_more != null) {
                popupWindow_more.dismiss();
            }
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {
        try {
            // Only events tagged "discovery" with an item are handled.
            if (event.getType().equals("discovery") && event != null && event.getvPai() != null) {
                VPai vPai = event.getvPai();
                LogUtil.e("onEvent: " + vPai.getId() + " position:" + currentPosition);
                // With a position, the item there is updated in place if its id matches the
                // event's item. Otherwise, or for an out-of-range position, it is looked up by item.
                if (event.getPosition() != -1) {
                    if (event.getPosition() < adapter.getItemCount()) {
                        VPai vPai1 = adapter.getData(event.getPosition());
                        if(vPai.getId().equals(vPai1.getId())) {
                            // The grid item takes the comment, collection and praise counts plus
                            // the praise, collection and subscribe flags; the changed item is
                            // passed as the notify payload.
                            vPai1.setCommentCount(vPai.getCommentCount());
                            vPai1.setCollectionCount(vPai.getCollectionCount());
                            vPai1.setPraisedCount(vPai.getPraisedCount());
                            vPai1.setPraise(vPai.isPraise());
                            vPai1.setCollection(vPai.isCollection());
                            vPai1.setIsSubscribe(vPai.isSubscribe());
                            adapter.notifyItemChanged(event.getPosition(), vPai1);
                        } else {
                            adapter.notifyItemByVpai(vPai);
                        }
                    } else {
                        adapter.notifyItemByVpai(vPai);
                    }
                    // The sticky event is removed only when it carried a position, so an event at
                    // -1 stays sticky and is delivered again on the next registration.
                    EventBus.getDefault().removeStickyEvent(event);
                } else {
                    adapter.notifyItemByVpai(vPai);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the event matched or threw, so each event clears the recorded
            // click position.
            currentPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
