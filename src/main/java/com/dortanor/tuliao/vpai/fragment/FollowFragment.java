/*
 * Shows the signed-in user's subscribed short videos in a two-column grid, loaded page by page
 * from the server, with swipe-to-refresh and load-more when the grid is scrolled to its last item.
 * requestDatas is the single loader: it reads the stored user, requests one page, then replaces or
 * appends the adapter data, while page and isLoad decide what to ask for next and whether another
 * load may start. initView builds the views and skeleton placeholder before firing the first
 * refresh, because the network callbacks use them. Tapping an item opens VpaiVideoActivity and
 * remembers the position, and a sticky VideoEvent of type "follow" later copies counts and flags
 * back into that item. EventBus registration in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package com.dortanor.tuliao.vpai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.DividerGridItemDecoration;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.RecycleViewDivider;
import com.dortanor.tuliao.vpai.activity.VpaiVideoActivity;
import com.dortanor.tuliao.vpai.adapter.FollowsAdapter;
import com.dortanor.tuliao.vpai.adapter.VrecSubAdapter;
import com.dortanor.tuliao.vpai.entity.Params;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.event.VideoEvent;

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

public class FollowFragment extends BaseFragment implements Observer, VrecSubAdapter.Sub {

    /**
     * Next page to request: reset to 1 on refresh and raised only after a response with at least
     * one item, so an empty or failed response asks for the same page next time.
     */
    private int page=1;

    private RecyclerView rv_follow_vrec;
    private SwipeRefreshLayout fol_refresh;
    private FollowsAdapter followsAdapter;
    private GridLayoutManager gridLayoutManager;
    private List<VPai> list=new ArrayList<>();
    /**
     * Refreshed on every scroll and compared with the item count when scrolling stops to detect
     * that the final item is on screen.
     */
    private int lastVisibleItemPosition=1;
    private final String more="MORE";
    private final String refresh="REFRESH";
    /**
     * Set true when each request starts and cleared only after a non-empty page is applied; while
     * true the scroll listener starts no new load. It starts true, so paging waits for the first
     * result.
     */
    private boolean isLoad=true;

    private RecyclerView rv_vrec_sub;
    private LinearLayoutManager linearLayoutManager;
    private VrecSubAdapter vrecSubAdapter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Makes the skeleton hide only once, on whichever of the first response or failure comes
     * first.
     */
    private boolean is_hide_skeleton=false;
    private PopupWindow popupWindow_more;
    private TextView tv_msg;
    private User user;
    /**
     * Index of the item last opened. onEvent uses it to find the item to update, and sets it to -1
     * after each event it receives.
     */
    private int currentPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("Follow ===== >>>>> requestCode:"+requestCode+" resultCode:"+resultCode);
        // Only request code 1 is handled, and only RESULT_OK reloads the list from page 1.
        switch (requestCode) {
            case 1:
                if(resultCode==Activity.RESULT_OK){
                    requestDatas(refresh);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view exists. Sticky events already posted are delivered to onEvent
        // as soon as registration happens.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private TextView tv_isFollow;
    /**
     * loadText is either refresh (restart at page 1 and replace the data) or more (request the
     * current page and append it).
     */
    private void requestDatas(final String loadText){
        isLoad=true;
        if(loadText.equals(refresh)){
            page=1;
        }
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(getContext(),"YQTX");
        // The user is read again from the "USER_INFO" preference on every call. Without a stored
        // user no request is made, and isLoad stays true, so scrolling triggers nothing.
        user=GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"),User.class);
        if(user!=null){
        NetWorkManager.getInstance(getContext())
                .getAsyncHttpToken(Constants.BASE_URL+"content/querySubscribeFastVideo/"+user.getUserId()+"/"+page+"/10/", new ResultCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        LogUtil.d("discovery",e.getMessage());
                        // The placeholder is removed on failure too, so it is not left on screen.
                        if(!is_hide_skeleton){
                            is_hide_skeleton=true;
                            skeletonScreen.hide();
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d("follows",response);
                        if(!is_hide_skeleton){
                            is_hide_skeleton=true;
                            skeletonScreen.hide();
                        }
                        if(!TextUtils.isEmpty(response)){
                            try {
                                // The body must be a JSON object with a "data" array. A
                                // JSONException is only printed, leaving page, isLoad and the
                                // adapter as they were.
                                JSONArray jsonArray=new JSONObject(response).getJSONArray("data");
                                // The field holds only the latest page. The adapter keeps the full
                                // data.
                                list= GsonUtil.toList(jsonArray.toString(),new TypeToken<List<VPai>>() {}.getType());
                                // Example: a refresh returning 10 items sets page to 2 and
                                // replaces the data, and a later load-more returning 4 items sets
                                // page to 3 and appends them. An empty page shows tv_isFollow on
                                // either path and leaves page unchanged.
                                if(list!=null&&list.size()>0){//当前一页至少有1条数据
                                    tv_isFollow.setVisibility(View.GONE);
                                    if(loadText.equals(refresh)){
                                        page++;
                                        followsAdapter.setDatas(list);
                                        isLoad=false;
                                    }else{
                                        page++;
                                        followsAdapter.addDatas(list);
                                        isLoad=false;
                                    }
                                }else{//如果数据为空
                                    tv_isFollow.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_vrec_follow;
    }

    @Override
    public void load() {
    }

    @Override
    public void noInternet() {
    }

    @Override
    public void reSub(Params params) {

    }

    @Override
    public void refresh(Params params) {
    }

    @Override
    public void initView() {

        // Views must exist before requestDatas, because its callbacks touch tv_isFollow,
        // followsAdapter and skeletonScreen.
        initRecyclerView(view);

        requestDatas(refresh);

    }

    /**
     * Builds two lists. One is a vertical list driven by VrecSubAdapter, which calls back into
     * this fragment through Sub. The other is the follow grid, with its skeleton, click, scroll
     * and refresh listeners.
     */
    private void initRecyclerView(View view) {

        rv_vrec_sub=(RecyclerView)view.findViewById(R.id.rv_vrec_sub);
        linearLayoutManager=new LinearLayoutManager(getContext());
        vrecSubAdapter=new VrecSubAdapter(getContext());
        rv_vrec_sub.setAdapter(vrecSubAdapter);
        rv_vrec_sub.setLayoutManager(linearLayoutManager);
        vrecSubAdapter.setSub(this);
        rv_vrec_sub.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL));

        rv_follow_vrec=(RecyclerView)view.findViewById(R.id.rv_follow_vrec);
        fol_refresh=(SwipeRefreshLayout)view.findViewById(R.id.fol_refresh);
        tv_isFollow=(TextView)view.findViewById(R.id.tv_isFollow);
        gridLayoutManager=new GridLayoutManager(getContext(),2);

        followsAdapter=new FollowsAdapter(getContext(),rv_follow_vrec);

        rv_follow_vrec.setAdapter(followsAdapter);
        rv_follow_vrec.setLayoutManager(gridLayoutManager);

        rv_follow_vrec.addItemDecoration(new DividerGridItemDecoration(getContext()));

        // Shows 15 placeholder rows of item_skeleton_vpai in place of followsAdapter until
        // skeletonScreen.hide() is called from a network callback.
        skeletonScreen= Skeleton.bind(rv_follow_vrec)
                .adapter(followsAdapter)
                .load(R.layout.item_skeleton_vpai)
                .count(15)
                .shimmer(false)
                .show();

        //添加点击事件
        followsAdapter.setOnItemClickedListener(new FollowsAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(int position) {
                // Saved so that the VideoEvent sent back after viewing can be matched to this
                // item.
                currentPosition=position;
                Intent intent=new Intent();
                intent.setClass(getContext(), VpaiVideoActivity.class);
                intent.putExtra("isFrom","follow");
                // The whole adapter list travels as a Serializable extra, with the tapped index so
                // the player can start there. Position, id and type are sent as strings.
                intent.putExtra("list",(Serializable)followsAdapter.getList());
                intent.putExtra("position",position+"");
                intent.putExtra("id",followsAdapter.getData(position).getId()+"");
                intent.putExtra("type",followsAdapter.getData(position).getType()+"");
                startActivity(intent);
            }
        });

        rv_follow_vrec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last visible index is the final item, scrolling has
                // stopped and no load is in flight. Example: with 20 items, a last visible index
                // of 19 gives 19 + 1 == 20.
                if(lastVisibleItemPosition+1==gridLayoutManager.getItemCount()){
                    if(newState==RecyclerView.SCROLL_STATE_IDLE){
                        if(!isLoad){
                            requestDatas(more);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition=gridLayoutManager.findLastVisibleItemPosition();
            }
        });


        fol_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDatas(refresh);
                // The spinner is stopped at once, before the response arrives.
                fol_refresh.setRefreshing(false);
            }
        });

    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * type 0 means wrap content, and any other value is a height in dp, so 120 becomes dip2px(120)
     * pixels. The cast requires rv_vrec_sub's parent to be a LinearLayout.
     */
    @Override
    public void rvHeight(int type) {
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)rv_vrec_sub.getLayoutParams();
        if(type==0){
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            params.height= DisplayUtil.dip2px(getContext(),type);
        }
        rv_vrec_sub.setLayoutParams(params);
    }


    /**
     * Together these dismiss the status popup. showPopupWindow reposts the runnable, so the popup
     * closes 1000 ms after the most recent call.
     */
    private final Handler handler=new Handler();
    private final Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(popupWindow_more!=null){
                popupWindow_more.dismiss();
            }
        }
    };


    /**
     * Returns the largest element, for example 7 for {3, 7, 5}. The array must have at least one
     * element, since last[0] is read first.
     */
    private int findMax(int[] last){
        int max=last[0];
        for (int value:last){
            if(value>max){
                max=value;
            }
        }
        return max;
    }



    /**
     * The popup and tv_msg are created on the first call and reused afterwards. Each call sets the
     * text and background and shows the popup at the top, offset 40 dp plus the status bar height.
     */
    private void showPopupWindow(String text, int drawableId){
        if(popupWindow_more==null){
            View view= LayoutInflater.from(getContext()).inflate(R.layout.info_show_state,null);
            popupWindow_more=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow_more.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow_more.setOutsideTouchable(true);
            tv_msg=(TextView)view.findViewById(R.id.tv_msg);
            tv_msg.setText(text);
            tv_msg.setBackgroundResource(drawableId);
            popupWindow_more.showAtLocation(rv_follow_vrec, Gravity.TOP,0,
                    DisplayUtil.dip2px(getContext(),40)+DisplayUtil.getStatusBarHeight(getContext()));

        }else{
            tv_msg.setText(text);
            tv_msg.setBackgroundResource(drawableId);
            popupWindow_more.showAtLocation(rv_follow_vrec, Gravity.TOP,0,
                    DisplayUtil.dip2px(getContext(),40)+DisplayUtil.getStatusBarHeight(getContext()));
        }
        // Removing the pending runnable first lets repeated calls restart the one-second timer, so
        // an earlier timer cannot close a newer message.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,1000);
    }


    /**
     * Sticky and delivered on the main thread, so an event posted while this fragment was not
     * registered still arrives, and adapter updates run on the UI thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event){
        try {
            VPai v=null;
            // Only events typed "follow" that carry a video are handled. All others just pass
            // through the finally block.
            if(event!=null&&event.getType().equals("follow")&&event.getvPai()!=null){
                v=event.getvPai();
                LogUtil.e("onEvent: "+v.getId()+" position:"+currentPosition);
                // If the remembered index is within range and its item has the same id, that
                // item's counts and flags are copied and only that row is notified. Otherwise
                // notifyItemByVpai is given the video. The sticky event is removed only on this
                // branch, that is, after a click.
                if(currentPosition!=-1){
                    if(currentPosition<followsAdapter.getItemCount()){
                        VPai d;
                        d=followsAdapter.getData(currentPosition);
                        if(v.getId().equals(d.getId())){
                            d.setCommentCount(v.getCommentCount());
                            d.setCollectionCount(v.getCollectionCount());
                            d.setPraisedCount(v.getPraisedCount());
                            d.setPraise(v.isPraise());
                            d.setCollection(v.isCollection());
                            d.setIsSubscribe(v.isSubscribe());
                            followsAdapter.notifyItemChanged(currentPosition,d);
                        }else{
                            followsAdapter.notifyItemByVpai(v);
                        }
                    }else{
                        followsAdapter.notifyItemByVpai(v);
                    }
                    EventBus.getDefault().removeStickyEvent(event);
                }else{
                    followsAdapter.notifyItemByVpai(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs for every event, so a later event without a new click takes the
            // notifyItemByVpai path.
            currentPosition=-1;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no events are delivered once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
