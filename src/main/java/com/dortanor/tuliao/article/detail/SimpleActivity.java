/*
 * Shows one article: it takes the article from the launch intent, renders the body in a WebView
 * through a bundled HTML template, and lists comments and related articles below it inside one
 * outer scroll view. SimplePresenter does the network work and reports back through the SimpleView
 * methods here, such as showArticle, showAds, showComments, showXgArticle and the token hooks. The
 * page script reaches this activity under the name htmlInfo to read the content JSON and to
 * trigger follow, praise, report, share and image viewing. Loading runs in order: showArticle
 * stores the data and loads the template, and onPageFinished then requests ads, related articles
 * and the first comment page. Touches on the scroll view drive read tracking, reward checks and
 * comment paging, and pausing or destroying the screen sends logs and sticky EventBus events
 * carrying the updated article.
 */
package com.dortanor.tuliao.article.detail;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.adapter.ArticleCommentAdapter;
import com.dortanor.tuliao.article.detail.adapter.ArticleXgAdapter;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Simple;
import com.dortanor.tuliao.article.detail.dialog.ReplyDialogFragment;
import com.dortanor.tuliao.article.detail.listener.OnCommentItemClickListener;
import com.dortanor.tuliao.article.detail.presenter.SimplePresenter;
import com.dortanor.tuliao.article.detail.view.RecyclerViewFitWebView;
import com.dortanor.tuliao.article.detail.view.SimpleView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.db.bean.ArticleDetailBean;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;
import com.dortanor.tuliao.event.ArticleEvent;
import com.dortanor.tuliao.event.CollectUpdateEvent;
import com.dortanor.tuliao.event.ShareEvent;
import com.dortanor.tuliao.event.YQEvent;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.widget.media.IjkVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Simple 头条详情
 */

@Route(path = "/article/simple")
public class SimpleActivity extends BaseActivity implements SimpleView, View.OnClickListener, ReplyDialogFragment.ReplyDialogFragmentCallback, OnCommentItemClickListener {

    /**
     * WebView subclass that holds the article body. onDestroy destroys it and sets it to null,
     * which is why the scroll listener and onDestroy check it for null first.
     */
    public RecyclerViewFitWebView recyclerViewFitWebView;
    private ImageView iv_back, iv_right, iv_praise, iv_loading, iv_refresh;
    private LinearLayout ll_praise, ll_no_praise, ll_share, ll_3operate;
    private TextView tv_title, tv_praise;

    /**
     * Created together with popupWindow_more the first time the report popup opens, and reused on
     * every later opening.
     */
    private JBAdapter jbAdapter;
    private ScrollView mScrollView;
    private RecyclerView rv_article_detail, rv_xg_article;
    private LinearLayoutManager linearlayoutManager, xgLayoutManager;
    private ArticleCommentAdapter articleDetailAdapter;
    private ArticleXgAdapter xgAdapter;

    private LinearLayout ll_none_internet;
    private FrameLayout fl_ads;
    private EditText et_write_comment;
    private LinearLayout ll_3icon;
    private TextView btn_commit_comment;
    private ImageView ivComment, ivCollect, ivShare;
    private TextView tvCommentCount;

    private SimplePresenter mPresenter;
    private PopupWindow popupWindow_more;
    /**
     * Article being shown. getIntentValue fills it before any view reads it. showArticle,
     * togglePraiseBtnStatus and upCommentNum update its counts in place, so the events posted in
     * onDestroy carry the new values.
     */
    private ArticleResult.Article article;
    /**
     * Comes from the intent. When it equals "zixun", onPause sends the detail log and the browsing
     * record. It is also passed back in the ArticleEvent posted on destroy.
     */
    private String actionType;
    /**
     * Set by reloadCommonts after a comment is posted. The next showComments call then bumps the
     * counter by one and replaces the list instead of appending to it, and resets this flag.
     */
    private volatile boolean commented = false;
    /**
     * Last content handed to setWebviewContent. initHtml serializes it for the page, and
     * toPersonal reads the author from it.
     */
    private Simple simple;
    /**
     * Set only when a show style 3 video ad is built; onDestroy stops its playback.
     */
    private IjkVideoView videoView;
    /**
     * -1 means no token refresh is pending. Any other value is the tag of the request that failed,
     * so tokenRefreshSuccess can repeat it: 0 repeats the detail, 1 the related articles, 2 the
     * comments.
     */
    private int tokenFailedType = -1;
    /**
     * Creation time in milliseconds. The scroll listener's 3 second thresholds and the reading
     * duration in addDetailLog are both measured from it.
     */
    private long inTime = 0;
    /**
     * Ensures validRead is requested at most once for this screen.
     */
    private volatile boolean validRead_Req = false;
    /**
     * Becomes true the first time the reader reaches the end region after more than 3 seconds. It
     * guards checkReward so that runs once, and addDetailLog sends it as isDone.
     */
    private boolean is_end = false;
    /**
     * True while the reward marker in the ad frame is visible. It is sent to the ad page as 1 or 0
     * and cleared when the ad is opened.
     */
    private boolean haveReward = false;

    @Override
    public String getActionType() {
        return actionType;
    }

    /**
     * Taken from iv_loading's background when loading starts, and stopped in onPageFinished.
     */
    private AnimationDrawable animationDrawable;// 动画

    /**
     * Order matters here. The WebView is set up before the presenter exists. getIntentValue must
     * run before tv_title is filled, because the title comes from article. The comment box fields
     * are assigned after the scroll listener is registered, which works only because that lambda
     * reads them at touch time.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        setEnableLRFinish(true);
        EventBus.getDefault().register(this);
        inTime = System.currentTimeMillis();
        //初始化Webview
        recyclerViewFitWebView = findViewById(R.id.rvf_webview);
        initWebView();
        mPresenter = new SimplePresenter(this);
        // From here on, article is non-null: either the parcel from the intent or one built from
        // separate extras.
        this.getIntentValue();
        iv_back = findViewById(R.id.iv_back);
        iv_right = findViewById(R.id.iv_right);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(String.valueOf(article.getTitle()));
        mScrollView = findViewById(R.id.sv_content);
        rv_article_detail = findViewById(R.id.rv_article_detail);
        // Both lists sit inside mScrollView, so their own nested scrolling is turned off and the
        // outer view moves everything as one column.
        rv_article_detail.setNestedScrollingEnabled(false);
        linearlayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_article_detail.setLayoutManager(linearlayoutManager);
        articleDetailAdapter = new ArticleCommentAdapter(this, rv_article_detail);
        articleDetailAdapter.setOnCommentItemClickListener(this);
        rv_article_detail.setAdapter(articleDetailAdapter);


        rv_xg_article = findViewById(R.id.rv_xg_article);
        rv_xg_article.setNestedScrollingEnabled(false);
        xgLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_xg_article.setLayoutManager(xgLayoutManager);
        xgAdapter = new ArticleXgAdapter(this, rv_xg_article);
        rv_xg_article.setAdapter(xgAdapter);


        ll_none_internet = findViewById(R.id.ll_none_internet);
        iv_refresh = findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);
        iv_loading = findViewById(R.id.iv_loading);
        ll_3operate = findViewById(R.id.ll_3operate);
        ll_praise = findViewById(R.id.ll_praise);
        iv_praise = findViewById(R.id.iv_praise);
        tv_praise = findViewById(R.id.tv_praise);
        ll_no_praise = findViewById(R.id.ll_no_praise);
        ll_share = findViewById(R.id.ll_share);
        ll_praise.setOnClickListener(this);
        ll_no_praise.setOnClickListener(this);
        ll_share.setOnClickListener(this);

        fl_ads = findViewById(R.id.fl_ads);
        // Runs on every touch of the outer scroll view. It returns false, so the scroll view still
        // handles the gesture normally.
        mScrollView.setOnTouchListener((v, event) -> {
            et_write_comment.clearFocus();
            // When the view is back at the very top, a hidden WebView is made visible again.
            if (mScrollView.getScrollY() == 0 && recyclerViewFitWebView != null &&
                    recyclerViewFitWebView.getVisibility() == View.GONE) {
                recyclerViewFitWebView.setVisibility(View.VISIBLE);
            }
            try {
                if (mScrollView.getChildAt(0) != null && mScrollView.getChildAt(0) instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) mScrollView.getChildAt(0);
                    if (viewGroup.getChildAt(0) != null) {
                        // The first inner child's height is compared with the bottom edge of the
                        // visible area, scrollY plus screen height. Example: height 3000, scrollY
                        // 1200 and screen 1920 give 3120, which is at least 3000, so the reader
                        // counts as at the end and the share icon switches to its selected image.
                        if (viewGroup.getChildAt(0).getHeight() <= mScrollView.getScrollY() +
                                DisplayUtil.getScreenHeight(this)) {
                            if (ivShare != null) {
                                ivShare.setImageResource(R.mipmap.article_relay_sel);
                                long duration = System.currentTimeMillis() - inTime;
                                // The reward check is requested once, and only after the reader
                                // has been on the screen more than 3000 ms.
                                if (!is_end && duration > 3000) {
                                    is_end = true;
                                    mPresenter.checkReward();
                                }
                            }
                        } else {
                            // Above the end region, a single validRead request goes out once 3
                            // seconds have passed.
                            if (System.currentTimeMillis() - inTime > 3000 && !validRead_Req) {
                                validRead_Req = true;
                                mPresenter.validRead();
                            }
                            if (ivShare != null) {
                                ivShare.setImageResource(R.mipmap.article_relay);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Asks for the next comment page when scrollY equals content height minus viewport
            // height, that is at the exact bottom of the outer view.
            if (mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight() == mScrollView.getScrollY()) {
                mPresenter.more();
            }
            return false;
        });

        et_write_comment = findViewById(R.id.et_write_comment);
        btn_commit_comment = findViewById(R.id.btn_commit_comment);
        ll_3icon = findViewById(R.id.ll_3icon);
        // A long press moves focus into the box so the focus listener below swaps the bottom bar.
        // Returning false lets the normal long-press handling continue.
        et_write_comment.setOnLongClickListener(v -> {
            et_write_comment.requestFocus();
            return false;
        });
        // Focus swaps the bottom bar. With USER_STATUS true it shows the send button and hides the
        // three icons. Losing focus restores the icons, hides the button and puts back the default
        // hint when the box is empty.
        et_write_comment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (mSharedPreferences.getBoolean("USER_STATUS")) {
                    et_write_comment.setHint(R.string.str_yz_common);
                    btn_commit_comment.setVisibility(View.VISIBLE);
                    ll_3icon.setVisibility(View.GONE);
                } else {
                    // showErrorMsg with this exact string also starts the login screen.
                    showErrorMsg(getString(R.string.str_none_login));
                }
            } else {
                if (TextUtils.isEmpty(et_write_comment.getText().toString())) {
                    et_write_comment.setHint(R.string.edit_comment);
                }
                btn_commit_comment.setVisibility(View.GONE);
                ll_3icon.setVisibility(View.VISIBLE);
            }
            // The keyboard call is posted 100 ms later so it runs after the focus change has
            // settled. The captured hasFocus value decides whether it toggles the keyboard or
            // hides it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) et_write_comment.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (hasFocus) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(), 0);
                    }
                }
            }, 100);
        });
        InputFilter emojiFilter = EmojiUtil.emojiInputFilter(this);
        // Input passes the emoji filter first and is then capped at 250 characters.
        et_write_comment.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(250)});
        btn_commit_comment.setOnClickListener(this);
        ivComment = findViewById(R.id.iv_comment);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        ivCollect = findViewById(R.id.iv_collect);
        ivShare = findViewById(R.id.iv_share);
        bindListener();
        // Without an article id nothing is requested, and the bundled 404 page is shown instead.
        if (article != null && !TextUtils.isEmpty(article.getId())) {

            // Online, the loading animation starts and the presenter fetches the detail. Offline,
            // the copy saved in the local database for this id is used if it has data. Otherwise
            // the no-network panel replaces the loader.
            if (Yqtx.checkInternet(this)) {
                iv_loading.setVisibility(View.VISIBLE);
                ll_none_internet.setVisibility(View.GONE);
                animationDrawable = (AnimationDrawable) iv_loading.getBackground();
                animationDrawable.start();
                mPresenter.loadDetail();
            } else {
                ArticleDetailBean articleDetailBean = getArticleDetailDaoImpl().queryData(getArticle().getId());
                if (articleDetailBean != null && articleDetailBean.getData() != null) {
                    iv_loading.setVisibility(View.VISIBLE);
                    animationDrawable = (AnimationDrawable) iv_loading.getBackground();
                    animationDrawable.start();
                    // The stored data is Simple as JSON. It is parsed back and sent through
                    // showArticle, the same path a network result takes.
                    Simple simple = GsonUtil.fromJSON(articleDetailBean.getData(), Simple.class);
                    showArticle(simple);
                } else {
                    ll_none_internet.setVisibility(View.VISIBLE);
                    iv_refresh.setImageResource(R.mipmap.none_internet);
                    iv_loading.setVisibility(View.GONE);
                }
            }
        } else {
            recyclerViewFitWebView.loadUrl("file:///android_asset/404.html");
        }
    }

    /**
     * Prefers the Parcelable "article" extra. Otherwise it builds an article from separate string
     * extras. In that path articleType and coverType go through Integer.parseInt, so they must be
     * present and numeric, or a NumberFormatException ends onCreate.
     */
    private void getIntentValue() {
        Intent intent = getIntent();
        if (intent.hasExtra("actionType")) {
            actionType = intent.getStringExtra("actionType");
        }
        if (intent.hasExtra("article")) {
            article = intent.getParcelableExtra("article");
        }
        if (article == null) {
            article = new ArticleResult.Article();
            String fieldId = intent.getStringExtra("fieldId");
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String articleType = intent.getStringExtra("articleType");
            String coverType = intent.getStringExtra("coverType");
            String createTime = intent.getStringExtra("createTime");
            String cover1 = intent.getStringExtra("cover1");
            String cover2 = intent.getStringExtra("cover2");
            String cover3 = intent.getStringExtra("cover3");
            // 初始化用户
            String userId = intent.getStringExtra("userId");
            String userNickName = intent.getStringExtra("nickname");
            String userPhoto = intent.getStringExtra("photo");

            article.setFieldId(fieldId);
            article.setId(id);
            article.setTitle(title);
            article.setArticleType(Integer.parseInt(articleType));
            article.setCoverType(Integer.parseInt(coverType));
            article.setCreateTime(createTime);
            article.setCover1(cover1);
            article.setCover2(cover2);
            article.setCover3(cover3);
            ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
            userReadBean.setUserId(userId);
            userReadBean.setNickName(userNickName);
            userReadBean.setPhoto(userPhoto);
            article.setUserRead(userReadBean);
            LogUtil.i("arcicle : " + fieldId + " id:" + id + " title:" + title);
        }
    }

    /**
     * Called after all six views are found, because it dereferences each of them.
     */
    private void bindListener() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        ivComment.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * Same as the three-argument form with an empty actionType, so onPause sends no detail log for
     * such launches.
     */
    public static void actionStart(Context context, ArticleResult.Article article) {
        actionStart(context, "", article);
    }

    /**
     * Finishes the instance ActivityManager tracks under this class's simple name before starting
     * a new one. The whole article goes into the intent as a Parcelable.
     */
    public static void actionStart(Context context, String actionType, ArticleResult.Article article) {
        ActivityManager.finishAcByName(SimpleActivity.class.getSimpleName());
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("actionType", actionType);
        context.startActivity(intent);
    }

    /**
     * Back goes through startMain rather than a plain finish. The comment icon and the comment
     * count both scroll the outer view to the top of the comment list.
     */
    @Override
    public void onClick(View v) {
        // 模块中的 R.id 不是常量，因此不能使用 switch
        int id = v.getId();
        if (id == R.id.iv_back) {
            startMain();
        } else if (id == R.id.et_write_comment) {
            if (!mSharedPreferences.getBoolean("USER_STATUS")) {
                showErrorMsg(getString(R.string.str_none_login));
            }
        } else if (id == R.id.iv_comment) {
            mScrollView.scrollTo(0, rv_article_detail.getTop());
        } else if (id == R.id.tv_comment_count) {
            mScrollView.scrollTo(0, rv_article_detail.getTop());
        } else if (id == R.id.iv_collect) {
            // ivCollect's tag holds the collected state, set by showArticle and
            // toggleCollectBtnStatus. A missing tag counts as not collected, so the tap sends
            // collect.
            if (ivCollect.getTag() != null && (boolean) ivCollect.getTag()) {
                mPresenter.cancelCollect();
            } else {
                mPresenter.collect();
            }
        } else if (id == R.id.iv_share) {
            showShare();
        } else if (id == R.id.btn_commit_comment) {
            if (mSharedPreferences.getBoolean("USER_STATUS")) {
                if (!TextUtils.isEmpty(et_write_comment.getText().toString())) {
                    confirm(et_write_comment.getText().toString());
                } else {
                    showErrorMsg("请输入评论内容");
                }
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        } else if (id == R.id.ll_praise) {
            // Praise is sent only while iv_praise is not tagged true. After showArticle or
            // togglePraiseBtnStatus tags it, further taps do nothing.
            if (iv_praise.getTag() == null || !(boolean) iv_praise.getTag()) {
                mPresenter.praiseNoUi();
            }
        } else if (id == R.id.ll_no_praise) {
            if (mSharedPreferences.getBoolean("USER_STATUS")) {
                // Takes the same login check and popup path as the page's nopraise callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();
                    }
                });
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        } else if (id == R.id.ll_share) {
            showShareWechatMoments();
        }
    }

    @Override
    public ArticleResult.Article getArticle() {
        return article;
    }

    /**
     * Fills the inherited user field once from the JSON stored under USER_INFO. Later calls return
     * that cached object.
     */
    @Override
    public User getUser_2() {
        if (user == null) {
            user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        }
        return user;
    }

    /**
     * Builds one ad view by show style: 1 is a single image, 2 is up to three images, 3 is a
     * video, and anything else is text only. The view is added to fl_ads and the AdBean is kept as
     * fl_ads' tag. A null ad adds nothing.
     */
    @Override
    public void showAds(AdBean data) {
        if (data != null) {
            // Ads whose way is 2 are reported to the charge log as soon as they are shown.
            if (data.getWay() == 2) {
                adChargeLog(data);
            }
            View view = null;
            if (data.getShowStyle() == 1) {
                view = LayoutInflater.from(this).inflate(R.layout.item_ads_sigle_img, null, false);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                List<AdBean.AdCodeBean> adCodes = data.getAdCodes();
                if (adCodes != null && adCodes.size() > 0) {
                    tv_title.setText(adCodes.get(0).getSlogan());
                    Glide.with(this).load(adCodes.get(0).getAttchmentUrl()).centerCrop().into(iv_img);
                }
            } else if (data.getShowStyle() == 2) {
                view = LayoutInflater.from(this).inflate(R.layout.item_ads_more_img, null, false);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                ImageView iv_img1 = view.findViewById(R.id.iv_img1);
                ImageView iv_img2 = view.findViewById(R.id.iv_img2);
                List<AdBean.AdCodeBean> adCodes = data.getAdCodes();
                if (adCodes != null && adCodes.size() > 0) {
                    // Only indexes 0 to 2 have image slots. The loop walks every code, but entries
                    // past the third load nothing.
                    int end = adCodes.size();
                    tv_title.setText(adCodes.get(0).getSlogan());
                    for (int i = 0; i < end; i++) {
                        if (i == 0) {
                            Glide.with(this).load(adCodes.get(i).
                                    getAttchmentUrl()).centerCrop().into(iv_img);
                        } else if (i == 1) {
                            Glide.with(this).load(adCodes.get(i).
                                    getAttchmentUrl()).centerCrop().into(iv_img1);
                        } else if (i == 2) {
                            Glide.with(this).load(adCodes.get(i).
                                    getAttchmentUrl()).centerCrop().into(iv_img2);
                        }
                    }
                }
            } else if (data.getShowStyle() == 3) {
                view = LayoutInflater.from(this).inflate(R.layout.view_article_player, null, false);
                TextView tv_title = view.findViewById(com.dortanor.tuliao.common.R.id.tv_title);
                videoView = (IjkVideoView) view.findViewById(com.dortanor.tuliao.common.R.id.ijk_video_view);
                ImageView iv_cover = view.findViewById(com.dortanor.tuliao.common.R.id.iv_cover);
                List<AdBean.AdCodeBean> adCodes = data.getAdCodes();
                // The video style needs at least two codes: index 0 gives the title and cover,
                // index 1 gives the video URL. With fewer codes the view is still added but stays
                // empty.
                if (adCodes != null && adCodes.size() > 1) {
                    tv_title.setText(adCodes.get(0).getSlogan());
                    Glide.with(this).load(adCodes.get(0).getAttchmentUrl()).centerCrop().into(iv_cover);
                    videoView.setRender(2);
                    videoView.setVideoPath(data.getAdCodes().get(1).getAttchmentUrl());
                    videoView.start();
                }
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.item_ads_simple, null, false);
                TextView tv_title = view.findViewById(R.id.tv_title);
                List<AdBean.AdCodeBean> adCodes = data.getAdCodes();
                if (adCodes != null && adCodes.size() > 0) {
                    tv_title.setText(adCodes.get(0).getSlogan());
                }
            }
            if (view != null) {
                // Opens the ad page by class name with the landing page and the ad. authorId is
                // the article's author when set, else the reading user's id. The new-task flag is
                // added to the intent.
                view.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClassName(this, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
                    intent.putExtra("url", data.getLandPage());
                    intent.putExtra("ad", data);
                    if (article != null) {
                        if (article.getUserRead() != null) {
                            intent.putExtra("authorId", article.getAuthor() != null ? article.getAuthor()
                                    : article.getUserRead().getUserId());
                        } else if (article.getAuthor() != null) {
                            intent.putExtra("authorId", article.getAuthor());
                        }
                    }
                    intent.putExtra("haveReward", haveReward ? 1 : 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Opening the ad hides the reward marker and clears haveReward, so later opens
                    // send 0 until showRewardUI runs again.
                    if (fl_ads != null) {
                        fl_ads.findViewById(R.id.reward_ui).setVisibility(View.GONE);
                        haveReward = false;
                    }
                });
                fl_ads.addView(view);
                fl_ads.setTag(data);
            }
        }
    }

    @Override
    public ArticleDetailDaoImpl getArticleDetailDaoImpl() {
        return ArticleDetailDaoImpl.getInstance(this);
    }

    @Override
    public FrameLayout getfl_ads() {
        return fl_ads;
    }

    /**
     * Expects fl_ads to contain a view with id reward_ui, so it works only after an ad layout
     * holding that id has been added.
     */
    @Override
    public void showRewardUI() {
        if (fl_ads != null) {
            fl_ads.findViewById(R.id.reward_ui).setVisibility(View.VISIBLE);
            haveReward = true;
        }
    }

    /**
     * Sends the ad's id, owner, price, plan and way to the charge log on an io thread. The reply
     * and any error are only logged.
     */
    private void adChargeLog(AdBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId", data.getAdId());
            jsonObject.put("owner", data.getOwner());
            jsonObject.put("amount", data.getPrice());
            jsonObject.put("planId", data.getPlanId());
            jsonObject.put("showType", data.getWay());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .chargeAdLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable err = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + err.getCode() + " msg=" + err.message);
                    }

                    @Override
                    public void onNext(Object obj) {
                        LogUtil.i(obj.toString());
                    }
                });
    }

    /**
     * Copies the read, comment and praise counts into article, sets the collect and praise
     * controls, and trims the create time. It then hands the data to the page. A null result
     * changes nothing and leaves the loading animation running.
     */
    @Override
    public void showArticle(Simple data) {
        if (data != null) {

            article.setReadAmount(data.getReadAmount());
            article.setCommentNum(data.getCommentNum());
            article.setPraisedNum(data.getPraisedNum() + "");

            if (data.getUserReadUserInfo() != null) {
                data.getUserReadUserInfo().setIntroduction(data.getUserReadUserInfo().getIntroduction());
            }
            // Only the collected case is applied. An uncollected article keeps whatever tag
            // ivCollect already has.
            if (data.isIsCollection()) {
                ivCollect.setTag(true);
                ivCollect.setImageResource(R.mipmap.article_collection_sel);
            }
            tv_praise.setText(String.valueOf(data.getPraisedNum()));
            if (data.isIsPraised()) {
                iv_praise.setTag(true);
                iv_praise.setImageResource(R.mipmap.article_praise_red);
                tv_praise.setTextColor(Color.parseColor("#f85959"));
            } else {
                iv_praise.setImageResource(R.mipmap.article_praise_x);
                tv_praise.setTextColor(getResources().getColor(R.color.text_black2));
            }
            // Keeps only the date part: the full timestamp is parsed to milliseconds with the long
            // pattern and then formatted with yyyy-MM-dd.
            data.setCreateTime(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.
                    stringDateToMillis("yyyy-MM-dd HH:mm:ss", data.getCreateTime())));
            //加载内容
            setWebviewContent(data);
        }
    }

    /**
     * Sets up the WebView: JavaScript on, zoom off, single-column layout, network images blocked
     * until loading ends, and cache mode chosen by connectivity. It also exposes this activity to
     * the page and installs the page and chrome clients.
     */
    @JavascriptInterface
    private void initWebView() {
        WebSettings settings = recyclerViewFitWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8"); //设置字符编码
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        // Text can render before images. Both onPageFinished and onProgressChanged at 100 lift
        // this block.
        settings.setBlockNetworkImage(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        //缓存相关处理
        if (NetworkUtils.isNetworkConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        settings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // The app cache and the database use the same folder under the app's cache directory.
        String cacheDirPath = getCacheDir().getAbsolutePath() + "/articlecache";
        settings.setAppCachePath(cacheDirPath);
        settings.setDatabasePath(cacheDirPath);

        recyclerViewFitWebView.setSaveEnabled(false);
        //设置背景透明
        recyclerViewFitWebView.setBackgroundColor(Color.TRANSPARENT);
        recyclerViewFitWebView.getBackground().setAlpha(0);

        // Every @JavascriptInterface method of this activity becomes callable from the page as
        // htmlInfo. Such calls arrive on a WebView background thread, which is why nopraise posts
        // showPopupWindow through runOnUiThread.
        recyclerViewFitWebView.addJavascriptInterface(this, "htmlInfo");
        recyclerViewFitWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d("PageStarted");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtil.d("LoadResource:" + url);
            }

            @SuppressLint("LongLogUtilTag")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links into the bundled assets load in this WebView. Any other non-null URL is
                // offered to an outside app through ACTION_VIEW with the browsable category. If no
                // app handles it, the exception is printed and nothing opens. Returning true keeps
                // the WebView from navigating there itself.
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                    return true;
                }
                if (url != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @SuppressLint("LongLogUtilTag")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("PageFinished");
                if (null != view) {
                    view.setVisibility(View.VISIBLE);
                }
                if (null != settings) {
                    settings.setBlockNetworkImage(false);
                }
                if (null != iv_loading) {
                    if (null != animationDrawable) {
                        animationDrawable.stop();
                    }
                    iv_loading.setVisibility(View.GONE);
                }
                if (null != ll_3operate) {
                    ll_3operate.setVisibility(View.VISIBLE);
                }
                if (null != mPresenter) {
                    mPresenter.getAds("Content");
                    mPresenter.loadXgArticle();
                    mPresenter.initComments();
                }
            }
        });

        recyclerViewFitWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @SuppressLint("LongLogUtilTag")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d("ProgressChanged:" + newProgress);
                // Progress at 100 lifts the image block even if onPageFinished comes later.
                if (newProgress >= 100) {
                    settings.setBlockNetworkImage(false);
                }
            }
        });
    }

    /**
     * Stores the content for initHtml, then reloads the template. The template's URL carries no
     * data; initHtml is the method that returns the content as JSON.
     */
    @JavascriptInterface
    public void setWebviewContent(Simple data) {
        simple = data;
        LogUtil.i("content:::" + GsonUtil.toJson(data));
        recyclerViewFitWebView.loadUrl("file:///android_asset/article.html");
    }

    /**
     * Serializes the Simple most recently stored by setWebviewContent, for the page script.
     */
    @JavascriptInterface
    public String initHtml() {
        return GsonUtil.toJson(simple);
    }

    /**
     * Page hook for following the author. The presenter's subscribe result goes back to the script
     * as the return value.
     */
    @JavascriptInterface
    public int callback() {
        LogUtil.d("网页回调：callback");
        return mPresenter.subscribe();
    }

    /**
     * Page hook for unfollowing. It returns the presenter's cancleFollow result to the script.
     */
    @JavascriptInterface
    public int cancelFollow() {
        LogUtil.d("网页回调：cancleFollow");
        return mPresenter.cancleFollow();
    }

    /**
     * Page hook for praising the article. It returns the presenter's praise result to the script.
     */
    @JavascriptInterface
    public int praise() {
        LogUtil.d("网页回调：praise");
        return mPresenter.praise();
    }

    /**
     * Page hook for the dislike and report action. It opens the popup on the UI thread when
     * USER_STATUS is true, and otherwise goes to login.
     */
    @JavascriptInterface
    public void nopraise() {
        if (mSharedPreferences.getBoolean("USER_STATUS")) {
            LogUtil.d("网页回调：nopraise");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow();
                }
            });
        } else {
            showErrorMsg(getString(R.string.str_none_login));
        }
    }

    /**
     * Page hook that goes straight to the single-platform share.
     */
    @JavascriptInterface
    public void share() {
        showShareWechatMoments();
    }

    /**
     * Takes a comma-separated list, drops its first element and opens the rest in AlbumActivity.
     * Example: "a,b,c" opens b and c. Null text returns at once.
     */
    @JavascriptInterface
    public void openImage(String text) {
        if (text == null) {
            return;
        }
        String[] array = text.split(",");
        if (array == null) {
            array = new String[]{};
        }
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            if (i != 0)
                datas.add(array[i]);
        }
        LogUtil.d(datas.toString());
        AlbumActivity.actionStart(this, datas);
    }

    /**
     * Clears earlier choices first, so every opening starts with nothing ticked. The popup is
     * built once with seven reasons, ids 0 to 6. Later calls refresh the adapter and show the same
     * window again, anchored to the bottom toolbar.
     */
    private void showPopupWindow() {
        checkedJBBEAN.clear();
        if (null == popupWindow_more) {
            List<JBBEAN> datas = new ArrayList<>();
            JBBEAN guangao = new JBBEAN(0, "广告");
            JBBEAN repeat = new JBBEAN(1, "重复、旧闻");
            JBBEAN format = new JBBEAN(2, "格式问题");
            JBBEAN disVulgar = new JBBEAN(3, "低俗");
            JBBEAN disTitle = new JBBEAN(4, "标题夸张");
            JBBEAN disUntrue = new JBBEAN(5, "与事实不符");
            JBBEAN disShow = new JBBEAN(6, "侵权（抄袭、侵犯名誉权等）");
            datas.add(guangao);
            datas.add(repeat);
            datas.add(format);
            datas.add(disVulgar);
            datas.add(disTitle);
            datas.add(disUntrue);
            datas.add(disShow);

            View contentView = LayoutInflater.from(this).inflate(R.layout.article_popupwindow_no_praise, null);
            // The last argument makes the window focusable, so outside touches and the back key
            // can close it.
            popupWindow_more = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow_more.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow_more.setOutsideTouchable(true);
            popupWindow_more.showAtLocation((View) findViewById(R.id.ll_bottom_tools), Gravity.BOTTOM, 0, 0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            RecyclerView rv_jb = contentView.findViewById(R.id.rv_jb);
            rv_jb.setLayoutManager(layoutManager);
            jbAdapter = new JBAdapter(this, datas);
            rv_jb.setAdapter(jbAdapter);
            TextView tv_finish = contentView.findViewById(R.id.tv_finish);
            tv_finish.setOnClickListener((v) -> {
                popupWindow_more.dismiss();
            });
            // Reporting is tied to dismissal, so closing by Finish, an outside touch or back all
            // send report() with whatever is ticked.
            popupWindow_more.setOnDismissListener(() -> {
                report();
            });
        } else {
            jbAdapter.notifyDataSetChanged();
            popupWindow_more.showAtLocation((View) findViewById(R.id.ll_bottom_tools), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Reasons ticked in the popup. contains and remove rely on JBBEAN.equals, which compares ids
     * only.
     */
    private List<JBBEAN> checkedJBBEAN = new ArrayList<>();

    /**
     * Needs the user field and at least one ticked reason; otherwise it returns, with a login
     * prompt when user is null. repType joins the ids with commas, so ticks 0 and 4 give "0,4".
     * infoType is 5 for article types 3, 4 and 5, otherwise the type itself, so type 2 sends 2.
     */
    private void report() {
        if (null == user) {
            showErrorMsg(getString(R.string.str_none_login));
            return;
        }
        if (checkedJBBEAN.size() == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedJBBEAN.size(); i++) {
            JBBEAN bean = checkedJBBEAN.get(i);
            if (i == (checkedJBBEAN.size() - 1)) {
                sb.append(bean.getId());
            } else {
                sb.append(bean.getId() + ",");
            }
        }
        try {
            int infoType = 1;
            if (article.getArticleType() == 3 || article.getArticleType() == 4 || article.getArticleType() == 5) {
                infoType = 5;
            } else {
                infoType = article.getArticleType();
            }
            jsonObject.put("infoType", infoType);
            jsonObject.put("repType", sb.toString());
            jsonObject.put("infoId", article.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // The auth header is built from the user's access token. Errors are ignored, and reply
        // code 0 shows a toast and dismisses the popup.
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class)
                .addInfoReport(DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()), requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> stringWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(stringWrapperRspEntity));
                        if (stringWrapperRspEntity.getCode() == 0) {
                            Toast.makeText(getApplicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
                            popupWindow_more.dismiss();
                        }
                    }
                });
    }

    /**
     * Opens the author's personal page through ARouter with a User built from the content's reader
     * info. If the content has no reader info, it does nothing.
     */
    @JavascriptInterface
    public void toPersonal() {
        User user = new User();
        if (simple.getUserReadUserInfo() == null) {
            return;
        }
        user.setNickName(simple.getUserReadUserInfo().getNickName());
        user.setUserId(simple.getUserReadUserInfo().getUserId());
        user.setPhoto(simple.getUserReadUserInfo().getPhoto());
        ARouter.getInstance().build("/my/personal").withParcelable("articleUser", user).navigation();
        LogUtil.d("网页回调：toPersonal");
    }

    /**
     * The not-logged-in message also starts login. Any non-null message that does not contain 未知
     * is shown as a toast, so messages containing it are dropped without a toast.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (getString(R.string.str_none_login).equals(msg)) {
            actionLoginStart();
        }
        if (msg != null) {
            if (msg.indexOf("未知") == -1) {
                CustomToast.showToast(this, msg);
            }
        }


    }

    /**
     * With no related articles in the result, the list is hidden instead of emptied.
     */
    @Override
    public void showXgArticle(Other data) {
        if (data != null && data.getNewsArticlePreviewHis() != null && data.getNewsArticlePreviewHis().size() > 0) {
            xgAdapter.setDatas(data.getNewsArticlePreviewHis());
            xgAdapter.notifyDataSetChanged();
        } else {
            rv_xg_article.setVisibility(View.GONE);
        }
    }


    /**
     * After a post (commented true), the counter goes up by one and the old list is cleared before
     * the new page is added. Otherwise the server total is shown when above zero. Example: "99"
     * plus one is 100, shown as "99+". If it already reads "99+", parsing fails, the exception is
     * printed and the text stays. Both paths then append the list and re-query the stored count.
     */
    @Override
    public void showComments(Comment result) {
        if (result != null) {
            if (commented) {
                commented = false;
                String commentCount = tvCommentCount.getText().toString();
                if (!TextUtils.isEmpty(commentCount)) {
                    try {
                        Integer count = Integer.valueOf(commentCount);
                        count = count + 1;
                        tvCommentCount.setVisibility(View.VISIBLE);
                        tvCommentCount.setText(count > 99 ? "99+" : String.valueOf(count));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvCommentCount.setVisibility(View.VISIBLE);
                    tvCommentCount.setText("1");
                }
                articleDetailAdapter.clearData();
                // Re-applies the current scroll position 100 ms later, once the refilled list has
                // been laid out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, mScrollView.getScrollY());
                    }
                }, 100);
            } else if (result.getTotal() > 0) {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(result.getTotal() > 99 ? "99+" : String.valueOf(result.getTotal()));
            }
            articleDetailAdapter.addDatas(result.getList());
            articleDetailAdapter.notifyDataSetChanged();
            upCommentNum();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it run
     * there.
     */
    Handler handler = new Handler();

    /**
     * Resets the comment box to its idle state. Clearing focus also triggers the focus listener,
     * which hides the keyboard.
     */
    @Override
    public void closeCommitComment() {
        et_write_comment.setText("");
        et_write_comment.setHint(R.string.edit_comment);
        et_write_comment.clearFocus();
        ll_3icon.setVisibility(View.VISIBLE);
        btn_commit_comment.setVisibility(View.GONE);
    }

    /**
     * Adds one to the shown count, or uses 1 when the text is not a number. Example: "12" becomes
     * "13". It also tags the button true so onClick stops sending praise, and stores the new count
     * in article.
     */
    @Override
    public void togglePraiseBtnStatus() {
        Integer praisedCount = 0;
        try {
            praisedCount = Integer.valueOf(tv_praise.getText().toString()) + 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            praisedCount = 1;
        }
        iv_praise.setTag(true);
        iv_praise.setImageResource(R.mipmap.article_praise_red);
        tv_praise.setText(String.valueOf(praisedCount));
        tv_praise.setTextColor(Color.parseColor("#f85959"));

        article.setPraisedNum(String.valueOf(praisedCount));

    }

    /**
     * The flag must be set before the reload so showComments treats the result as a fresh list
     * after a post.
     */
    @Override
    public void reloadCommonts() {
        commented = true;
        mPresenter.initComments();

    }

    @Override
    public void toggleCollectBtnStatus(boolean isAdd) {
        if (isAdd) {
            ivCollect.setTag(true);
            ivCollect.setImageResource(R.mipmap.article_collection_sel);
        } else {
            ivCollect.setTag(false);
            ivCollect.setImageResource(R.mipmap.article_collection);
        }
    }

    /**
     * Only the first failure starts a refresh. While tokenFailedType is not -1, later failures are
     * ignored, so only one request is repeated afterwards.
     */
    @Override
    public void requestToken(int tag) {
        if (tokenFailedType == -1) {
            tokenFailedType = tag;
            // Clears the stored expiry and the refresh flag before asking the base class to
            // refresh.
            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }
    }

    /**
     * Repeats the request recorded by requestToken, then resets to -1 so the next failure can
     * start another refresh.
     */
    @Override
    public void tokenRefreshSuccess() {
        if (tokenFailedType == 0) {
            mPresenter.loadDetail();
        } else if (tokenFailedType == 1) {
            mPresenter.loadXgArticle();
        } else if (tokenFailedType == 2) {
            mPresenter.initComments();
        }
        tokenFailedType = -1;
    }

    @Override
    public void notifyChangedItemPraise(int position) {
        articleDetailAdapter.notifyItemChangedPraise(position);
    }

    /**
     * Called both by the send button and by the reply dialog callback; the presenter posts the
     * text.
     */
    @Override
    public void confirm(String data) {
        mPresenter.commitComment(data);
    }

    @Override
    public void cancel() {

    }

    /**
     * Copies the reply dialog's text back into the box, or clears the box when the dialog text is
     * empty.
     */
    @Override
    public void onCDismiss(String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            et_write_comment.setText(contentText);
        } else {
            et_write_comment.setText("");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs on every pause, not only on exit, so "zixun" launches send a detail log and a browsing
     * record each time the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ("zixun".equals(actionType)) {
            addDetailLog();
            mPresenter.addBrowsingLogInfo();
        }

    }

    /**
     * Duration is seconds since creation with two decimals, so 12340 ms gives "12.34". userId is
     * sent only when user is set. author is the string "null" when there is no reader info. The
     * body is made with builderRequestBodyEncrypt and 0, and replies are only logged.
     */
    private void addDetailLog() {
        DecimalFormat df = new DecimalFormat("0.00");
        JSONObject jsonObject = new JSONObject();
        long duration = System.currentTimeMillis() - inTime;
        try {
            jsonObject.put("articleId", article.getId());
            jsonObject.put("articleType", article.getArticleType());
            jsonObject.put("currentTime", df.format((double) duration / 1000.0));
            jsonObject.put("uuId", Yqtx.getIMEI(this));
            if (user != null) {
                jsonObject.put("userId", user.getUserId());
            }
            jsonObject.put("author", article.getUserRead() != null ? article.getUserRead().getUserId() : "null");
            jsonObject.put("isDone", is_end ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBodyEncrypt(0, jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .addDetailLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable err = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + err.getCode() + " msg=" + err.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapper) {
                        LogUtil.i(GsonUtil.toJson(wrapper));
                    }
                });
    }

    /**
     * EventBus 获取事件-更新数据
     *
     * @param event
     */
    @Subscribe
    public void onEvent(YQEvent event) {
        // Only code 101 is handled, by re-querying the comment count.
        if (event.getCode() == 101) {
            upCommentNum();
        }
    }

    /**
     * Stores the server count in article.commentNum without touching the counter view. Errors and
     * non-numeric data leave the old value in place.
     */
    private void upCommentNum() {
        //查询最新评论数
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class)
                .queryCommentNum(article.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> stringWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(stringWrapperRspEntity));
                        if (stringWrapperRspEntity.getCode() == 0) {
                            try {
                                article.setCommentNum(Integer.valueOf(stringWrapperRspEntity.getData()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * If MainActivity is not among the tracked activities, it is started by class name before this
     * screen finishes, so leaving lands on the main screen.
     */
    private void startMain() {

        if (ActivityManager.findAcByName("com.dortanor.tuliao.main.activity.MainActivity") == null) {
            LogUtil.d("not find main start~!");
            Intent intent = new Intent();
            intent.setClassName(this, "com.dortanor.tuliao.main.activity.MainActivity");
            startActivity(intent);
        }
        finish();
    }

    /**
     * The back key takes the same path as the back icon and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果返回键按下
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            startMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the video ad and ignores any exception from it. Then it posts the sticky events,
     * unregisters from EventBus, and tears the WebView down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {

        }
        // Only toggleCollectBtnStatus(false) sets the tag to false, so this fires after an
        // uncollect on this screen. An article never collected has a null tag and posts nothing.
        if (ivCollect.getTag() != null && !(boolean) ivCollect.getTag()) {
            EventBus.getDefault().postSticky(new CollectUpdateEvent(article));
        }
        // Posted on every destroy, so listeners get the counts gathered while reading.
        EventBus.getDefault().postSticky(new ArticleEvent(actionType, article));
        EventBus.getDefault().unregister(this);
        if (recyclerViewFitWebView != null) {
            // Loading empty content first stops page work. The view is then removed from its
            // parent before destroy and dropped.
            recyclerViewFitWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            ViewGroup parent = (ViewGroup) recyclerViewFitWebView.getParent();
            parent.removeView(recyclerViewFitWebView);

            recyclerViewFitWebView.destroy();
            recyclerViewFitWebView = null;
        }
    }

    @Override
    public void commentPraised(int position, Comment.CommentBean commentBean) {
        mPresenter.commentPraised(position, commentBean);
    }

    /**
     * Opens the detail screen for that comment, passing its list position.
     */
    @Override
    public void commentReplay(int position, Comment.CommentBean commentBean) {
        CommentDetailActivity.actionStart(this, position, commentBean);
    }

    @Override
    public void cancelCommentPraised(int position, Comment.CommentBean commentBean) {
    }

    /**
     * For request code 100 with RESULT_OK, takes the position and the updated comment from the
     * result. It refreshes that row's reply count, and its praise too when the comment is now
     * praised. A missing position (-1) or comment changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtil.d("RESULT_OK");
            if (requestCode == 100) {
                LogUtil.d("requestCode" + requestCode);
                if (data != null) {
                    LogUtil.d("data");
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        LogUtil.d("position:" + position);
                        Comment.CommentBean bean = data.getParcelableExtra("comment");
                        if (bean != null) {
                            LogUtil.d("comment:" + bean.getChildCommentNum());
                            articleDetailAdapter.notifyItemChangedComment(position, bean.getChildCommentNum());
                            if (bean.isIsPraised()) {
                                articleDetailAdapter.notifyItemChangedPraise(position);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * A share code of 1 from elsewhere records a forward log for this article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        if (event.getCode() == 1) {
            mPresenter.addForwardLog();
        }
    }

    /**
     * Opens the multi-platform share menu for the article's public page; articles without an id
     * cannot be shared. It removes every sticky event on the default bus before posting the sticky
     * string "showShare". The image falls back to a fixed logo when the first cover is empty.
     */
    private void showShare() {
        if (TextUtils.isEmpty(article.getId())) {
            CustomToast.showToast(this, "此文章无法分享");
            return;
        }
        String url = "http://www.article-portal.example/wearticle/" + article.getId();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(article.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(article.getTitle());
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
        if (!TextUtils.isEmpty(article.getCover1())){
            oks.setImageUrl(article.getCover1());
        }else {
            oks.setImageUrl("http://www.article-portal.example/static/images/logo.png");
        }


        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("新闻阅读");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        //初始化Share Menu的回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Counting is skipped when the value stored under "share" already equals this
                // article's id. Otherwise a browse of type "3" and a forward log are recorded.
                if (!mSharedPreferences.getString("share").equals(article.getId())) {
                    mPresenter.addBrowseArtNum("3");
                    mPresenter.addForwardLog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享菜单
        oks.show(this);

    }

    /**
     * Shares directly to the platform named by WechatMoments.NAME without a menu, using share type
     * 4. The text wraps the page URL. Like showShare, it clears all sticky events and posts
     * "showShare" first.
     */
    private void showShareWechatMoments() {
        if (TextUtils.isEmpty(article.getId())) {
            CustomToast.showToast(this, "此文章无法分享");
            return;
        }
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        String url = "http://www.article-portal.example/wearticle/" + article.getId();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(article.getTitle());
        sp.setText("(#来自新闻阅读#" + url + ")");
        sp.setImageUrl(article.getCover1());
        sp.setShareType(4);
        sp.setUrl(url);
        Platform wxmoments = ShareSDK.getPlatform(WechatMoments.NAME); //朋友圈
        wxmoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.d("zzzzzzzz    运行完成");
                // Uses the same "share" guard as the menu share, so the two share paths count
                // alike.
                if (!mSharedPreferences.getString("share").equals(article.getId())) {
                    mPresenter.addBrowseArtNum("3");
                    mPresenter.addForwardLog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.d("zzzzzzz错误类型 " + i + "   " + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wxmoments.share(sp);

    }

    /**
     * Every finish, including the one in startMain, plays the custom exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no, R.anim.activity_out);
    }

    private void showFragmentDialog() {
    }

    /**
     * Lists the report reasons from the activity's checkedJBBEAN. Tapping a label toggles it in
     * the list, and a ticked row shows tv_jb_cx, which unticks it. Each change redraws the whole
     * list.
     */
    class JBAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<JBBEAN> jbbeans;

        public JBAdapter(Context context, List<JBBEAN> jbbeans) {
            this.mContext = context;
            this.jbbeans = jbbeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_article_popup_jb, parent, false);
            return new ViewHodler(itemView);
        }

        /**
         * Binding reads the shared checked list each time, so notifyDataSetChanged after any
         * toggle restyles every row. Listeners are set again on every bind, for the reason bound
         * at that position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHodler viewHodler = (ViewHodler) holder;
            JBBEAN jbbean = jbbeans.get(position);
            if (checkedJBBEAN.contains(jbbean)) {
                viewHodler.tv_jb_cx.setVisibility(View.VISIBLE);
                viewHodler.tv_jb_label.setTextColor(getResources().getColor(R.color.text_gray));
                viewHodler.tv_jb_cx.setOnClickListener(v -> {
                    checkedJBBEAN.remove(jbbean);
                    notifyDataSetChanged();
                });
            } else {
                viewHodler.tv_jb_label.setTextColor(getResources().getColor(R.color.text_black4));
                viewHodler.tv_jb_cx.setVisibility(View.GONE);
            }
            viewHodler.tv_jb_label.setText(jbbean.getName());
            viewHodler.tv_jb_label.setOnClickListener(v -> {
                if (checkedJBBEAN.contains(jbbean)) {
                    checkedJBBEAN.remove(jbbean);
                } else {
                    checkedJBBEAN.add(jbbean);
                }
                notifyDataSetChanged();
            });
        }

        /**
         * Reports zero rows when no reason list was given.
         */
        @Override
        public int getItemCount() {
            if (jbbeans != null) {
                return jbbeans.size();
            }
            return 0;
        }

        class ViewHodler extends RecyclerView.ViewHolder {

            public TextView tv_jb_label;
            public TextView tv_jb_cx;

            public ViewHodler(View itemView) {
                super(itemView);
                tv_jb_label = itemView.findViewById(R.id.tv_jb_label);
                tv_jb_cx = itemView.findViewById(R.id.tv_jb_cx);
            }
        }
    }

    /**
     * One report reason: an id sent in repType and a label shown in the popup.
     */
    class JBBEAN {
        private int id;
        private String name;

        public JBBEAN(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Two reasons are equal when they have the same class and the same id; the name is
         * ignored. This is what checkedJBBEAN's contains and remove go by.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !obj.getClass().equals(getClass())) {
                return false;
            }
            JBBEAN bean = (JBBEAN) obj;
            if (bean.getId() == this.getId()) {
                return true;
            }
            return false;
        }
    }
}
