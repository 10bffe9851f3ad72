/*
 * Screen that lists ad tasks. onCreate builds the list and asks AdsTaskPresenter to load tasks,
 * and the presenter calls back through IAdsTaskUI. On success the tasks are first reported to the
 * log endpoint, then handed to AdsTaskAdapter. Failures show a toast.
 */
package com.dortanor.tuliao.my.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 任务列表
 */
public class AdsTaskActivity extends BaseActivity implements IAdsTaskUI {
    private RecyclerView rv_task;
    private AdsTaskAdapter taskAdapter;
    private LinearLayoutManager layoutManager;
    private AdsTaskPresenter taskPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adstask);
        //关闭
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        //标题栏
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("任务列表");

        taskPresenter = new AdsTaskPresenter(this);

        rv_task = findViewById(R.id.rv_task);
        //广告列表定制
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        taskAdapter = new AdsTaskAdapter(this);
        rv_task.setLayoutManager(layoutManager);
        rv_task.setAdapter(taskAdapter);

        // Started last, once the adapter is attached, since showAdsTasks writes straight into
        // taskAdapter.
        taskPresenter.loadAdsTasks();
    }

    /**
     * Logs the pulled tasks, then swaps the list into the adapter; the adapter keeps this same
     * list instance rather than a copy.
     */
    @Override
    public void showAdsTasks(List<AdBean> t) {
        adTaskPullLog(t);
        runOnUiThread(() -> taskAdapter.setDatas(t));
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        CustomToast.showToast(this, errorMsg);
    }

    /**
     * Reports which ads were pulled: each AdBean becomes an object with adId, owner and planId in
     * one JSON array posted through LogApi. Null or empty lists send nothing. A JSONException on
     * one ad skips only that ad.
     */
    private void adTaskPullLog(List<AdBean> t) {
        if (t == null || t.size() == 0) return;

        JSONArray jsonArray = new JSONArray();
        for (AdBean bean : t) {
            try {
                JSONObject object = new JSONObject();
                object.put("adId", bean.getAdId());
                object.put("owner", bean.getOwner());
                object.put("planId", bean.getPlanId());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBody body = RetrofitManager.builderRequestBody(jsonArray);
        // Runs on the io scheduler with results on the main thread; the outcome is only logged and
        // is never shown to the user or fed back to the list.
        RetrofitManager.getInstance().createReq(LogApi.class)
                .adTaskPullLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable handleException = NetErrorUtil.handleException(e);
                        String errorMsg = "code=" + handleException.getCode() + " msg=" + handleException.message;
                        LogUtil.e("errorMsg--> " + errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.i(o.toString());
                    }
                });

    }

    /**
     * Starts this screen from a fragment, using the fragment's context; the user's id travels as
     * the "params" extra only when user is non-null.
     */
    public static void actionStart(Fragment context, User user) {
        Intent intent = new Intent(context.getContext(), AdsTaskActivity.class);
        if (user != null) {
            intent.putExtra("params", user.getUserId());
        }
        context.startActivity(intent);
    }
}
