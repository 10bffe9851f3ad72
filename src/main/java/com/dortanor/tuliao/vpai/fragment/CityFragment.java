/*
 * Shows a two-column grid of video items near the user's current city, fetched page by page from
 * the server using the located city and coordinates. A location result reaches locationMsg, which
 * starts a full reload. Pull-to-refresh, a scroll that settles on the last item, a returning
 * activity result and a finished share also lead into initData, which keeps the next page number
 * and a loading flag shared with the scroll listener. A bound service reports sharing progress
 * through the Observer callback, shown as a short-lived popup at the top. A sticky event bus
 * subscription copies counts and flags from the player screen back onto the tapped cell.
 */
package com.dortanor.tuliao.vpai.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.DividerGridItemDecoration;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.activity.VpaiVideoActivity;
import com.dortanor.tuliao.vpai.adapter.CityAdapter;
import com.dortanor.tuliao.vpai.adapter.VrecSubAdapter;
import com.dortanor.tuliao.vpai.entity.Params;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.event.VideoEvent;
import com.dortanor.tuliao.vpai.video.SubVrecService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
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

/*
    v拍模块 - 同城
 */
public class CityFragment extends BaseFragment implements VrecSubAdapter.Sub, Observer {

    private RecyclerView rv_city;
    private SwipeRefreshLayout city_refresh;
    //当前页数
    private int page = 1;
    //刷新和加载以前的列表
    private final String more = "MORE", refresh = "REFRESH";
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Holds only the most recently fetched page; the adapter keeps the accumulated items.
     */
    private List<VPai> list = new ArrayList<>();
    private CityAdapter cityAdapter;
    /**
     * Null until a location result reports a city; initData sends no request while it is null and
     * starts location again instead.
     */
    private String city;
    private RecyclerViewSkeletonScreen skeletonScreen;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;
    private PopupWindow popupWindow_more;
    private TextView tv_msg;
    /**
     * Coordinates from the last location result, kept as strings; they go into the request body
     * and the player screen's extras.
     */
    private String longitude;
    private String latitude;
    private String history;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Location is requested as soon as the host activity exists, because the city it yields
        // gates every list request.
        startLocal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unregistered in onDestroyView; on each new registration EventBus delivers any sticky
        // VideoEvent still held, such as one posted while the player screen was open.
        EventBus.getDefault().register(this);//注册
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void locationMsg(BDLocation bdLocation) {
        super.locationMsg(bdLocation);

        // A null city means the result carried no address, and then no request is made.
        city = bdLocation.getCity();
        longitude = String.valueOf(bdLocation.getLongitude());
        latitude = String.valueOf(bdLocation.getLatitude());
        if (city != null) {
            initData(refresh);
        } else {
            getActivity().runOnUiThread(() -> {
            });
        }
    }

    private int pageCount = 1;
    /**
     * Refreshed on every scroll; the scroll listener loads more when it is the adapter's last
     * index.
     */
    private int lastVisibleItemPosition = 0;//最后一个可见项的索引
    /**
     * Starts true, so no scroll-triggered load can begin before the first request has finished.
     */
    private boolean isLoad = true;//标记是否正在加载中

    /**
     * Posts the current time, city and coordinates for the current page. A refresh replaces the
     * adapter data and a more appends to it, and both advance page: a refresh loads page 1 and
     * leaves page at 2, so the next more loads page 2.
     */
    private void initData(String from) {
        // Set before the request and cleared in onResponse and onFailure, so scroll loading is
        // blocked only while a request is pending.
        isLoad = true;
        if (from.equals(refresh)) page = 1;
        // Without a city there is nothing to query. isLoad stays true on this path, so scroll
        // loading stays blocked until a later request finishes.
        if (city == null) {
            skeletonScreen.hide();
            // The empty view replaces the grid only when the adapter has nothing to show, so items
            // that are already loaded stay visible.
            if (cityAdapter == null || cityAdapter.getItemCount() <= 0) {
                rv_city.setVisibility(View.GONE);
                ll_none_internet.setVisibility(View.VISIBLE);
                iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
            }

            startLocal();

            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getContext());
        JSONObject jsonObject = new JSONObject();
        try {
            // Integer division drops the milliseconds, so createTime is whole seconds as text.
            history = System.currentTimeMillis() / 1000 + "";
            jsonObject.put("createTime", history);
            jsonObject.put("addressCity", city);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page number and 10 go into the URL path, and the JSON body carries the location
        // filter.
        netWorkManager.postAsyncHttpJson(Constants.BASE_URL + "content/queryCityFastVideo/" + page + "/10", jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failure only clears the loading flag and hides the skeleton; the list and the
                // empty view stay as they were.
                isLoad = false;
                // is_hide_skeleton makes the skeleton hide only once, on whichever callback
                // arrives first.
                if (!is_hide_skeleton) {
                    is_hide_skeleton = true;
                    skeletonScreen.hide();
                }
            }

            @Override
            public void onResponse(String response) {
                isLoad = false;
                if (!is_hide_skeleton) {
                    is_hide_skeleton = true;
                    skeletonScreen.hide();
                }
                LogUtil.e("city", response);
                // An empty body changes nothing beyond clearing isLoad and the skeleton.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("success")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Replaces the list field with just this page; the adapter keeps the
                            // full set.
                            list = GsonUtil.toList(data.toString(), new TypeToken<List<VPai>>() {
                            }.getType());

                            // A null or empty page leaves page unchanged, so the next more asks
                            // for the same page number again.
                            if (list != null && list.size() > 0) {
                                // Brings the grid back if an earlier empty result had swapped it
                                // for the empty view.
                                if (rv_city.getVisibility() == View.GONE) {
                                    rv_city.setVisibility(View.VISIBLE);
                                    ll_none_internet.setVisibility(View.GONE);
                                }

                                // Every refresh requests page 1 and replaces the whole list.
                                if (from.equals(refresh)) {
                                    page++;
                                    cityAdapter.setDatas(list);
                                } else {
                                    page++;
                                    cityAdapter.addDatas(list);
                                }
                            } else {
                                //展示暂无数据界面
                                if (cityAdapter == null || cityAdapter.getItemCount() <= 0) {
                                    rv_city.setVisibility(View.GONE);
                                    ll_none_internet.setVisibility(View.VISIBLE);
                                    iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
                                }
                            }
                        } else
                            LogUtil.e(msg);

                    } catch (JSONException e) {
                        // A malformed body, or one without a msg or data key, ends here and the
                        // screen stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutID() {

        return R.layout.fragment_city;
    }

    /**
     * Set by the first response or failure and never reset, so a later refresh shows no skeleton.
     */
    private boolean is_hide_skeleton = false;

    @Override
    public void initView() {

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");

        // Views, adapter and skeleton must exist before initData, which uses skeletonScreen,
        // rv_city and cityAdapter.
        initRecyclerView(view);

        // If no location result has supplied a city yet, this call takes the no-city path in
        // initData.
        initData(refresh);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 127) {
            // A denial counts as blocking only when shouldShowRequestPermissionRationale is also
            // false, as after "don't ask again". A denial that can still be asked again leaves
            // isPermiss true.
            boolean isPermiss = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        isPermiss = false;
                        break;
                    }
                }
            }
            if (!isPermiss) {
                // Confirm opens this app's system details page so permissions can be granted by
                // hand; cancel does nothing.
                showInfoDialog("提示", "权限不足同城无法正常使用。\n请点击确认进入设置授权！", new CallBack() {
                    @Override
                    public void confirm() {
                        CustomToast.showToast(getContext(), "点击权限，并打开全部权限");
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        // onActivityResult reacts only to code 3, so coming back from settings
                        // with 1000 does not reload the list.
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("City ===== >>>>> requestCode:" + requestCode + " resultCode:" + resultCode);

        // Code 3 with RESULT_OK, which is -1, reloads from page 1.
        if (requestCode == 3 && resultCode == -1) {
            initData(refresh);
        }

    }

    private void initRecyclerView(View mView) {

        ll_none_internet = mView.findViewById(R.id.ll_none_internet);
        iv_refresh = mView.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rv_city = mView.findViewById(R.id.rv_city);
        city_refresh = mView.findViewById(R.id.city_refresh);

        // Two columns. lastVisibleItemPosition comes from this manager's
        // findLastVisibleItemPosition.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        cityAdapter = new CityAdapter(getContext(), rv_city);

        rv_city.setLayoutManager(gridLayoutManager);

        rv_city.setAdapter(cityAdapter);

        rv_city.addItemDecoration(new DividerGridItemDecoration(getContext()));

        // Shows 15 placeholder cells from the skeleton layout until the first callback hides them.
        skeletonScreen = Skeleton.bind(rv_city).adapter(cityAdapter).load(R.layout.item_skeleton_vpai).shimmer(false).count(15).show();

        // The tapped position is kept so that onEvent can update that cell when the player screen
        // posts its state back.
        cityAdapter.setOnItemClickedListener(position -> {
            currentPosition = position;
            Intent intent = new Intent();
            intent.setClass(getContext(), VpaiVideoActivity.class);
            intent.putExtra("isFrom", "city");
            // The player receives the whole adapter list with the start position, id and type as
            // strings, plus the same city and coordinates.
            intent.putExtra("list", (Serializable) cityAdapter.getList());
            intent.putExtra("position", position + "");
            intent.putExtra("id", cityAdapter.getData(position).getId() + "");
            intent.putExtra("type", cityAdapter.getData(position).getType() + "");
            intent.putExtra("addressCity", city);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivity(intent);
        });

        rv_city.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A load starts only when scrolling has stopped with the adapter's last item
                // visible and no request pending. For example, with 20 items, position 19 visible
                // at idle starts a more.
                if (lastVisibleItemPosition + 1 == gridLayoutManager.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //查找后面item
                        if (!isLoad) initData(more);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Kept here because onScrollStateChanged receives no position of its own.
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
        });


        // The spinner stops right away instead of waiting for the response.
        city_refresh.setOnRefreshListener(() -> {

            page = 1;
            initData(refresh);

            city_refresh.setRefreshing(false);
        });

        //绑定分享 service
        Intent subVrecIntent = new Intent(getContext(), SubVrecService.class);

        // isBound records whether binding succeeded, so onDetach unbinds only in that case;
        // BIND_AUTO_CREATE creates the service if it is not running.
        isBound = getContext().bindService(subVrecIntent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /*
       获取数组中最大值
    */
    private int findMax(int[] arrs) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException;
        // for {3, 7, 5} it returns 7.
        int max = arrs[0];
        for (int i = 0; i < arrs.length; i++) {
            if (arrs[i] > max) {
                max = arrs[i];
            }
        }
        return max;
    }

    @Override
    public void rvHeight(int height) {

    }

    @Override
    public void load() {

    }

    @Override
    public void noInternet() {

    }

    SubVrecService subVrecService;
    private boolean isBound;

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the observer if the service was delivered, and unbinds if the bind succeeded.
        if (subVrecService != null) {
            subVrecService.detachObserver(this);
        }
        if (isBound) {
            getContext().unbindService(serviceConnection);
            // Cleared so that a second onDetach does not unbind again.
            isBound = false;
        }

    }

    @Override
    public void refresh(Params params) {
        // The Params argument is ignored: the list simply reloads from page 1 and the pull spinner
        // stops.
        initData(refresh);
        city_refresh.setRefreshing(false);
    }


    @Override
    public void reSub(Params params) {

    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a SubVrecService.SubVrecBinder, or this cast throws
            // ClassCastException.
            subVrecService = ((SubVrecService.SubVrecBinder) iBinder).getSubVrecService();

            // From here on, the service's notifications arrive in update.
            subVrecService.addObserver(CityFragment.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    @Override
    public void update(Observable observable, Object o) {
        // Notifications are dropped when the fragment has no activity or is hidden. UI work goes
        // through runOnUiThread.
        final Params params = (Params) o;
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isHidden()) {
            // Status -2 shows the sharing popup. The runnable then sets showSub to 1 and status to
            // -1, so a later notification with the same Params object no longer matches.
            if (params.getSubStatus() == -2 && params.getShowSub() != 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        params.setShowSub(1);
                        params.setSubStatus(-1);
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

    //弹框
    private Handler handler = new Handler();
    /**
     * Posted one second after each popup is shown; the null check covers a run that happens before
     * any popup exists.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (popupWindow_more != null)
                popupWindow_more.dismiss();
        }
    };

    /**
     * Inflates and configures the popup on first use, then reuses it with new text and background.
     * Both branches place it at the top, 40 dp plus the status bar height down. Removing any
     * pending dismissal first restarts the one-second timer, so quick successive messages stay up
     * a full second after the last one.
     */
    private void showPopupWindow(String msg, int res) {
        if (popupWindow_more == null) {
            final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.info_show_state, null);
            popupWindow_more = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow_more.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // 设置点击其他区域消失
            popupWindow_more.setOutsideTouchable(true);

            tv_msg = popupView.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
            tv_msg.setBackgroundResource(res);

            popupWindow_more.showAtLocation(rv_city, Gravity.TOP, 0, DisplayUtil.dip2px(getContext(), 40) + DisplayUtil.getStatusBarHeight(getContext()));

        } else {
            tv_msg.setText(msg);
            tv_msg.setBackgroundResource(res);
            popupWindow_more.showAtLocation(rv_city, Gravity.TOP, 0, DisplayUtil.dip2px(getContext(), 40) + DisplayUtil.getStatusBarHeight(getContext()));
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);//一秒后关闭弹框
    }

    /**
     * Index of the last tapped cell, or -1 once onEvent has used it; it is 0 before any tap.
     */
    private int currentPosition;

    //同步播放页返回条目的评论、收藏、点赞和关注状态
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {
        try {
            // Only "city" events that carry a VPai are handled. If the remembered position is in
            // range and the ids match, counts and flags are copied onto that cell. Otherwise the
            // adapter finds the item by its VPai.
            if (event.getType().equals("city") && event != null && event.getvPai() != null) {
                VPai vPai = event.getvPai();
                LogUtil.e("onEvent: " + vPai.getId() + " position:" + currentPosition);
                // For example, after tapping position 4 in a 20-item list, matching ids copy the
                // counts and flags and rebind cell 4 with vp as the payload.
                if (currentPosition != -1) {
                    if (currentPosition < cityAdapter.getItemCount()) {
                        VPai vp = cityAdapter.getData(currentPosition);
                        if (vPai.getId().equals(vp.getId())) {
                            vp.setCommentCount(vPai.getCommentCount());
                            vp.setCollectionCount(vPai.getCollectionCount());
                            vp.setPraisedCount(vPai.getPraisedCount());
                            vp.setPraise(vPai.isPraise());
                            vp.setCollection(vPai.isCollection());
                            vp.setIsSubscribe(vPai.isSubscribe());
                            cityAdapter.notifyItemChanged(currentPosition, vp);
                        } else {
                            cityAdapter.notifyItemByVpai(vPai);
                        }
                    } else {
                        cityAdapter.notifyItemByVpai(vPai);
                    }
                    // Removed so that the next registration does not deliver the same event again.
                    // On the -1 branch below, the sticky event is kept.
                    EventBus.getDefault().removeStickyEvent(event);
                } else {
                    cityAdapter.notifyItemByVpai(vPai);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reset in finally, so each tap is matched to at most one event, even after an
            // exception.
            currentPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解注册
    }
}
