/*
 * Loads the signed-in user's collected short videos page by page into a two-column grid, with
 * pull-to-refresh and load-more. Both gestures go through initData, which tracks the next page to
 * fetch and the server's page total, resets both on refresh, and stops load-more once the total is
 * passed. On refresh a response replaces the adapter's data, and on load-more it is appended. An
 * empty refresh swaps the list for an empty-state view. Loading starts only after load() is
 * called, and from then on each onResume refreshes again.
 */
package com.dortanor.tuliao.my.collect_double.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect_double.adapter.VCollectionAdapter;
import com.dortanor.tuliao.my.collect_double.api.VPaiCollectApi;
import com.dortanor.tuliao.my.collect_double.bean.VpaiCollect;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VCollectionFragment extends BaseFragment {
    private RecyclerView rv_vcollection;

    private VCollectionAdapter adapter;
    public static final int PAGESIZE = 20;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private GridLayoutManager gridLayoutManager;

    private final String more = "MORE";
    private final String refresh = "REFRESH";
    /**
     * Next page to request, starting at 1. It only advances when a response carries items.
     */
    private int page = 1;
    /**
     * Total pages reported by the last response. It starts at 1 so the first request passes the
     * page check.
     */
    private int pageCount = 1;
    private List<VpaiCollect.ListBean> list;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    public static VCollectionFragment newInstance() {
        return new VCollectionFragment();
    }

    /**
     * Set by load(). Until then, onResume fetches nothing.
     */
    private boolean isload = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isload)
            initData(refresh);
    }

    private void initData(final String spreadMsg) {
        // No request is made without stored user info.
        User user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
        if (user == null)
            return;
        if (spreadMsg.equals(refresh)) {
            page = 1;
            pageCount = 1;
        }

        // Example: after pages 1 and 2 of a two-page result, page is 3, so a further load-more
        // only closes the indicator.
        if (page > pageCount) {
            refreshLayout.finishLoadMore();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("newsType", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // The request runs on the IO scheduler and callbacks arrive on the main thread, so the
        // callbacks can touch views directly.
        RetrofitManager.getInstance().createReq(VPaiCollectApi.class)
                .getVPaiCollects(requestBody, page, PAGESIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<VpaiCollect>>() {
                    @Override
                    public void onCompleted() {
                        // Both indicators are finished on completion and on error, whichever
                        // gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<VpaiCollect> vpaitvWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(vpaitvWrapperRspEntity));
                        // Only code 0 counts as success. Other codes leave the data and views as
                        // they are.
                        if (vpaitvWrapperRspEntity.getCode() == 0) {

                            VpaiCollect vpaiCollect = vpaitvWrapperRspEntity.getData();
                            if (vpaiCollect == null)
                                return;
                            // The page total is updated even when this page comes back empty.
                            pageCount = vpaiCollect.getPages();
                            list = vpaiCollect.getList();

                            if (list != null && list.size() > 0) {
                                // Because page only advances on a non-empty page, an empty
                                // load-more asks for the same page next time.
                                page++;
                                if (spreadMsg.equals(refresh)) {
                                    adapter.setDatas(list);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    ll_none_internet.setVisibility(View.GONE);
                                } else
                                    adapter.addDatas(list);

                                // getActivity() is null once the fragment is detached. In that
                                // case the adapter holds the new data but is not redrawn.
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                            } else if (spreadMsg.equals(refresh)) {
                                // Only an empty refresh shows the empty state; an empty load-more
                                // keeps the current items. The tag records which image the empty
                                // view shows.
                                refreshLayout.setVisibility(View.GONE);
                                ll_none_internet.setVisibility(View.VISIBLE);
                                iv_refresh.setImageResource(R.mipmap.none_collect);
                                iv_refresh.setTag("none_collect");
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_vcollection;
    }

    @Override
    public void initView() {
        rv_vcollection = (RecyclerView) view.findViewById(R.id.rv_vcollection);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new VCollectionAdapter(getActivity(), rv_vcollection);
        rv_vcollection.setLayoutManager(gridLayoutManager);
        rv_vcollection.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData(refresh);
        });

        // Load-more requests the current page value without resetting it.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> initData(more));

        ll_none_internet = (LinearLayout) view.findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);

        // The preferences are opened here, so initView must run before any initData call.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");

    }

    @Override
    public void load() {
        isload = true;
        // autoRefresh fires the refresh listener set in initView, which makes the first fetch.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {

    }
}
