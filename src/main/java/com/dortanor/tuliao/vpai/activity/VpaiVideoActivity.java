/*
 * Full-screen horizontal pager of short videos, opened through ARouter with a serialized list and
 * a start index. It plays the items, records each one shown in viewing history, and acts on the
 * item on screen: praise, follow, collect, share, report, hide or delete it, read and post
 * comments and replies in popups, or download the video and hand it to DualActivity.
 * GravityPagerSnapHelper updates currentPosition, which most actions use to pick their VPai from
 * the adapter's list; settling on the last item loads another page from the feed named by isFrom.
 * Network replies are parsed as JSON and applied only when msg is "success". Changes that other
 * screens may need are then posted as sticky EventBus events.
 */
package com.dortanor.tuliao.vpai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.PlayerManagerVpai;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;
import com.dortanor.tuliao.event.VpaiDelete;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.DownloadUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.ReplyDialogFragment;
import com.dortanor.tuliao.vpai.adapter.ChildCommentAdapter;
import com.dortanor.tuliao.vpai.adapter.CommentAdapter;
import com.dortanor.tuliao.vpai.entity.Comment;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.event.VideoEvent;
import com.dortanor.tuliao.article.detail.interfaces.onInputLayoutChangeListener;
import com.dortanor.tuliao.vpai.meishe.dual.DualActivity;
import com.dortanor.tuliao.vpai.meishe.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Callers must supply the extras "type", "isFrom", "list" (a serializable List<VPai>) and
 * "position" (a decimal string), plus "addressCity", "longitude" and "latitude" when isFrom is
 * "city".
 */
@Route(path = "/vpai/scrollDetail")
public class VpaiVideoActivity extends BaseActivity implements PlayerManagerVpai.PlayerStateListener, VideoItemClickMore, View.OnClickListener, ReplyDialogFragment.ReplyDialogFragmentCallback, RecyclerViewItemClickMore {
    /**
     * Horizontal manager for the video pager; together with the snap helper it shows one item per
     * page.
     */
    private LinearLayoutManager linearLayout;
    /**
     * Starts as the intent's list. Each feed response then replaces it with just the page it
     * returned, while the adapter keeps the whole accumulated list.
     */
    private List<VPai> list;
    private RecyclerView view_pager;
    private VideoAdapter videoAdapter;
    /**
     * The setting and report popups are built on first use and reused afterwards. The comment and
     * reply popups are rebuilt on every opening.
     */
    private PopupWindow popupWindow_setting, popupWindow_more, popupWindow_comment, popupWindow_child;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private TextView tv_delete, tv_hide;
    /**
     * Report menu items. They exist only after showPopupWindow has built the report popup, and
     * each one routes through onClick to report() with its own code.
     */
    private TextView tv_advert, tv_repeat, tv_format, tv_vulgar, tv_title, tv_fact, tv_copy;
    private ImageView iv_close, iv_dismiss;
    private LinearLayout ll_comment_popupwindow;
    private ReplyDialogFragment replyDialogFragment;
    private View vie;
    private NetWorkStatusReceiver netWorkStatusReceiver;
    private RecyclerView rv_comment, rv_child;
    private TextView tv_comment_count, tv_public;
    private EditText et_chlid_comment;
    /**
     * Start index as received in the intent. It is parsed in onCreate and again in initData, so it
     * must hold a decimal integer.
     */
    String position;
    /**
     * The download URL used by the ll_dual branch of onClick.
     */
    String videoUrl;
    private LinearLayout ll_progress;
    private TextView tv_progress;
    String result;
    /**
     * Holds the intent's "type" at first. It is then overwritten with "refresh" or "more" by the
     * comment and reply loaders. requestChild reads it when the response arrives, not when the
     * request is sent.
     */
    String type;
    /**
     * Names the feed ("discovery", "follow" or "city") that requestData pages from. It also tags
     * every VideoEvent sent back to the caller.
     */
    private String isFrom;
    /**
     * Copies of the current item's flags, taken just before a toggle request. Callbacks write the
     * server result back into both these fields and the VPai.
     */
    boolean iscollection;
    boolean isSubscribe;
    boolean isPraise;
    private SmartRefreshLayout refreshLayout;
    private Handler handler;
    /**
     * Layout manager of the comment list, replaced each time the comment popup opens. The scroll
     * listener reads it to detect the last row.
     */
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItemPosition;
    /**
     * Feed-level keys passed to requestData. They are distinct from the lowercase "refresh"/"more"
     * strings used for comment and reply paging.
     */
    private final String more = "MORE";
    private final String refresh = "REFRESH";
    /**
     * One page counter is shared by the feed and the comment list; the reply list uses childPage.
     * Opening the comment popup, or refreshing the follow feed, resets page to 1.
     */
    private int page;
    /**
     * Next reply page to request. It is set to 1 before each reply refresh and advanced after each
     * parsed reply response.
     */
    private int childPage;
    /**
     * createTime of the first item in the most recent non-empty discovery page.
     */
    private String time;
    /**
     * Paging cursor read from the "time" preference. When no stored value exists, it falls back to
     * the current time in seconds.
     */
    private String history;
    /**
     * Adapter index of the item on screen. It starts at the intent position and changes only in
     * onSnap, and most item actions and request bodies read it.
     */
    private int currentPosition = 0;
    private double playTime;
    CommentAdapter commentAdapter;
    /**
     * Each holds only the page most recently fetched. Each response replaces it, while the
     * adapters keep the rows already shown.
     */
    private List<Comment> commentList = new ArrayList<>();
    private List<Comment> childList = new ArrayList<>();
    ChildCommentAdapter childCommentAdapter;
    /**
     * Set only by addChlidCommentPraise, which drops taps while a reply praise is pending. Both
     * praise callbacks clear it on failure and after a parsed response.
     */
    private boolean praising = false;
    /**
     * Lets addCollection keep at most one add or remove request pending. It is cleared on failure
     * and after a parsed response.
     */
    private boolean collecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window's decor view. It is used only as the anchor for the
        // comment popup opened from the pull-up footer.
        vie = getWindow().getDecorView();
        setContentView(R.layout.activity_vpai_video);
        // The receiver is unregistered in onDestroy. Registration and unregistration must stay
        // paired across the lifecycle.
        netWorkStatusReceiver = new NetWorkStatusReceiver();
        IntentFilter filter = new IntentFilter();
        // 给filter执行android.net.conn.CONNECTIVITY_CHANGE事件
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册广播
        registerReceiver(netWorkStatusReceiver, filter);
        // Preferences file "YQTX" is shared with requestfollow, which reads "USER_INFO", and with
        // the feed loaders, which store the "time" cursor.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "YQTX");
        type = getIntent().getStringExtra("type");
        isFrom = getIntent().getStringExtra("isFrom");
        // Unchecked cast: the extra must be a List<VPai>, or the adapter fails later when it binds
        // the items.
        list = (List<VPai>) getIntent().getSerializableExtra("list");
        position = getIntent().getStringExtra("position");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not numeric.
        // Starting currentPosition here makes the first snap onto the same item a no-op.
        currentPosition = Integer.parseInt(position);
        handler = new Handler();
        // Runs on each global layout of the decor view. The span b - l decides the reply dialog's
        // fate: above 200 the dialog is moved to that offset, otherwise it is dismissed. For
        // example, b = 900 and l = 300 gives setY(600), while b = 350 and l = 300 gives 50, which
        // dismisses it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new onInputLayoutChangeListener(getWindow().getDecorView()) {
            @Override
            public void onLayoutChange(int l, int b) {
                if (replyDialogFragment != null) {
                    int h = b - l;
                    // Any IllegalStateException from moving or dismissing the dialog is printed
                    // and swallowed, so a layout pass never takes down the activity.
                    try {
                        if (h > 200) {
                            replyDialogFragment.setY(h);
                        } else {
                            replyDialogFragment.dismiss();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Order matters: initView creates videoAdapter and the pager, and initData fills them, so
        // initData must come last.
        initPlayer();
        initView();
        initData();
    }

    /**
     * Removes a still-attached earlier dialog in the same transaction that shows a fresh one. This
     * leaves a single "comment" fragment whose callback is this activity and which the layout
     * listener can resize.
     */
    private void showFragmentDialog() {
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        if (replyDialogFragment != null && replyDialogFragment.isAdded()) {
            mFragTransaction.remove(replyDialogFragment);
        }
        replyDialogFragment = ReplyDialogFragment.newInstant();
        replyDialogFragment.setCallBack(this);
        replyDialogFragment.show(mFragTransaction, "comment");
    }

    /**
     * Loads the intent list, jumps the pager to the start index and records that item in history
     * directly. onSnap skips the starting index, because currentPosition already equals it.
     */
    private void initData() {
        videoAdapter.setDatas(list);
        view_pager.scrollToPosition(Integer.parseInt(position));
        saveHistoryVpai(Integer.parseInt(position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is started 500 ms after resume rather than immediately, so it runs after the
        // pager has had time to lay out its holders.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoAdapter.play();
            }
        }, 500);
    }

    private void initView() {
        view_pager = findViewById(R.id.view_pager);
        ll_progress = findViewById(R.id.ll_progress);
        tv_progress = findViewById(R.id.tv_progress);
        linearLayout = new LinearLayoutManager(getApplicationContext());
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_pager.setLayoutManager(linearLayout);
        videoAdapter = new VideoAdapter(this,view_pager);
        videoAdapter.setVideoItemClickListener(this);
        view_pager.setAdapter(videoAdapter);

        // The snap listener receives the adapter index the pager settled on after a fling or drag.
        new GravityPagerSnapHelper(Gravity.BOTTOM, true, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                LogUtil.e("onSnap"+position);
                // Settling back on the same item returns early, so no duplicate history row or
                // load request is made.
                if(currentPosition == position){
                    return;
                }
                // Every later action that reads currentPosition now targets this item.
                currentPosition = position;

                saveHistoryVpai(position);

                view_pager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                },500);

                // 滑到最后一条时加载更多
                if (currentPosition == (videoAdapter.getList().size() - 1)) {
                    requestData(more);
                }
            }
        }).attachToRecyclerView(view_pager);

        //刷新/加载控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down refresh is off, and neither header nor footer shifts the content, so the video
        // stays in place while the footer is dragged.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The pull-up gesture only opens the comment popup; it loads no data.
                // finishLoadMore(1) closes the footer after 1 ms, and a popup that is already
                // showing is left as it is.
                refreshlayout.finishLoadMore(1);
                if (popupWindow_comment != null && popupWindow_comment.isShowing()) {

                } else {
                    showPopupWindowComment(vie);
                }
            }
        });
    }

    /**
     * Stores the item's id, its Gson JSON and the current epoch milliseconds as a history row. Any
     * exception, including a null item from getData, is printed so paging continues.
     */
    private void saveHistoryVpai(int currentPosition) {
        VPai vPai = videoAdapter.getData(currentPosition);
        try {
            ArticleHistoryBean articleHistoryBean = new ArticleHistoryBean();
            articleHistoryBean.setArticle_id(vPai.getId());
            articleHistoryBean.setData(GsonUtil.toJson(vPai));
            articleHistoryBean.setTime(System.currentTimeMillis());
            ArticleHistoryDaoImpl.getInstance(this).insert(articleHistoryBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The holder for the index must already be laid out; findViewHolderForAdapterPosition returns
     * null otherwise.
     */
    private void startPlay(int position) {
        VpaiVideoHolder vh = (VpaiVideoHolder) view_pager.findViewHolderForAdapterPosition(position);
        vh.ijk_video_view.start();
    }

    /**
     * data is the tapped reply. An item that is already
     * praised is left alone; there is no un-praise.
     */
    @Override
    public void onItemClick(View itemView, Object data, int position) {
        Comment comment = (Comment) data;
        if (comment.isIsPraised()) {

        } else {
            addChlidCommentPraise(position, data);
        }
    }
    /**
     * Called by the reply adapter. Opens a reply popup for data, anchored on the content view
     * provided by BaseActivity.
     */
    @Override
    public void onDeleteClick(int position, Object data) {
        View rootView = getContentView();
        showPopupChildComment(rootView, data);
    }

    /**
     * Builds a new full-screen, focusable popup on every call, wires its input row and list, then
     * loads the first reply page for data.
     */
    private void showPopupChildComment(View rootView, Object data) {
        View child = LayoutInflater.from(this).inflate(R.layout.popupwindow_childcomment, null);
        popupWindow_child = new PopupWindow(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An opaque white background makes the popup cover the video underneath.
        popupWindow_child.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        //设置点击外侧消失
        popupWindow_child.setOutsideTouchable(true);
        //设置焦点
        popupWindow_child.setFocusable(true);
        popupWindow_child.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow_child.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        tv_comment_count = child.findViewById(R.id.tv_comment_count);
        iv_dismiss = child.findViewById(R.id.iv_dismiss);
        rv_child = child.findViewById(R.id.rv_child);
        et_chlid_comment = child.findViewById(R.id.et_chlid_comment);
        // Any edit turns the send label blue. tv_public is assigned a few lines below, before the
        // user can type.
        et_chlid_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_public.setTextColor(getResources().getColor(R.color.btn_blue));
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_public = child.findViewById(R.id.tv_public);
        // Sending requires non-empty text and the "USER_STATUS" flag from the inherited
        // preferences. The label is made unclickable until the request fails or answers, which
        // blocks duplicate posts.
        tv_public.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(et_chlid_comment.getText())) {
                if (mSharedPreferences.getBoolean("USER_STATUS")) {
                    tv_public.setClickable(false);
                    NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
                    String URL = Constants.BASE_URL + "/interact/c/addCommentChildApi";
                    JSONObject jsonObject = new JSONObject();
                    // data must be a Comment. Its newsId and commentId address the reply, and
                    // "type" is sent as the literal "0".
                    Comment comment = (Comment) data;
                    try {
                        jsonObject.put("newsId", comment.getNewsId());
                        jsonObject.put("commentId", comment.getCommentId());
                        jsonObject.put("type", "0");
                        jsonObject.put("content", et_chlid_comment.getText());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netWorkManager.postAsyncHttpJsonToken(URL, jsonObject.toString(), new ResultCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            tv_public.setClickable(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            tv_public.setClickable(true);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On success the reply list reloads from page 1, the current
                                // video's comment count rises by one so the pager shows it, and
                                // the input is cleared.
                                if (jsonObject.getString("msg").equals("success")) {
                                    type = "refresh";
                                    childPage = 1;
                                    requestChild(data);
                                    CustomToast.showToast(getApplicationContext(), "评论成功");
                                    if (videoAdapter.getList().get(currentPosition).getCommentCount() > 99) {
                                        videoAdapter.getList().get(currentPosition).setCommentCount(videoAdapter.getList().get(currentPosition).getCommentCount() + 1);
                                    } else {
                                        videoAdapter.getList().get(currentPosition).setCommentCount(videoAdapter.getList().get(currentPosition).getCommentCount() + 1);
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                    et_chlid_comment.setText("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    CustomToast.showToast(getApplicationContext(), "未登录");
                }
            } else {
                CustomToast.showToast(getApplicationContext(), "请输入内容");
            }

        });
        iv_dismiss.setOnClickListener(this);
        // lastVisibleItemPosition is shared with showPopupWindowComment and is rewritten by
        // whichever list scrolled last; each popup keeps its own layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        childCommentAdapter = new ChildCommentAdapter(rootView.getContext(), rv_comment);
        childCommentAdapter.setItemClickListener(this);
        rv_child.setAdapter(childCommentAdapter);
        rv_child.setLayoutManager(linearLayoutManager);
        rv_child.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when the list stops scrolling with its last row visible. For
                // example, with 10 rows loaded and lastVisibleItemPosition 9, 9 + 1 == 10 requests
                // the next page as "more".
                if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    type = "more";
                    requestChild(data);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The first load replaces the adapter data and starts at page 1.
        type = "refresh";
        childPage = 1;
        requestChild(data);
    }
    /**
     * Replies are fetched 10 per page for the given parent comment id. childPage is advanced after
     * every parsed response, even an empty one.
     */
    private void requestChild(Object data) {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
        // Page number and a fixed page size of 10 are path segments; the parent comment id goes in
        // the JSON body.
        String URL = Constants.BASE_URL + "interact/listOfCommentsChildApi/" + childPage + "/" + 10;
        JSONObject jsonObject = new JSONObject();
        Comment comment = (Comment) data;
        try {
            jsonObject.put("commentId", comment.getCommentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.postAsyncHttpJsonToken(URL, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("list");
                    // Any Gson or JSON failure here is caught or surfaces without changing the
                    // adapter.
                    childList = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<Comment>>() {
                    }.getType());
                    if (list != null) {
                        childPage++;
                        // Any value of the shared type field other than "more" replaces the rows;
                        // "more" appends them.
                        if (!type.equals("more")) {
                            childCommentAdapter.setDatas(childList);
                        } else {
                            childCommentAdapter.addDatas(childList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Activity-level handler from the reply adapter. It reads the praised flag from commentList at
     * position, which is the most recently fetched comment page, then passes data on.
     */
    @Override
    public void onAnswerClick(int position, Object data) {
        Comment comment = commentList.get(position);
        if (comment.isIsPraised()) {

        } else {
            addCommentPraise(position, data);
        }
    }
    /**
     * Posts commentId, newsId and type "0". On success it reloads comments from page 1, so the
     * praised state shown comes from the server rather than a local toggle.
     */
    private void addCommentPraise(int position, Object data) {
        Comment comment = (Comment) data;
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
        String URL = Constants.BASE_URL + "interact/c/apiaddCommentPraised";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", comment.getCommentId());
            jsonObject.put("newsId", comment.getNewsId());
            jsonObject.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.postAsyncHttpJsonToken(URL, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                praising = false;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("msg").equals("success")) {
                        requestComment("refresh");
                    }
                    praising = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * The praising flag drops repeat taps until a reply arrives. The body uses the reply's own id
     * with type "1", and success reloads replies from page 1 using data's commentId.
     */
    private void addChlidCommentPraise(int position, Object data) {
        if(praising){
            return;
        }
        praising = true;
        Comment comment = (Comment) data;
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
        String URL = Constants.BASE_URL + "interact/c/apiaddCommentPraised";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", comment.getId());
            jsonObject.put("newsId", comment.getNewsId());
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.postAsyncHttpJsonToken(URL, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                praising = false;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("msg").equals("success")) {
                        type = "refresh";
                        childPage = 1;
                        requestChild(data);
                    }
                    praising = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Owners of the current item get the setting popup; everyone else gets the report popup.
     */
    @Override
    public void onReportClick(View itemView, int position, Object data) {
        View rootView = itemView;
        showPopupWindow(rootView);
    }

    @Override
    public void onBackClick(int position, Object data) {
        finish();
    }

    /**
     * Uses the tapped position, not currentPosition, to build the author's User and opens
     * "/my/personal" with it as the "articleUser" parcelable.
     */
    @Override
    public void onPersonalClick(int position, Object data) {
        User mUser = new User();
        mUser.setNickName(videoAdapter.getList().get(position).getNickName());
        mUser.setUserId(videoAdapter.getList().get(position).getAuthor());
        mUser.setPhoto(videoAdapter.getList().get(position).getPhoto());

        ARouter.getInstance().build("/my/personal").withParcelable("articleUser",mUser).navigation();
    }

    /**
     * user is inherited from BaseActivity. Without a logged-in user, only a toast is shown.
     */
    @Override
    public void onCommentClick(int position, Object data) {
        if (user != null) {
            showFragmentDialog();
        } else {
            Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        showPopupWindowComment(view);
    }

    /**
     * Passes the current item's stored flag on. addCollection treats true as "remove" and false as
     * "add".
     */
    @Override
    public void onCollectionClick(int position, Object data) {
        iscollection = videoAdapter.getList().get(currentPosition).isCollection();
        if (iscollection) {
            addCollection(true);
        } else {
            addCollection(false);
        }
    }

    @Override
    public void onShareClick(int position, Object data) {
        showShare();
    }

    /**
     * Downloads the video at the tapped position into "tlsj". Every listener callback does its UI
     * work through runOnUiThread, so each one can be invoked from any thread.
     */
    @Override
    public void onDuelClick(int position, Object data) {
        if (user == null){
            Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadUtil.get().download(videoAdapter.getList().get(position).getVideoUrl().toString(), "tlsj", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The saved path is rebuilt here, not taken from the listener. It names the file
                // only if DownloadUtil writes to external storage under "tlsj" with the URL's last
                // segment. For example, ".../v/abc.mp4" gives "tlsj/abc.mp4".
                File file = new File(Environment.getExternalStorageDirectory(), "tlsj");
                String savePath = file.getAbsolutePath();
                String videoName = videoAdapter.getList().get(position).getVideoUrl().toString().substring(videoAdapter.getList().get(position).getVideoUrl().toString().lastIndexOf("/") + 1);
                LogUtil.e("savePath+ " + savePath + "/" + videoName);
                LogUtil.e("onDownloadSuccess +");
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ll_progress.setVisibility(View.GONE);
                        ToastUtil.showToast(VpaiVideoActivity.this, "下载完成");
                        Intent intent = new Intent();
                        intent.putExtra("path", savePath + "/" + videoName);
                        intent.setClass(VpaiVideoActivity.this, DualActivity.class);
                        startActivity(intent);
                    }
                };
                runOnUiThread(runnable);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.e("progress +" + progress);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ll_progress.setVisibility(View.VISIBLE);
                        tv_progress.setText("正在准备 " + progress + "%");
                    }
                };
                runOnUiThread(runnable);
            }

            @Override
            public void onDownloadFailed() {
                LogUtil.e("onDownloadFailed +");
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(VpaiVideoActivity.this, "下载失败");
                        ll_progress.setVisibility(View.GONE);
                    }
                };
                runOnUiThread(runnable);
            }

            @Override
            public void onDownloadCancle() {

            }
        });
    }

    /**
     * The current item's subscribe flag picks the direction: true unsubscribes and false
     * subscribes.
     */
    @Override
    public void onFollowClick(int position, Object data) {
        isSubscribe = videoAdapter.getList().get(currentPosition).isIsSubscribe();
        if (isSubscribe) {
            addAttention(true);
        } else {
            addAttention(false);
        }

    }

    @Override
    public void onPraiseClick(int position, Object data) {
        isPraise = videoAdapter.getList().get(currentPosition).isPraise();
        if (isPraise) {
            addPraise(true);
        } else {
            addPraise(false);
        }
    }

    /**
     * There is no un-praise: an item already praised returns without a request. The body sends
     * newsId and newsType 6. On success the item is marked praised and its count is increased by
     * one. Otherwise the server's msg is shown.
     */
    private void addPraise(boolean isPraise) {
        if (user == null) {
            Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            return;
        }
        if(isPraise){
            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsId", videoAdapter.getList().get(currentPosition).getId());
            jsonObject.put("newsType", 6);
            netWorkManager.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/apiaddPraised",
                    jsonObject.toString(),
                    new ResultCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String msg = responseJson.getString("msg");
                                if (msg.equals("success")) {
                                    isSubscribe = true;
                                    VPai aPai = videoAdapter.getList().get(currentPosition);
                                    aPai.setPraise(true);
                                    aPai.setPraisedCount(aPai.getPraisedCount() + 1);
                                    videoAdapter.notifyDataSetChanged();
                                    sendEvent();
                                }else{
                                    Toast.makeText(getApplicationContext(), responseJson.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "REFRESH" always uses the newest-videos endpoint. Otherwise the stored "time" cursor is
     * appended to the history endpoint, and the newest endpoint is used when no cursor has been
     * saved yet.
     */
    private void requestDiscovery(String refreshtype) {
        history = sharedPreferencesUtil.getString("time");
        String url = Constants.BASE_URL + "content/queryFindFastVideoNew/";
        if (refreshtype.equals(refresh)) {
            url = Constants.BASE_URL + "content/queryFindFastVideoNew/";
        } else {
            if (TextUtils.isEmpty(history)) {
                history = System.currentTimeMillis() / 1000 + "";
                url = Constants.BASE_URL + "content/queryFindFastVideoNew/";
            } else {
                url = Constants.BASE_URL + "content/queryFindFastVideoHis/" + history;
            }

        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
        netWorkManager.getAsyncHttpToken(url, new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.e("discovery", e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                try {
                    if (TextUtils.isEmpty(response)) {
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt and getString throw JSONException when a key is absent. That
                        // aborts the whole update, and the exception is only printed.
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // The response's "page" value becomes the next cursor stored as "time". A
                        // later MORE request continues from it.
                        String time = jsonObject.getString("page");
                        sharedPreferencesUtil.saveString("time", time);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<VPai>>() {
                        }.getType());
                        LogUtil.d("list_size:" + list.size());
                        if (list != null) {
                            if (list.size() > 0) {
                                VpaiVideoActivity.this.time = list.get(0).getCreateTime();
                                // Non-empty pages are applied: REFRESH and unknown keys replace
                                // the adapter data, MORE appends.
                                if (refreshtype.equals(refresh)) {
                                    videoAdapter.setDatas(list);
                                } else if (refreshtype.equals(more)) {
                                    videoAdapter.addDatas(list);
                                } else {
                                    videoAdapter.setDatas(list);
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * City, longitude and latitude are re-read from the intent on every call. The page number is a
     * path segment with a fixed size of 10.
     */
    private void requestcity(String refreshtype) {
        String city = getIntent().getStringExtra("addressCity");
        String mLongitude = getIntent().getStringExtra("longitude");
        String mLatitude = getIntent().getStringExtra("latitude");
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        String CityUrl = Constants.BASE_URL + "content/queryCityFastVideo/" + page + "/10";
        JSONObject jsonObject = new JSONObject();
        try {
            // createTime comes from the stored cursor, or from the current time in seconds when
            // that value is null.
            if (sharedPreferencesUtil.getString("time") != null) {
                history = sharedPreferencesUtil.getString("time");
                jsonObject.put("createTime", history);
            } else {
                history = System.currentTimeMillis() / 1000 + "";
                jsonObject.put("createTime", history);
            }
            jsonObject.put("addressCity", city);
            jsonObject.put("longitude", mLongitude);
            jsonObject.put("latitude", mLatitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other loaders this posts without the token variant of the call.
        netWorkManager.postAsyncHttpJson(CityUrl, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onResponse(String result) {
                LogUtil.e("city",result);
                if (TextUtils.isEmpty(result)) {
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.getString("msg");
                        if (!msg.equals("success")) {
                            LogUtil.e(msg);
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<VPai>>() {
                            }.getType());
                            if (list != null) {
                                if (list.size() > 0) {
                                    // page advances only when a non-empty page arrives, so an
                                    // empty response makes the next call ask for the same page
                                    // again. For example, page 1 with 10 items moves page to 2.
                                    if (refreshtype.equals(refresh)) {
                                        page++;
                                        videoAdapter.setDatas(list);
                                    } else {
                                        page++;
                                        videoAdapter.addDatas(list);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * REFRESH restarts at page 1. The logged-in user is re-read from "USER_INFO" in the "YQTX"
     * file, overwriting the inherited user. When that yields null, no request is made.
     */
    private void requestfollow(String refreshtype) {
        if (refreshtype.equals(refresh)) {
            page = 1;
        }
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(), "YQTX");
        String json = sharedPreferencesUtil.getString("USER_INFO");
        user = GsonUtil.fromJSON(json, User.class);
        if (user != null) {
            NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
            LogUtil.d("page:" + page);
            // GET path: user id, page number and a page size of 10.
            netWorkManager.getAsyncHttp(Constants.BASE_URL + "content/querySubscribeFastVideo/" + user.getUserId() + "/" + page + "/10/", new ResultCallBack() {
                @Override
                public void onResponse(String response) {
                    LogUtil.d("follows", response);
                    if (TextUtils.isEmpty(response)) {
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<VPai>>() {
                            }.getType());
                            if (list != null) {
                                if (list.size() > 0) {
                                    if (refreshtype.equals(refresh)) {
                                        page++;
                                        videoAdapter.setDatas(list);
                                    } else {
                                        page++;
                                        videoAdapter.addDatas(list);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtil.d("discovery", e.getMessage());
                }
            });
        }
    }

    /**
     * Picks the loader by isFrom. Any other value loads nothing, and isFrom must be non-null or
     * equals throws.
     */
    private void requestData(String refreshtype) {
        if (isFrom.equals("discovery")) {
            requestDiscovery(refreshtype);
        } else if (isFrom.equals("follow")) {
            requestfollow(refreshtype);
        } else if (isFrom.equals("city")) {
            requestcity(refreshtype);
        }
    }

    /**
     * Ownership is decided by comparing the item's author with the user id. The popup for each
     * branch is built once and reused, and on reuse only tv_hide's label is refreshed.
     */
    private void showPopupWindow(View rootView) {
        VPai vPai = videoAdapter.getList().get(currentPosition);
        if (vPai == null) {
            return;
        }
        if (user != null && vPai.getAuthor().equals(user.getUserId())) {
            if (popupWindow_setting == null) {
                View child = LayoutInflater.from(this).inflate(R.layout.popupwindow_setting, null);
                popupWindow_setting = new PopupWindow(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow_setting.setBackgroundDrawable(new ColorDrawable(0xffffffff));
                //设置点击外侧消失
                popupWindow_setting.setOutsideTouchable(true);
                popupWindow_setting.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                tv_delete = child.findViewById(R.id.tv_delete);
                tv_hide = child.findViewById(R.id.tv_hide);

                tv_delete.setOnClickListener(this);
                tv_hide.setOnClickListener(this);

                // Status 1 and 2 choose the label that hideVpai later reads to decide what to
                // send. Any other status keeps the label the popup already had.
                if (vPai.getStatus() == 1) {
                    tv_hide.setText("设为公开");
                } else if (vPai.getStatus() == 2) {
                    tv_hide.setText("设为隐私");
                }
            } else {
                if (vPai.getStatus() == 1) {
                    tv_hide.setText("设为公开");
                } else if (vPai.getStatus() == 2) {
                    tv_hide.setText("设为隐私");
                }
                popupWindow_setting.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            if (popupWindow_more == null) {
                View child = LayoutInflater.from(this).inflate(R.layout.popupwindow_more_video, null);
                popupWindow_more = new PopupWindow(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow_more.setBackgroundDrawable(new ColorDrawable(0xffffffff));
                //设置点击外侧消失
                popupWindow_more.setOutsideTouchable(true);
                popupWindow_more.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                tv_advert = child.findViewById(R.id.tv_advert);
                tv_advert.setOnClickListener(this);
                tv_repeat = child.findViewById(R.id.tv_repeat);
                tv_repeat.setOnClickListener(this);
                tv_format = child.findViewById(R.id.tv_format);
                tv_format.setOnClickListener(this);
                tv_vulgar = child.findViewById(R.id.tv_vulgar);
                tv_vulgar.setOnClickListener(this);
                tv_title = child.findViewById(R.id.tv_title);
                tv_title.setOnClickListener(this);
                tv_fact = child.findViewById(R.id.tv_fact);
                tv_fact.setOnClickListener(this);
                tv_copy = child.findViewById(R.id.tv_copy);
                tv_copy.setOnClickListener(this);
            } else {
                popupWindow_more.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }

    }

    /**
     * Called by ReplyDialogFragment with the typed text for the current item. On success, the
     * count is increased before addCommentLog runs, so the logged commentNum already includes this
     * comment.
     */
    @Override
    public void confirm(String reply) {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsId", videoAdapter.getList().get(currentPosition).getId());
            jsonObject.put("content", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/addFastVideoCommentApi",
                jsonObject.toString(),
                new ResultCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("success")) {
                                replyDialogFragment.dismiss();
                                videoAdapter.getList().get(currentPosition).setCommentCount(videoAdapter.getList().get(currentPosition).getCommentCount() + 1);
                                videoAdapter.notifyDataSetChanged();
                                requestComment("refresh");
                                // The logged length uses the text after EmojiUtil.replace, not the
                                // raw input.
                                addCommentLog(user, EmojiUtil.replace(reply).length());
                                Toast.makeText(getApplicationContext(), "评论成功",
                                        Toast.LENGTH_SHORT).show();
                                sendEvent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Builds a log record for the current item and sends it encrypted through LogApi. The request
     * runs on the io scheduler and results are observed on the main thread; errors are only
     * logged.
     */
    public void addCommentLog(User user, int stringLength) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", videoAdapter.getList().get(currentPosition) != null ? videoAdapter.getList().get(currentPosition).getVideoIntroduction() : "");
            jsonObject.put("newsId", videoAdapter.getList().get(currentPosition).getId());
            jsonObject.put("favor", videoAdapter.getList().get(currentPosition) != null ? videoAdapter.getList().get(currentPosition).getPraisedCount() : 0);
            jsonObject.put("commentNum", videoAdapter.getList().get(currentPosition).getCommentCount());
            // Long comments are flagged: a length of 10 or more sends 1, shorter sends 0. For
            // example, 12 gives 1 and 9 gives 0.
            jsonObject.put("length", stringLength >= 10 ? 1 : 0);
            if (user != null) {
                jsonObject.put("userId", user.getUserId());
            }
            jsonObject.put("authorId", videoAdapter.getList().get(currentPosition).getAuthor());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RetrofitManager.builderRequestBodyEncrypt(0, jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class).addCommentLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> resp) {
                        LogUtil.i(GsonUtil.toJson(resp));
                    }
                });

    }

    /**
     * The author id is sent as "userIded". false subscribes with a POST, true unsubscribes with a
     * DELETE, and each success stores the new flag on the item and sends an event.
     */
    private void addAttention(boolean isSubscribe) {
        if (user == null) {
            Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIded", videoAdapter.getList().get(currentPosition).getAuthor());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isSubscribe) {
            netWorkManager.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/addSubscribeApi",
                    jsonObject.toString(),
                    new ResultCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("msg");
                                if (msg.equals("success")) {
                                    VpaiVideoActivity.this.isSubscribe = true;
                                    videoAdapter.getList().get(currentPosition).setIsSubscribe(VpaiVideoActivity.this.isSubscribe);
                                    videoAdapter.notifyDataSetChanged();
                                    Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                    sendEvent();
                                } else {
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            netWorkManager.deleteAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/deleteSubscribeApi",
                    jsonObject.toString(),
                    new ResultCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("msg");
                                if (msg.equals("success")) {
                                    VpaiVideoActivity.this.isSubscribe = false;
                                    videoAdapter.getList().get(currentPosition).setIsSubscribe(VpaiVideoActivity.this.isSubscribe);
                                    videoAdapter.notifyDataSetChanged();

                                    Toast.makeText(getApplicationContext(), "已取消关注", Toast.LENGTH_SHORT).show();
                                    sendEvent();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen leaves view; onResume restarts it after its delay.
        videoAdapter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(netWorkStatusReceiver);
        videoAdapter.stop();
        handler.removeMessages(0);
    }

    /**
     * Routes clicks by view id, both from item views and from popup views that registered this
     * activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_setting) {
            showPopupWindow(v);
        } else if (v.getId() == R.id.iv_head) {
            onPersonalClick(currentPosition, videoAdapter.getList().get(currentPosition));
        } else if (v.getId() == R.id.iv_follow) {
            onFollowClick(currentPosition, videoAdapter.getList().get(currentPosition));
        } else if (v.getId() == R.id.ll_comment) {
            if (user != null) {
                showFragmentDialog();
            } else {
                Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.ll_comment_popupwindow) {
            if (user != null) {
                showFragmentDialog();
            } else {
                Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.ll_like) {
        } else if (v.getId() == R.id.ll_share) {
            showShare();
        } else if (v.getId() == R.id.ll_commentCount) {
            showPopupWindowComment(v);
        } else if (v.getId() == R.id.tv_advert) {
            // Each report menu item sends its own fixed code string as repType.
            report("0");
        } else if (v.getId() == R.id.tv_copy) {
            report("6");
        } else if (v.getId() == R.id.tv_repeat) {
            report("1");
        } else if (v.getId() == R.id.tv_format) {
            report("2");
        } else if (v.getId() == R.id.tv_vulgar) {
            report("3");
        } else if (v.getId() == R.id.tv_title) {
            report("4");
        } else if (v.getId() == R.id.tv_fact) {
            report("5");
        } else if (v.getId() == R.id.iv_close) {
            // These popups must exist; their ids only receive clicks after the popup that owns
            // them has been built.
            popupWindow_comment.dismiss();
        } else if (v.getId() == R.id.iv_dismiss) {
            popupWindow_child.dismiss();
        } else if (v.getId() == R.id.tv_delete) {
            deleteVpai();
        } else if (v.getId() == R.id.tv_hide) {
            hideVpai();
        } else if (v.getId() == R.id.ll_dual) {
            // Same download-then-open flow as onDuelClick, but it reads the videoUrl field instead
            // of an adapter item.
            DownloadUtil.get().download(videoUrl, "tlsj", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    File file = new File(Environment.getExternalStorageDirectory(), "tlsj");
                    String savePath = file.getAbsolutePath();
                    String videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
                    LogUtil.e("savePath+ " + savePath + "/" + videoName);
                    LogUtil.e("onDownloadSuccess +");
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.GONE);
                            ToastUtil.showToast(VpaiVideoActivity.this, "下载完成");
                            Intent intent = new Intent();
                            intent.putExtra("path", savePath + "/" + videoName);
                            intent.setClass(VpaiVideoActivity.this, DualActivity.class);
                            startActivity(intent);
                        }
                    };
                    runOnUiThread(runnable);
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtil.e("progress +" + progress);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.VISIBLE);
                            tv_progress.setText("正在准备 " + progress + "%");
                        }
                    };
                    runOnUiThread(runnable);
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.e("onDownloadFailed +");
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(VpaiVideoActivity.this, "下载失败");
                            ll_progress.setVisibility(View.GONE);
                        }
                    };
                    runOnUiThread(runnable);
                }

                @Override
                public void onDownloadCancle() {

                }
            });
        }
    }

    /**
     * The body carries the author, newsType "6" and the item id. false adds with a POST and true
     * removes with a DELETE, and the collecting flag lets only one of them be pending.
     */
    private void addCollection(boolean iscollection) {
        if (user == null) {
            Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIded", videoAdapter.getList().get(currentPosition).getAuthor());
            jsonObject.put("newsType", "6");
            jsonObject.put("newsId", videoAdapter.getList().get(currentPosition).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!iscollection) {
            if(collecting){
                return;
            }
            collecting = true;
            netWorkManager.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/addCollectionApi",
                    jsonObject.toString(),
                    new ResultCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            collecting = false;
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("msg");
                                if (msg.equals("success")) {
                                    VpaiVideoActivity.this.iscollection = true;
                                    videoAdapter.getList().get(currentPosition).setCollection(VpaiVideoActivity.this.iscollection);
                                    Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                                    videoAdapter.getList().get(currentPosition).setCollectionCount(videoAdapter.getList().get(currentPosition).getCollectionCount() + 1);
                                    videoAdapter.notifyDataSetChanged();
                                    sendEvent();
                                }
                                collecting = false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            if(collecting){
                return;
            }
            collecting = true;
            netWorkManager.deleteAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/deleteCollectionApi",
                    jsonObject.toString(),
                    new ResultCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            collecting = false;
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("msg");
                                if (msg.equals("success")) {
                                    VpaiVideoActivity.this.iscollection = false;
                                    videoAdapter.getList().get(currentPosition).setCollection(VpaiVideoActivity.this.iscollection);
                                    // The count is decremented only when positive, so a count of 0
                                    // stays 0 after removal.
                                    if (videoAdapter.getList().get(currentPosition).getCollectionCount() > 0) {
                                        videoAdapter.getList().get(currentPosition).setCollectionCount(videoAdapter.getList().get(currentPosition).getCollectionCount() - 1);
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                    Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
                                    sendEvent();
                                }
                                collecting = false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }

    /**
     * The direction comes from tv_hide's text: "设为公开" sends status 2, any other label sends status
     * 1. On success the label flips and the sent status is stored on the item.
     */
    private void hideVpai() {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        String url = Constants.BASE_URL + "content/c/publicFastVideo";
        JSONObject jsonObject = new JSONObject();
        if (tv_hide.getText().equals("设为公开")) {
            try {
                jsonObject.put("id", videoAdapter.getList().get(currentPosition).getId());
                jsonObject.put("status", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("id", videoAdapter.getList().get(currentPosition).getId());
                jsonObject.put("status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        netWorkManager.putAsyncHttpJsonToken(url, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        CustomToast.showToast(getApplicationContext(), "成功");
                        if (tv_hide.getText().equals("设为公开")) {
                            tv_hide.setText("设为隐私");
                            videoAdapter.getList().get(currentPosition).setStatus(2);
                        } else {
                            tv_hide.setText("设为公开");
                            videoAdapter.getList().get(currentPosition).setStatus(1);
                        }
                    }
                    // The setting popup is dismissed after any parsed response, successful or not.
                    popupWindow_setting.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * The item id is a path segment and the body is empty. Any parsed response dismisses the
     * setting popup.
     */
    private void deleteVpai() {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        netWorkManager.deleteAsyncHttpJsonToken(Constants.BASE_URL + "content/c/delFastVideo/" + videoAdapter.getList().get(currentPosition).getId(), "", new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                popupWindow_setting.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        CustomToast.showToast(getApplicationContext(), "删除成功");
                        // A sticky VpaiDelete carrying the id lets screens created later drop the
                        // item too. The activity then closes.
                        EventBus.getDefault().postSticky(new VpaiDelete(videoAdapter.getList().get(currentPosition).getId()));
                        finish();
                    } else {
                        CustomToast.showToast(getApplicationContext(), "网络错误，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new popup on every call, sized to three quarters of the screen height. Integer
     * division happens first: 1920 gives 480 * 3 = 1440, and 1919 gives 479 * 3 = 1437.
     */
    private void showPopupWindowComment(View rootView) {
        View child = LayoutInflater.from(this).inflate(R.layout.popupwindow_comment, null);

        popupWindow_comment = new PopupWindow(child, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getApplicationContext()) / 4 * 3, true);
        // A fully transparent background lets the layout's own shape show through.
        popupWindow_comment.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        //设置点击外侧消失
        popupWindow_comment.setOutsideTouchable(true);
        //设置焦点
        popupWindow_comment.setFocusable(true);
        popupWindow_comment.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow_comment.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        tv_comment_count = child.findViewById(R.id.tv_comment_count);
        ll_comment_popupwindow = child.findViewById(R.id.ll_comment_popupwindow);
        iv_close = child.findViewById(R.id.iv_close);
        rv_comment = child.findViewById(R.id.rv_comment);

        iv_close.setOnClickListener(this);

        ll_comment_popupwindow = child.findViewById(R.id.ll_comment_popupwindow);
        // Tapping the input row opens the reply dialog through onClick, subject to login.
        ll_comment_popupwindow.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        commentAdapter = new CommentAdapter(rootView.getContext(), rv_comment);
        // Comment rows open their replies through onDeleteClick and praise through onAnswerClick
        // unless already praised. Plain item taps do nothing.
        commentAdapter.setItemClickListener(new RecyclerViewItemClickMore() {
            @Override
            public void onDeleteClick(int position, Object data) {
                View rootView = getContentView();
                showPopupChildComment(rootView, data);
            }

            @Override
            public void onAnswerClick(int position, Object data) {
                Comment comment = (Comment) data;
                if (comment.isIsPraised()) {

                } else {
                    addCommentPraise(position, data);
                }
            }

            @Override
            public void onItemClick(View itemView, Object data, int position) {

            }
        });
        rv_comment.setAdapter(commentAdapter);
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the same last-row-and-idle rule as the reply list to fetch the next page.
                if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    type = "more";
                    requestComment(type);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Each opening shows page 1 of the current item's comments.
        type = "refresh";
        page = 1;
        requestComment(type);
    }

    /**
     * The parameter shadows the field. "refresh" resets page to 1, and the page number and size 10
     * go in the path.
     */
    private void requestComment(String type) {
        if (type.equals("refresh")) {
            page = 1;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);
        String URL = Constants.BASE_URL + "interact/listOfCommentsApi/" + page + "/" + 10;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsId", videoAdapter.getList().get(currentPosition).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.postAsyncHttpJsonToken(URL, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("list");
                    // An empty list returns before page advances or the adapter is touched, so the
                    // rows already shown stay.
                    if (jsonArray.length() > 0) {

                    } else {
                        return;
                    }
                    commentList = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<Comment>>() {
                    }.getType());
                    if (commentList != null) {
                        page++;
                        // commentAdapter is null until the comment popup has opened once, for
                        // example when confirm() reloads comments first.
                        if (commentAdapter != null) {
                            if (!type.equals("more")) {
                                commentAdapter.setDatas(commentList);
                            } else {
                                commentAdapter.addDatas(commentList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requires login. Sends infoType "6", the given repType and the current item's id, and on
     * success confirms with a toast and closes the report popup.
     */
    private void report(String repType) {
        if (user == null) {
            Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getApplicationContext());
        String url = Constants.BASE_URL + "interact/c/apiaddInfoReport";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("infoType", "6");
            jsonObject.put("repType", repType);
            jsonObject.put("infoId", videoAdapter.getList().get(currentPosition).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.postAsyncHttpJsonToken(url, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        Toast.makeText(getApplicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
                        popupWindow_more.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showShare() {
        // The share link is a fixed prefix followed by the current item's id.
        String url = "http://www.share-host.example/wepat/" + videoAdapter.getList().get(currentPosition).getId();
        // Clearing all sticky events also drops any VideoEvent or VpaiDelete posted earlier. Only
        // the "showShare" marker remains for new subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 分享标题
        if (TextUtils.isEmpty(videoAdapter.getList().get(currentPosition).getVideoIntroduction())) {
            oks.setTitle("视频");
        } else {
            oks.setTitle(videoAdapter.getList().get(currentPosition).getVideoIntroduction());
        }

        // 标题跳转链接
        oks.setTitleUrl(url);
        // 分享文本
        if (TextUtils.isEmpty(videoAdapter.getList().get(currentPosition).getVideoIntroduction())) {
            oks.setText("视频");
        } else {
            oks.setText(videoAdapter.getList().get(currentPosition).getVideoIntroduction());
        }
        // 网络图片的url
        oks.setImageUrl(videoAdapter.getList().get(currentPosition).getCover());
        oks.setUrl(url);
        oks.setComment("");
        // 分享此内容的网站名称
        oks.setSite("图聊世界");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String share = mSharedPreferences.getString("share");
                String id = videoAdapter.getList().get(currentPosition).getId();
                share.equals(id);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }
        });
        // 分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * PlayerManagerVpai state callbacks that this screen does not act on.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    /**
     * Back stops any running download and closes the comment popup. The key still goes to super,
     * so default back handling follows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DownloadUtil.get().stop();

            if (popupWindow_comment != null && popupWindow_comment.isShowing()) {
                popupWindow_comment.dismiss();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On every connectivity broadcast while a network is connected, resets the adapter's player.
     */
    class NetWorkStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                LogUtil.d("网络状态：" + intent.getAction());
            }
            if (NetworkUtils.isNetworkConnected(context)) {
                // videoAdapter may still be null when a broadcast arrives before initView has run.
                if (videoAdapter != null) {
                    videoAdapter.reset();
                }
            }
        }
    }

    /**
     * Interface callbacks with nothing to do on this screen.
     */
    @Override
    public void hiddenMenu() {

    }

    @Override
    public void cancel() {

    }

    /**
     * Posts the current item, its index and isFrom as a sticky VideoEvent. A new post replaces the
     * previous one of that type, so late subscribers see the latest state.
     */
    private void sendEvent() {
        VideoEvent videoEvent = new VideoEvent(isFrom, videoAdapter.getList().get(currentPosition));
        videoEvent.setPosition(currentPosition);
        EventBus.getDefault().postSticky(videoEvent);
    }

    private void initPlayer() {
    }
}
