/*
 * Plays the video clips of one article in order and shows a scrolling detail page for it: an
 * author header with follow, praise and report actions, related articles, and paged comments.
 * VideoPresenter does the loading. It calls back into this activity as its VideoView, and
 * showVideo in turn starts playback and asks for related articles and then comments. PlayerManager
 * callbacks move playback to the next clip and fire a single valid-read request once more than two
 * seconds have played. Token failures are recorded and the failed load is replayed after a
 * refresh. onDestroy posts sticky EventBus events carrying the updated article, and for the
 * "zixun" action type it sends playback logs.
 */
package com.dortanor.tuliao.article.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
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
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.adapter.ArticleVideoDetailAdapter;
import com.dortanor.tuliao.article.detail.adapter.ArticleXgAdapter;
import com.dortanor.tuliao.article.detail.adapter.viewholder.RelevantViewHolder;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Video;
import com.dortanor.tuliao.article.detail.dialog.ReplyDialogFragment;
import com.dortanor.tuliao.article.detail.listener.OnCommentItemClickListener;
import com.dortanor.tuliao.article.detail.presenter.VideoPresenter;
import com.dortanor.tuliao.article.detail.view.VideoDetailHeaderHolder;
import com.dortanor.tuliao.article.detail.view.VideoView;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.manager.PlayerManager;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.event.ArticleEvent;
import com.dortanor.tuliao.event.CollectUpdateEvent;
import com.dortanor.tuliao.event.ShareEvent;
import com.dortanor.tuliao.event.YQEvent;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;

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
 * Opened through the ARouter path or actionStart. The activity is the presenter's VideoView and
 * also takes player state changes, clicks, reply-dialog callbacks and comment-item callbacks.
 */
@Route(path = "/article/video")
public class VideoActivity extends BaseActivity implements VideoView
        , PlayerManager.PlayerStateListener
        , View.OnClickListener
        , ReplyDialogFragment.ReplyDialogFragmentCallback
        , OnCommentItemClickListener {


    /**
     * Bar
     **/
    private LinearLayout ll_title_bar;
    /**
     * Hidden together with the title bar when the orientation listener reports exactly 0 degrees,
     * and shown again for any other reading.
     */
    private LinearLayout ll_bottom_comment_tools;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;

    /**
     * 评论
     **/
    private LinearLayout ll_none_internet;
    /**
     * One list holds the header, the related-articles block and the comment rows, all fed through
     * videoDetailAdapter.
     */
    private RecyclerView rv_article_detail;
    private ArticleVideoDetailAdapter videoDetailAdapter;
    private LinearLayout ll_3icon;
    /**
     * Focus decides the bottom bar layout: with focus the commit button shows and the icon row
     * hides, and without focus the reverse.
     */
    private EditText et_write_comment;
    private TextView btn_commit_comment;
    private ImageView ivComment;
    /**
     * Its text is parsed back into an int in showComments to bump the count locally after the user
     * posts, so it must hold a plain number or "99+".
     */
    private TextView tvCommentCount;
    /**
     * The tag holds a Boolean collected flag. A null tag counts as not collected in onClick, but
     * onDestroy only posts a CollectUpdateEvent when the tag is explicitly false.
     */
    private ImageView ivCollect;
    private ImageView ivShare;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in onCreate, filled by showVideo and updated in place by the praise and follow
     * toggles.
     */
    private VideoDetailHeaderHolder mVdhh;
    private LinearLayoutManager linearlayoutManager;

    /**
     * Filled from the intent before any view reads it. showVideo and upCommentNum then update its
     * read and comment counts, and onDestroy posts it in sticky events.
     */
    private ArticleResult.Article article;
    private VideoPresenter mPresenter;

    private PlayerManager playerManager;
    /**
     * Replaced on every showVideo. It may be null, and each user of it checks for null and empty
     * first.
     */
    private List<Video.ListNewsVideoStoreBean> videoList;
    /**
     * Index of the clip now playing. showVideo resets it to 0 and onComplete advances it. Once it
     * reaches videoList.size() nothing more plays and it stays past the end.
     */
    private int currentPlayVideo = 0;

    /**
     * 提交评论后重新加载评论的标记
     */
    private volatile boolean commented = false;

    /**
     * Compared with "zixun" to decide whether playback logs and browsing logs are sent.
     */
    private String actionType;

    /**
     * -1 means no token refresh is pending. The values 0, 1 and 2 choose which load
     * tokenRefreshSuccess repeats: video, related articles or comments.
     */
    private int tokenFailedType = -1;

    /**
     * 管理有效阅读请求
     **/
    private volatile boolean validRead_Req = false;
    /**
     * Built on the first showPopupWindow call and reused afterwards. Its dismiss listener submits
     * the report.
     */
    private PopupWindow popupWindow_more;
    private JBAdapter jbAdapter;

    /**
     * Report reasons ticked in the popup, shared with JBAdapter. It is cleared each time the popup
     * opens, and contains/remove match entries by id through JBBEAN.equals.
     */
    private List<JBBEAN> checkedJBBEAN = new ArrayList<>();
    /**
     * Playback position in seconds, taken in onStop and in the share callbacks. operateLog sends
     * it, and onDestroy only adds a browsing log when it is above 0.
     */
    private double currentTime;
    /**
     * Seconds reached when a clip completes, kept only when the reported position is non-zero.
     * onDestroy uses it to set is_end.
     */
    private double playTime;

    /**
     * detect network state
     */
    private NetWorkStatusReceiver netWorkStatusReceiver;


    /**
     * Lets collaborators such as the presenter read the launch action type.
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * 标记当前视频是否播放完毕
     */
    private boolean is_end = false;

    /**
     * Passes resume to the player so playback surfaces come back after the activity returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playerManager != null){
            playerManager.onResume();
        }
    }

    /**
     * The order matters: the intent must be read before the title is set from article, and the
     * player must exist before getVideo, whose showVideo callback plays through it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_video);
        //注册广播接收者
        netWorkStatusReceiver = new NetWorkStatusReceiver();
        //设置网络状态改变的IntentFilter
        IntentFilter filter = new IntentFilter();
        // Connectivity broadcasts go to NetWorkStatusReceiver, which resets the player when the
        // network is connected.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        //注册广播
        registerReceiver(netWorkStatusReceiver, filter);


        setEnableLRFinish(true);
        EventBus mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        mPresenter = new VideoPresenter(this);

        getIntentValue();

        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //title bar
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        ll_bottom_comment_tools = (LinearLayout) findViewById(R.id.ll_bottom_comment_tools);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        // Concatenating with "" turns a null title into the text "null" instead of passing null.
        tv_title.setText(article.getTitle() + "");

        ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);

        //评论浏览相关

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        rv_article_detail = (RecyclerView) findViewById(R.id.rv_article_detail);
        linearlayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_article_detail.setLayoutManager(linearlayoutManager);
        videoDetailAdapter = new ArticleVideoDetailAdapter(this);
        videoDetailAdapter.setOnCommentItemClickListener(this);
        rv_article_detail.setAdapter(videoDetailAdapter);
        // Touching the list drops focus from the comment box, which hides the keyboard through the
        // focus listener. Returning false keeps scrolling working.
        rv_article_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_write_comment.clearFocus();
                return false;
            }
        });

        //header
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_video_detail_header, null);
        mVdhh = new VideoDetailHeaderHolder(headerView);

        // Handled in onClick, where ll_share goes straight to the WeChat Moments share.
        mVdhh.ll_share.setOnClickListener(this);

        //评论

        et_write_comment = (EditText) findViewById(R.id.et_write_comment);
        btn_commit_comment = (TextView) findViewById(R.id.btn_commit_comment);
        ll_3icon = (LinearLayout) findViewById(R.id.ll_3icon);

        // Returning false lets the default long-press handling, such as text selection, still run
        // after focus is requested.
        et_write_comment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                et_write_comment.requestFocus();
                return false;
            }
        });
        et_write_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, final boolean hasFocus) {
                if (hasFocus) {
                    // The "USER_STATUS" preference is the login check. When the user is not logged
                    // in, showErrorMsg with this message also opens the login screen.
                    if (mSharedPreferences.getBoolean("USER_STATUS")) {
                        et_write_comment.setHint(R.string.str_yz_common);
                        btn_commit_comment.setVisibility(View.VISIBLE);
                        ll_3icon.setVisibility(View.GONE);
                    } else {
                        showErrorMsg(getString(R.string.str_none_login));
                    }
                } else {
                    if (TextUtils.isEmpty(et_write_comment.getText().toString())) {
                        et_write_comment.setHint(R.string.edit_comment);
                    }
                    btn_commit_comment.setVisibility(View.GONE);
                    ll_3icon.setVisibility(View.VISIBLE);
                }
                // The keyboard change is delayed by 100 ms so it runs after the focus change
                // settles. On gaining focus the keyboard is toggled, and on losing focus it is
                // hidden for this field's window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager systemService = (InputMethodManager) et_write_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (hasFocus) {
                            systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            systemService.hideSoftInputFromWindow(et_write_comment.getWindowToken(), 0);
                        }

                    }
                }, 100);

            }
        });
        // 过滤emoji表情
        InputFilter emojiFilter = EmojiUtil.emojiInputFilter(this);
        // Emoji are filtered first, then input is capped at 250 characters.
        et_write_comment.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(250)});
        btn_commit_comment.setOnClickListener(this);

        ivComment = (ImageView) findViewById(R.id.iv_comment);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivShare = (ImageView) findViewById(R.id.iv_share);

        // Pull-to-refresh is off, and only load-more is active. The spinner is stopped by
        // showComments or closeMoreFooter through finishLoadMore(500).
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            mPresenter.more();
        });

        bindListener();

        // Creates the player that showVideo will use once getVideo returns.
        initPlayer();
        mPresenter.getVideo();
    }

    /**
     * Uses the Parcelable "article" extra when present. Otherwise the article is assembled from
     * string extras, and then "articleType" and "coverType" must be numeric strings or
     * Integer.parseInt throws.
     */
    private void getIntentValue() {
        Intent intent = getIntent();
        actionType = intent.getStringExtra("actionType");
        article = intent.getParcelableExtra("article");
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
            String userId = intent.getStringExtra("userId");
            String nickName = intent.getStringExtra("nickname");
            String photo = intent.getStringExtra("photo");

            article.setFieldId(fieldId);
            article.setId(id);
            article.setTitle(title);
            article.setArticleType(Integer.parseInt(articleType));
            article.setCoverType(Integer.parseInt(coverType));
            article.setCreateTime(createTime);
            article.setCover1(cover1);
            article.setCover2(cover2);
            article.setCover3(cover3);

            // The author ID stored here is later sent as "author" by operateLog.
            ArticleResult.Article.UserReadBean userRead = new ArticleResult.Article.UserReadBean();
            userRead.setUserId(userId);
            userRead.setNickName(nickName);
            userRead.setPhoto(photo);
            article.setUserRead(userRead);

            LogUtil.d("video: " + fieldId + " id:" + id + " title:" + title);
        }
    }

    /**
     * Routes the title bar and bottom bar icons to the shared onClick dispatcher.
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
     * The cover is loaded into the view the player supplies, and only when cover1 is non-null. The
     * orientation listener drives hideOtherView and showOtherView.
     */
    private void initPlayer() {
        playerManager = new PlayerManager(this, getContentView());
        playerManager.setScaleType("wrapContent");
        playerManager.setChangeVideoSize(200,false);
        playerManager.setPlayerStateListener(this);
        playerManager.setOnClickListener(view -> {
            et_write_comment.clearFocus();
        });
        playerManager.setCoverListener(view -> {
            if (article.getCover1() != null){
                Glide.with(VideoActivity.this).load(article.getCover1()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
            }
        });
        // Only a reading of exactly 0 hides the bars. Any other value, including
        // OrientationEventListener.ORIENTATION_UNKNOWN (-1), shows them.
        playerManager.setOrientationEventListener(new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == 0){
                    hideOtherView();
                }else {
                    showOtherView();
                }
            }
        });
    }

    /**
     * Together with showOtherView, only the title bar and bottom comment bar are toggled. The list
     * and player keep their state.
     */
    private void hideOtherView() {
        ll_title_bar.setVisibility(View.GONE);
        ll_bottom_comment_tools.setVisibility(View.GONE);
    }
    private void showOtherView() {
        ll_title_bar.setVisibility(View.VISIBLE);
        ll_bottom_comment_tools.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the screen with an empty action type, so the "zixun" logging stays off.
     */
    public static void actionStart(Context context, ArticleResult.Article article) {
        actionStart(context, "", article);
    }

    /**
     * Any existing VideoActivity found by class simple name is finished first, so a new launch
     * replaces it.
     */
    public static void actionStart(Context context, String actionType, ArticleResult.Article article) {
        ActivityManager.finishAcByName(VideoActivity.class.getSimpleName());
        Intent starter = new Intent(context, VideoActivity.class);
        starter.putExtra("article", article);
        starter.putExtra("actionType", actionType);
        context.startActivity(starter);
    }

    /**
     * One dispatcher for every bound view, chosen by view ID.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.et_write_comment) {
            if (mSharedPreferences.getBoolean("USER_STATUS")) {
                showFragmentDialog();
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        } else if (id == R.id.iv_comment) {
            // Jumps to adapter position 2, one of the positions after the header.
            rv_article_detail.scrollToPosition(2);
        } else if (id == R.id.iv_collect) {
            // A missing tag is treated as not collected, so the first tap collects.
            if (ivCollect.getTag() != null && (boolean) ivCollect.getTag()) {
                mPresenter.cancelCollect();
            } else {
                mPresenter.collect();
            }
        } else if (id == R.id.iv_share) {
            showShare();
        } else if (id == R.id.tv_share || id == R.id.ll_share) {
            showShareWechatMoments();
        } else if (id == R.id.btn_commit_comment) {
            if (mSharedPreferences.getBoolean("USER_STATUS")) {
                // An empty box shows a prompt instead of posting. Otherwise the text goes through
                // confirm to the presenter.
                if (!TextUtils.isEmpty(et_write_comment.getText().toString())) {
                    confirm(et_write_comment.getText().toString());
                } else {
                    showErrorMsg("请输入评论内容");
                }
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        }
    }

    @Override
    public void cancel() {

    }

    /**
     * Reached from the commit button and from the reply dialog callback. The presenter posts the
     * text.
     */
    @Override
    public void confirm(String comment) {
        mPresenter.commitComment(comment);
    }

    /**
     * Writes the dialog's draft text back into the box, or clears the box when the draft is null
     * or empty.
     */
    @Override
    public void onCDismiss(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            et_write_comment.setText(comment);
        } else {
            et_write_comment.setText("");
        }
    }


    /**
     * Converts the position from milliseconds to seconds, then moves to the next clip. For
     * example, with 3 clips, finishing index 2 makes the index 3, which fails the size check, so
     * playback stops there.
     */
    @Override
    public void onComplete() {
        LogUtil.d("video:onComplete current time" + playerManager.getCurrentPosition());

        if (playerManager.getCurrentPosition() != 0){
            playTime = (playerManager.getCurrentPosition()) / 1000.0;
        }

        if (videoList != null && videoList.size() > 0) {
            currentPlayVideo += 1;
            if (currentPlayVideo < videoList.size()) {
                playerManager.play(videoList.get(currentPlayVideo).getUrl());
            }
        }
    }

    @Override
    public void onError() {
        LogUtil.d("video:onError");
    }

    @Override
    public void onLoading() {
        LogUtil.d("video:onLoading");

    }

    @Override
    public void onPlay() {
        LogUtil.d("video:onPlay");

    }

    /**
     * Fires once per activity instance: the flag is set before the request and nothing shown
     * clears it. A position of 2001 ms gives 2.001 > 2.0 and triggers; 2000 ms does not.
     */
    @Override
    public void onProgress(int playTime) {
        if ((playTime / 1000.0) > 2.0 && !validRead_Req) {
            validRead_Req = true;
            mPresenter.validRead();
        }
    }

    @Override
    public ArticleResult.Article getArticle() {
        return this.article;
    }

    /**
     * Parses "USER_INFO" from preferences on first use and caches the result in the inherited user
     * field.
     */
    @Override
    public User getUser_2() {
        if (user == null) {
            user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        }
        return user;
    }

    /**
     * Rebuilds the page from scratch: the adapter is cleared, the header is filled, counts are
     * copied into article, and the first clip plays. Related articles and comments are requested
     * only at the end, so they arrive after the header.
     */
    @Override
    public void showVideo(Video video) {
        if (videoDetailAdapter != null) {
            videoDetailAdapter.clearData();
        }
        //header
        mVdhh.tv_title.setText(video.getTitle());
        Glide.with(this).load(video.getUserReadUserInfo().getPhoto()).transform(new GlideCircleTransform(this)).into(mVdhh.iv_author_icon);
        mVdhh.tv_author_name.setText(video.getUserReadUserInfo().getNickName());
        mVdhh.tv_article_time.setText(video.getUserReadUserInfo().getIntroduction());
        User u = new User();
        u.setNickName(video.getUserReadUserInfo().getNickName());
        u.setUserId(video.getUserReadUserInfo().getUserId());
        u.setPhoto(video.getUserReadUserInfo().getPhoto());
        // The profile route receives a User built only from the video author's nickname, ID and
        // photo.
        mVdhh.iv_author_icon.setOnClickListener(view -> ARouter.getInstance().build("/my/personal").withParcelable("articleUser", u).navigation());
        mVdhh.tv_view_count.setText(video.getReadAmount() + " 次播放");
        article.setReadAmount(video.getReadAmount());
        article.setCommentNum(video.getCommentNum());
        mVdhh.tv_author_name.setOnClickListener(view -> ARouter.getInstance().build("/my/personal").withParcelable("articleUser", u).navigation());
        // When the user already follows, the button gets the followed tag, text and style and a
        // cancel-follow action. Otherwise it keeps its layout appearance and only gets the
        // subscribe action.
        if (video.isIsSubscribe()) {
            mVdhh.tv_follow.setTag(true);
            mVdhh.tv_follow.setText("已关注");
            mVdhh.tv_follow.setTextColor(getResources().getColor(R.color.text_grayC1));
            mVdhh.tv_follow.setBackgroundResource(R.mipmap.article_kuang03);
            mVdhh.tv_follow.setOnClickListener(view -> mPresenter.cancelFollow());
        } else {
            mVdhh.tv_follow.setOnClickListener(view -> mPresenter.subscribeNoUi());
        }
        // 喜欢 不喜欢
        mVdhh.tv_praise.setText(String.valueOf(video.getPraisedNum()));
        if (video.isIsPraised()) {
            mVdhh.iv_praise.setImageResource(R.mipmap.article_praise_red);
            mVdhh.tv_praise.setTextColor(Color.parseColor("#f85959"));
        } else {
            mVdhh.iv_praise.setImageResource(R.mipmap.article_praise_x);
            mVdhh.tv_praise.setTextColor(getResources().getColor(R.color.text_black2));
            // This listener is bound only when the video is not yet praised. Once
            // togglePraiseBtnStatus tags tv_praise true, further taps do nothing.
            mVdhh.ll_praise.setOnClickListener(view -> {
                if (mVdhh.tv_praise.getTag() != null && (boolean) mVdhh.tv_praise.getTag()) {

                } else {
                    mPresenter.praiseNoUi();
                }
            });
        }


        // Reporting requires login. The not-logged-in message also opens the login screen through
        // showErrorMsg.
        mVdhh.ll_no_praise.setOnClickListener(v -> {
            LogUtil.d("tv_no_praise showPopupWindow()");

            if (mSharedPreferences.getBoolean("USER_STATUS")) {
                showPopupWindow();
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        });
        //bottom
        if (video.isIsCollection()) {
            ivCollect.setTag(true);
            ivCollect.setImageResource(R.mipmap.article_collection_sel);
        }
        videoDetailAdapter.addHeaderView(mVdhh);
        videoDetailAdapter.notifyDataSetChanged();

        // A new clip list restarts playback from index 0.
        videoList = video.getListNewsVideoStore();
        if (videoList != null && videoList.size() > 0) {
            this.currentPlayVideo = 0;
            playerManager.play(videoList.get(currentPlayVideo).getUrl());
        }

        /**
         * 相关推荐
         */
        mPresenter.loadXgArticle();


        /**
         * init comments
         */
        mPresenter.initComments();
    }

    /**
     * Adds the related-articles block only when the list is non-null and non-empty. The block is
     * its own RecyclerView, placed inside the detail adapter through the holder.
     */
    @Override
    public void showXgArticle(Other other) {
        if (other != null && other.getNewsArticlePreviewHis() != null && other.getNewsArticlePreviewHis().size() > 0) {
            View relevantView = LayoutInflater.from(this).inflate(R.layout.item_article_relevant, null, false);
            RelevantViewHolder rvh = new RelevantViewHolder(relevantView);
            ArticleXgAdapter articleXgAdapter = new ArticleXgAdapter(this, rvh.rv_relevant);
            LinearLayoutManager linearlayoutManager_2 = new LinearLayoutManager(this);
            rvh.rv_relevant.setLayoutManager(linearlayoutManager_2);
            rvh.rv_relevant.setAdapter(articleXgAdapter);
            articleXgAdapter.setDatas(other.getNewsArticlePreviewHis());
            articleXgAdapter.notifyDataSetChanged();
            videoDetailAdapter.addRelevantViewHolder(rvh);
        }
    }

    /**
     * The selection is cleared on every open. The first call builds the seven reasons with IDs 0
     * to 6 and the popup. Later calls only rebind the rows and show the same popup again.
     */
    private void showPopupWindow() {
        checkedJBBEAN.clear();
        if (popupWindow_more == null) {
            List<JBBEAN> jb_1 = new ArrayList<>();
            JBBEAN jbbean_0 = new JBBEAN(0, "广告");
            JBBEAN jbbean_1 = new JBBEAN(1, "重复、旧闻");
            JBBEAN jbbean_2 = new JBBEAN(2, "格式问题");
            JBBEAN jbbean_3 = new JBBEAN(3, "低俗");
            JBBEAN jbbean_4 = new JBBEAN(4, "标题夸张");
            JBBEAN jbbean_5 = new JBBEAN(5, "与事实不符");
            JBBEAN jbbean_6 = new JBBEAN(6, "侵权（抄袭、侵犯名誉权等）");
            jb_1.add(jbbean_0);
            jb_1.add(jbbean_1);
            jb_1.add(jbbean_2);

            jb_1.add(jbbean_3);
            jb_1.add(jbbean_4);
            jb_1.add(jbbean_5);
            jb_1.add(jbbean_6);

            View view_Popup = LayoutInflater.from(this).inflate(R.layout.article_popupwindow_no_praise, null);
            // The last argument makes the popup focusable, so it takes touch and key input while
            // open. Together with setOutsideTouchable, a tap outside dismisses it.
            popupWindow_more = new PopupWindow(view_Popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow_more.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow_more.setOutsideTouchable(true);
            popupWindow_more.showAtLocation((View) findViewById(R.id.ll_bottom_tools), Gravity.BOTTOM, 0, 0);

            LinearLayoutManager linearlayoutManager_1 = new LinearLayoutManager(this);
            RecyclerView rv_jb = (RecyclerView) view_Popup.findViewById(R.id.rv_jb);
            rv_jb.setLayoutManager(linearlayoutManager_1);
            jbAdapter = new JBAdapter(this, jb_1);
            rv_jb.setAdapter(jbAdapter);

            TextView tv_finish = (TextView) view_Popup.findViewById(R.id.tv_finish);
            tv_finish.setOnClickListener(v -> popupWindow_more.dismiss());
            // Every dismissal submits a report: the finish button, an outside tap, or the success
            // handler's own dismiss call.
            popupWindow_more.setOnDismissListener(() -> report());
        } else {
            jbAdapter.notifyDataSetChanged();
            popupWindow_more.showAtLocation((View) findViewById(R.id.ll_bottom_tools), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Does nothing when no reason is ticked, and asks for login when the cached user is null.
     * Otherwise it posts the ticked reason IDs with the article ID.
     */
    private void report() {
        if (user == null) {
            showErrorMsg(getString(R.string.str_none_login));
            return;
        }
        if (checkedJBBEAN.size() == 0) {
            return;
        }
        JSONObject mJsonObject = new JSONObject();
        StringBuilder sb = new StringBuilder();

        // Joins the IDs with commas in the order they were ticked. For example, ticking 4 and then
        // 1 gives "4,1".
        for (int i = 0; i < checkedJBBEAN.size(); i++) {
            JBBEAN jbbean = checkedJBBEAN.get(i);
            if (i == checkedJBBEAN.size() - 1) {
                sb.append(jbbean.getId());
            } else {
                sb.append(jbbean.getId() + ",");
            }
        }
        try {
            // Article types 3, 4 and 5 are all reported as infoType 5. Any other type is sent as
            // its own value.
            if (article.getArticleType() == 3 || article.getArticleType() == 4 || article.getArticleType() == 5) {
                mJsonObject.put("infoType", 5);
            } else {
                mJsonObject.put("infoType", article.getArticleType());
            }

            mJsonObject.put("repType", sb.toString());
            mJsonObject.put("infoId", article.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(mJsonObject);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class)
                .addInfoReport(DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()), requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> result) {
                        LogUtil.i(GsonUtil.toJson(result));
                        // A code of 0 means success. Any other code and any network error are
                        // silent.
                        if (result.getCode() == 0) {
                            Toast.makeText(getApplicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
                            popupWindow_more.dismiss();
                        }
                    }
                });
    }

    /**
     * The not-logged-in message both opens login and shows a toast. A null message, or one
     * containing "未知", shows no toast.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (getString(R.string.str_none_login).equals(msg)) {
            actionLoginStart();
        }
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(this, msg);
        }
    }

    /**
     * Handles two cases. After the user posts, commented is true: the visible count is raised by
     * one and the list is cleared, so the reloaded first page replaces it. Otherwise the server
     * total is shown when it is above 0. Either way the page is appended and the count is
     * refreshed from the server.
     */
    @Override
    public void showComments(Comment comments) {
        if (commented) {//提交评论后重新加载
            commented = false;
            String commentCount = tvCommentCount.getText().toString();
            if (!TextUtils.isEmpty(commentCount)) {
                try {
                    // Text of "99+" cannot be parsed, so the exception is caught and the label
                    // stays "99+". For example, "98" becomes 99 and shows "99", and "99" becomes
                    // 100 and shows "99+".
                    int valueOf = Integer.valueOf(commentCount);
                    valueOf = valueOf + 1;

                    tvCommentCount.setVisibility(View.VISIBLE);
                    // Counts above 99 show as "99+". 99 itself shows as "99".
                    tvCommentCount.setText(valueOf > 99 ? "99+" : String.valueOf(valueOf));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty label means no count was shown yet, so the user's own comment makes it
                // 1.
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText("1");
            }
            videoDetailAdapter.clearData();
        } else {
            if (comments.getTotal() > 0) {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(comments.getTotal() > 99 ? "99+" : String.valueOf(comments.getTotal()));
            }
        }
        videoDetailAdapter.addDatas(comments.getList());
        videoDetailAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore(500);
        upCommentNum();

    }

    /**
     * Resets the input bar after a post: it empties the text, restores the hint and drops focus,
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
     * The flag must be set before initComments, because showComments reads it to tell a reload
     * apart from a page load.
     */
    @Override
    public void reloadCommonts() {
        commented = true;
        mPresenter.initComments();
    }


    /**
     * Only the first failure is kept until tokenFailedType is reset, so several failing requests
     * start one refresh. The stored expiry and refresh flag are cleared before the inherited
     * refreshToken runs.
     */
    @Override
    public void requestToken(int c) {
        if (tokenFailedType == -1) {
            this.tokenFailedType = c;
            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }

    }

    /**
     * Repeats the load that failed, then returns to -1 so later failures can start a new refresh.
     * Any other code is just reset.
     */
    @Override
    public void tokenRefreshSuccess() {
        if (tokenFailedType == 0) {
            mPresenter.getVideo();
        } else if (tokenFailedType == 1) {
            mPresenter.loadXgArticle();
        } else if (tokenFailedType == 2) {
            mPresenter.initComments();
        }
        tokenFailedType = -1;
    }

    /**
     * Increments the shown praise count locally. If the label cannot be parsed, it shows 1.
     * Tagging tv_praise true blocks further praise taps in the listener set by showVideo.
     */
    @Override
    public void togglePraiseBtnStatus() {
        int praisedNum = 0;
        try {
            praisedNum = Integer.parseInt(mVdhh.tv_praise.getText().toString());
            praisedNum = praisedNum + 1;
        } catch (Exception e) {
            e.printStackTrace();
            praisedNum = 1;
        }
        mVdhh.tv_praise.setTag(true);
        mVdhh.tv_praise.setText(String.valueOf(praisedNum));
        mVdhh.iv_praise.setImageResource(R.mipmap.article_praise_red);
        mVdhh.tv_praise.setTextColor(Color.parseColor("#f85959"));
    }

    /**
     * Keeps the tag in step with the icon, because onClick and onDestroy read the tag, not the
     * image.
     */
    @Override
    public void toggleCollectBtnStatus(boolean status) {
        if (status) {
            ivCollect.setTag(true);
            ivCollect.setImageResource(R.mipmap.article_collection_sel);
        } else {
            ivCollect.setTag(false);
            ivCollect.setImageResource(R.mipmap.article_collection);
        }
    }

    @Override
    public void closeMoreFooter() {
        refreshLayout.finishLoadMore(500);
    }

    /**
     * Resumes playback that onStop paused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        playerManager.start();
    }

    /**
     * Saves the position in seconds before pausing. For example, 45300 ms becomes 45.3, which
     * operateLog later sends as "45.30".
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playerManager != null){
            currentTime = playerManager.getCurrentPosition()/1000.0;
            playerManager.pause();
            LogUtil.d("curentTime:" + currentTime+" t:"+playerManager.getDuration() / 1000.0);
        }
    }

    /**
     * Code 101 only triggers a refresh of the comment count.
     */
    @Subscribe
    public void onEvent(YQEvent yqEvent) {
        if (yqEvent.getCode() == 101) {
            upCommentNum();
        }
    }

    /**
     * Writes the server count into article.commentNum, which onDestroy posts. The tvCommentCount
     * label is not changed, and data that is not numeric leaves the count as it was.
     */
    private void upCommentNum() {// 修改评论数量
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
                    public void onNext(WrapperRspEntity<String> result) {
                        LogUtil.i(GsonUtil.toJson(result));
                        if (result.getCode() == 0) {
                            try {
                                article.setCommentNum(Integer.valueOf(result.getData()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Starts the main activity by class name when ActivityManager has none open, so going back
     * never leaves the app without a main screen. It then finishes this screen.
     */
    private void startMain() {
        if (ActivityManager.findAcByName("com.dortanor.tuliao.main.activity.MainActivity") == null) {
            LogUtil.d("not find main start~!");
            Intent main = new Intent();
            main.setClassName(VideoActivity.this, "com.dortanor.tuliao.main.activity.MainActivity");
            startActivity(main);
        }
        finish();
    }


    /**
     * Publishes results and logs as the screen closes. is_end must be set before operateLog runs,
     * because that is where "isDone" is read. The sticky events are posted before unregistering
     * from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netWorkStatusReceiver);
        if (playerManager != null){
            playerManager.onDestroy();
        }
        LogUtil.d("video: duration ="+playerManager.getDuration()+" playTime="+playTime + " c="+(playerManager.getDuration()/1000.0-playTime));

        // A non-zero playTime means a clip completed with a recorded position, and that is what
        // marks the video as finished for logging.
        if (playTime != 0.0 && !is_end){
            is_end = true;
        }

        if ("zixun".equals(actionType)){
            operateLog("videoSchedule");
            if (currentTime > 0){
                mPresenter.addBrowsingLogInfo();
            }
        }
        // Posted only when the collect tag is explicitly false. A tag that was never set sends no
        // event.
        if (ivCollect.getTag() != null && !(boolean) ivCollect.getTag()) {
            EventBus.getDefault().postSticky(new CollectUpdateEvent(article));
        }

        // Always posted as sticky, so a screen that subscribes later still gets the updated read
        // and comment counts.
        EventBus.getDefault().postSticky(new ArticleEvent(actionType, article));
        EventBus.getDefault().unregister(this);
    }

    /**
     * In landscape, back first returns the player to portrait. Otherwise it goes through
     * startMain. Both paths consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                playerManager.setOrientationPortrait();
                return true;
            }else {
                startMain();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void notifyChangedItemPraise(int position) {
        videoDetailAdapter.notifyItemChangedPraise(position);
    }

    /**
     * Rebinds the click action to match the new state, so the same button alternates between
     * subscribe and cancel-follow.
     */
    @Override
    public void toggleFollowBtnStatus(boolean status) {
        if (status) {
            mVdhh.tv_follow.setTag(true);
            mVdhh.tv_follow.setText("已关注");
            mVdhh.tv_follow.setTextColor(getResources().getColor(R.color.text_grayC1));
            mVdhh.tv_follow.setBackgroundResource(R.mipmap.article_kuang03);
            mVdhh.tv_follow.setOnClickListener(view -> mPresenter.cancelFollow());
        } else {
            mVdhh.tv_follow.setTag(false);
            mVdhh.tv_follow.setText("关注");
            mVdhh.tv_follow.setTextColor(getResources().getColor(R.color.text_white));
            mVdhh.tv_follow.setBackgroundResource(R.mipmap.icon_follow);
            mVdhh.tv_follow.setOnClickListener(view -> mPresenter.subscribeNoUi());
        }
    }

    /**
     * Sends the praise to the presenter and also records a praise log for it.
     */
    @Override
    public void commentPraised(int position, Comment.CommentBean commentBean) {
        mPresenter.commentPraised(position, commentBean);
        mPresenter.addPraisedLogInfo();
    }

    @Override
    public void cancelCommentPraised(int position, Comment.CommentBean commentBean) {

    }

    /**
     * Opens the comment thread. Its result comes back through onActivityResult under request code
     * 102.
     */
    @Override
    public void commentReplay(int position, Comment.CommentBean commentBean) {
        CommentDetailActivity.actionStart(this, position, commentBean);
    }

    /**
     * Updates only when the result is RESULT_OK with request code 102, a position other than -1
     * and a non-null comment. The reply count is always refreshed, and the praise state only when
     * the comment is praised.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 102) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    Comment.CommentBean comment = data.getParcelableExtra("comment");
                    if (comment != null) {
                        videoDetailAdapter.notifyItemChangedComment(position, comment.getChildCommentNum());
                        if (comment.isIsPraised()) {
                            videoDetailAdapter.notifyItemChangedPraise(position);
                        }
                    }
                }
            }
        }
    }

    //广播接受者
    class NetWorkStatusReceiver extends BroadcastReceiver {
        /**
         * Runs on every connectivity broadcast. When the network is connected and the player
         * exists, the player is reset.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                LogUtil.d("网络状态：" + intent.getAction());
            }
            boolean connectNet = NetworkUtils.isNetworkConnected(context);//检查网络状态
            if (connectNet && (playerManager != null)) {
                playerManager.reset();
            }
        }
    }

    /**
     * Draws the report reasons in the popup. Ticked state lives in the activity's checkedJBBEAN,
     * so each tap changes that list and rebinds every row.
     */
    class JBAdapter extends RecyclerView.Adapter {

        private Context mContext;

        public JBAdapter(Context context, List<JBBEAN> jbbeans) {
            mContext = context;
            this.jbbeans = jbbeans;
        }

        private List<JBBEAN> jbbeans;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View jbView = LayoutInflater.from(mContext).inflate(R.layout.item_article_popup_jb, parent, false);
            return new ViewHodler(jbView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHodler viewHodler = ((ViewHodler) holder);
            JBBEAN jbbean = jbbeans.get(position);
            // A ticked row shows the tv_jb_cx control, and tapping it unticks the row.
            if (checkedJBBEAN.contains(jbbean)) {
                viewHodler.tv_jb_cx.setVisibility(View.VISIBLE);
                viewHodler.tv_jb_label.setTextColor(getResources().getColor(R.color.text_gray));
                viewHodler.tv_jb_cx.setOnClickListener(view -> {
                    checkedJBBEAN.remove(jbbean);
                    notifyDataSetChanged();
                });
            } else {
                viewHodler.tv_jb_label.setTextColor(getResources().getColor(R.color.text_black4));
                viewHodler.tv_jb_cx.setVisibility(View.GONE);
            }
            viewHodler.tv_jb_label.setText(jbbean.getName());
            // Tapping the label toggles the reason: it is added when absent and removed when
            // present.
            viewHodler.tv_jb_label.setOnClickListener(v -> {
                if (checkedJBBEAN.contains(jbbean)) {
                    checkedJBBEAN.remove(jbbean);
                } else {
                    checkedJBBEAN.add(jbbean);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return jbbeans != null ? jbbeans.size() : 0;
        }

        /**
         * Holds the label and the untick control of one reason row.
         */
        class ViewHodler extends RecyclerView.ViewHolder {

            public TextView tv_jb_label;
            public TextView tv_jb_cx;

            public ViewHodler(View itemView) {
                super(itemView);

                tv_jb_label = (TextView) itemView.findViewById(R.id.tv_jb_label);
                tv_jb_cx = (TextView) itemView.findViewById(R.id.tv_jb_cx);

            }
        }
    }

    /**
     * A report reason: the ID is sent in repType and the name is the label shown.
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
         * Two reasons are equal when they have the same class and ID. checkedJBBEAN.contains and
         * remove depend on this, so the name plays no part.
         */
        @Override
        public boolean equals(Object obj) {// 重写equals方法
            if (obj != null && obj.getClass().equals(getClass())) {
                return ((JBBEAN) obj).getId() == getId();
            } else {
                return false;
            }
        }

    }



    /**
     * An article without an ID cannot be shared. Otherwise the share panel opens with the article
     * link, title and cover, or a default image when there is no cover. Before that, all sticky
     * events are removed and the sticky String "showShare" is posted.
     */
    private void showShare() {
        if (TextUtils.isEmpty(article.getId())) {
            CustomToast.showToast(this, "此文章无法分享");
            return;
        }
        String url = "http://www.video-share.example/wevideo/" + article.getId();
        // removeAllStickyEvents also drops any other sticky events still held, such as an earlier
        // ArticleEvent or CollectUpdateEvent.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(article.getTitle());
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(article.getTitle());

        // 分享图片，无封面时使用默认图
        if (!TextUtils.isEmpty(article.getCover1())) {
            oks.setImageUrl(article.getCover1());//网络图片rul
        } else {
            oks.setImageUrl("http://www.video-share.example/static/images/logo.png");
        }
        // url分享链接
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite("示例视频");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // On success the current position is saved and the share is logged. The browse count ("3")
        // and forward log are sent only when the stored "share" value is not this article's ID.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // 分享完成
                if (playerManager != null) {
                    currentTime = playerManager.getCurrentPosition()/1000.0;
                }
                operateLog("share");
                if (!mSharedPreferences.getString("share").equals(article.getId())) {
                    mPresenter.addBrowseArtNum("3");
                    mPresenter.addForwardLog();
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // 分享失败

            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 分享取消

            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Shares straight to WeChat Moments as a webpage share, without the picker panel. It uses the
     * same ID check, sticky-event reset and completion handling as showShare.
     */
    private void showShareWechatMoments() {
        if (TextUtils.isEmpty(article.getId())) {
            CustomToast.showToast(this, "此文章无法分享");
            return;
        }
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        String url = "http://www.video-share.example/wevideo/" + article.getId();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(article.getTitle());
        sp.setText("(#来自示例视频#" + url + ")");
        sp.setImageUrl(article.getCover1());

        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);
        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME); //微信朋友圈
        wm.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> hm) {
                LogUtil.d("zzzzzzzz    运行完成");
                if (playerManager != null) {
                    currentTime = playerManager.getCurrentPosition()/1000.0;
                }
                operateLog("share");
                if (!mSharedPreferences.getString("share").equals(article.getId())) {
                    mPresenter.addBrowseArtNum("3");
                    mPresenter.addForwardLog();
                }
            }

            public void onCancel(Platform platform, int i) {

            }

            public void onError(Platform platform, int i, Throwable t) {
                LogUtil.d("zzzzzzz错误类型 " + i + "   " + t.getMessage());
            }
        });
        wm.share(sp);
    }


    /**
     * Code 1 records a forward log on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        if (event.getCode() == 1) {
            mPresenter.addForwardLog();
        }
    }

    /**
     * 视频播放行为日志
     */
    private void operateLog(String videoSing) {
        // Sends nothing unless actionType is "zixun". The body carries the video ID, title,
        // position to two decimals, device ID, user ID when logged in, author ID (or the text
        // "null" when there is no author) and isDone from is_end. It is built with
        // builderRequestBodyEncrypt.
        if (!"zixun".equals(actionType)) {
            return;
        }
        DecimalFormat df   = new DecimalFormat("0.00");
        // This local user is parsed fresh from preferences each call and hides the inherited
        // cached field.
        User user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("refvideoid", article.getId());   //videoId
            mJsonObject.put("title", article.getTitle());
            mJsonObject.put("currentTime", df.format(currentTime));
            mJsonObject.put("uuId", Yqtx.getIMEI(this));
            if (user != null) {
                mJsonObject.put("userId", user.getUserId());
            }

            mJsonObject.put("author", article.getUserRead() != null ? article.getUserRead().getUserId() : "null");
            mJsonObject.put("videoSign", videoSing);
            mJsonObject.put("isDone",is_end ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RetrofitManager.builderRequestBodyEncrypt(0, mJsonObject);
        RetrofitManager.getInstance()
                .createReq(ArticleDetailApi.class)
                .addUserVideoLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("addUserVideoLog onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> result) {
                        LogUtil.i(GsonUtil.toJson(result));
                        if (result.getCode() == 0) {

                        }
                    }
                });
    }

    /**
     * Every path that finishes this screen, including back and startMain, plays the custom exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no, R.anim.activity_out);
    }

    private void showFragmentDialog() {
    }
}
