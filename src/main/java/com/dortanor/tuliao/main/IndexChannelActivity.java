/*
 * Lets the user pick channels of interest in a four-column grid and submit them. onCreate wires
 * the views and the adapter, then requestChannelDatas loads the channel list into that adapter.
 * The adapter toggles a channel on each cell tap and calls back select, so the count label can be
 * refreshed. Confirm collects the field ids of the selected channels into a JSONArray and sends
 * them through ArticleModel; on success it stores the sel_channel flag in the PHONE_REGISTER
 * preferences and moves on to MainActivity. is_click is shared between the click handler and the
 * submit callbacks to block a second submission while one is pending.
 */
package com.dortanor.tuliao.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.interfaces.IChannelMoreItemTouch;
import com.dortanor.tuliao.article.model.ArticleModel;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.main.activity.MainActivity;

import java.util.List;

import org.json.JSONArray;

/**
 * 首页注册频道
 */
public class IndexChannelActivity extends BaseActivity implements View.OnClickListener,IChannelMoreItemTouch {
    private ArticleModel mArticleModel;
    private ImageView iv_close;
    private TextView tv_label;
    private RecyclerView recycler_recommend_channel;//推荐频道
    private IndexChannelAdapter recommend_channel_adapter;
    private TextView tv_number;
    private Button btn_confirm;
    /**
     * True from the moment a submission starts until a failure or error callback clears it; while
     * true, confirm taps only show a waiting toast.
     */
    private boolean is_click=false;
    /**
     * Preferences store named PHONE_REGISTER; the submit success callback writes the sel_channel
     * flag here.
     */
    private SharedPreferencesUtil registerSharedPreferencesUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_channel);
        registerSharedPreferencesUtil =SharedPreferencesUtil.getInstance(this,"PHONE_REGISTER");
        mArticleModel=new ArticleModel();
        tv_label=(TextView)findViewById(R.id.tv_label);
        iv_close=(ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        recycler_recommend_channel=(RecyclerView)findViewById(R.id.recycler_recommend_channel);
        recommend_channel_adapter = new IndexChannelAdapter(this);
        // Registered before any data arrives, so every tap on a cell reaches select and updates
        // the count.
        recommend_channel_adapter.setIChannelMoreItemTouch(this);
        //网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        // Four columns: ten channels, for example, fill rows of 4, 4 and 2 cells.
        recycler_recommend_channel.setLayoutManager(layoutManager);
        recycler_recommend_channel.setAdapter(recommend_channel_adapter);
        tv_number=(TextView)findViewById(R.id.tv_number);
        btn_confirm=(Button)findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        // Runs after the adapter is attached, so onSuccess can fill it straight away.
        requestChannelDatas();
    }

    private void requestChannelDatas() {
        mArticleModel.getChannels(new BaseCallback<List<Channel>>() {
            @Override
            public void onSuccess(List<Channel> channels) {
                LogUtil.d("get channle list success");
                // setDatas only copies the list, so the refresh must be requested explicitly on
                // the next line.
                recommend_channel_adapter.setDatas(channels);
                recommend_channel_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorMessage) {
                LogUtil.d("channle failure");
                // Failure and error are handled the same way: a toast with the message, and the
                // grid stays as it was.
                CustomToast.showToast(IndexChannelActivity.this,errorMessage);
            }

            @Override
            public void onError(String errorMessage) {
                LogUtil.d("channle error");
                CustomToast.showToast(IndexChannelActivity.this,errorMessage);
            }

            @Override
            public void onComplete() {
                LogUtil.d("channle complete");
            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.btn_confirm) {
            // This is the adapter's live selection list, in the order the channels were tapped.
            List<Channel> item_channels = recommend_channel_adapter.getSelectChannel();
            // A null or empty selection sends nothing and prompts the user to choose a channel.
            if(item_channels!=null&&item_channels.size()>0){
                if(!is_click) {
                    is_click=true;
                    int item_channel_length = item_channels.size();
                    JSONArray fieldIds = new JSONArray();
                    // Field ids keep the selection order: channels tapped with ids 3 and then 7
                    // produce [3,7].
                    for (int i = 0; i < item_channel_length; i++) {
                        Channel item = item_channels.get(i);
                        fieldIds.put(item.getFieldId());
                    }
                    mArticleModel.addUserInterestFieldService(fieldIds, new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // Success is not followed by a reset of is_click, because the activity
                            // finishes right after.
                            registerSharedPreferencesUtil.setBoolean("sel_channel",true);
                            actionStart();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // Clears the guard so the user can tap confirm again and retry.
                            is_click=false;
                            CustomToast.showToast(IndexChannelActivity.this, errorMessage);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            is_click=false;
                            CustomToast.showToast(IndexChannelActivity.this,errorMessage);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void tokenInvalid() {
                            // Keeps the guard set, so later confirm taps only show the waiting
                            // toast.
                            is_click=true;
                        }
                    });
                }else{
                    CustomToast.showToast(this,"提交中，请耐心等待");
                }
            }else{
                CustomToast.showToast(this,"请选择频道");
            }
        }
    }

    @Override
    public void select(Channel channel) {
        // Called after the adapter has already toggled the channel, so the size is current:
        // tapping A then B shows 2, and tapping A again shows 1.
        tv_number.setText(String.valueOf(recommend_channel_adapter.getSelectChannel().size()));
    }

    @Override
    public void move() {

    }

    /**
     * Starts this screen and finishes the caller; context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent();
        intent.setClass(context,IndexChannelActivity.class);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    /**
     * Hands over to MainActivity and closes this screen so it is not left on the back stack.
     */
    private void actionStart(){
        MainActivity.actionStart(this);
        finish();
    }

    @Override
    public void add(Channel channel) {

    }

    @Override
    public void del(String channel_name, Channel channel) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits the whole app through ActivityManager, and the event is still passed
        // on to super afterwards.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            ActivityManager.exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }
}
