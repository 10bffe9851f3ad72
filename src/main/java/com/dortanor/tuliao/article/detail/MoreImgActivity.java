/*
 * Shows an image-set article as a swipeable image pager, with a comment list behind it that the
 * comment icon or the back key toggles. onCreate rebuilds the article from the launching intent.
 * It then asks MoreImgPresenter for the images, or, when offline, reads a cached JSON row from
 * ArticleDetailDaoImpl. showImg fills in the author, collect and follow state, and the pages, then
 * requests the first comment page. That page lands in showComments, whose behaviour depends on the
 * shared commented and clear flags. A failed token records which load to replay after refresh.
 * Pausing and destroying the screen report reading logs and post sticky EventBus events.
 */
package com.dortanor.tuliao.article.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.detail.adapter.ArticleCommentAdapter;
import com.dortanor.tuliao.article.detail.adapter.ArticleImagesDetailAdapter;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Img;
import com.dortanor.tuliao.article.detail.dialog.ReplyDialogFragment;
import com.dortanor.tuliao.article.detail.listener.OnCommentItemClickListener;
import com.dortanor.tuliao.article.detail.presenter.MoreImgPresenter;
import com.dortanor.tuliao.article.detail.view.MoreImgView;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.db.bean.ArticleDetailBean;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;
import com.dortanor.tuliao.event.ArticleEvent;
import com.dortanor.tuliao.event.CollectUpdateEvent;
import com.dortanor.tuliao.event.ShareEvent;
import com.dortanor.tuliao.event.YQEvent;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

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
 * Reachable through the ARouter path or through actionStart. As MoreImgView it receives the
 * presenter's results, and it also handles clicks, comment-row actions and reply-dialog callbacks.
 */
@Route(path = "/article/moreimg")
public class MoreImgActivity extends BaseActivity implements MoreImgView, ReplyDialogFragment.ReplyDialogFragmentCallback, View.OnClickListener, OnCommentItemClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;

    /**
     * The offline panel doubles as a retry button: onClick routes a tap on it back to
     * presenter.getImg.
     */
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * Created after getIntentValue so that, when it calls back into getArticle, the article
     * already exists.
     */
    private MoreImgPresenter mPresenter;

    /**
     * Holds the comment list. Pull-to-refresh is turned off, and pulling up loads the next comment
     * page through the presenter.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_article_detail;
    private ArticleCommentAdapter articleDetailAdapter;
    private LinearLayoutManager linearlayoutManager;
    private ViewPager vp_article_images_detail;
    private ArticleImagesDetailAdapter articleImagesDetailAdapter;

    /**
     * Set by reloadCommonts after a comment is posted. The next showComments then adds one to the
     * visible count instead of showing the server total.
     */
    private volatile boolean commented = false;
    /**
     * When true, the next showComments empties the adapter before adding the new page, so the list
     * restarts from the first page.
     */
    private volatile boolean clear = false;
    /**
     * Comes from the intent, or is rebuilt from string extras. showImg and upCommentNum update its
     * read and comment counts, and onDestroy posts it in ArticleEvent.
     */
    private ArticleResult.Article article;
    /**
     * The value "zixun" turns on the browsing, detail and forward logs. The value is also sent
     * back in ArticleEvent.
     */
    private String actionType;

    /**
     * Only the first failure is recorded; later failures are ignored until tokenRefreshSuccess
     * resets it to -1.
     */
    private int tokenFailedType = -1;//-1:正常,0加载图文，2加载回复

    private ImageView ivIcon;
    private TextView tvNickname;
    private TextView tvTime;
    private ImageView ivFollow;
    private EditText et_write_comment;
    private TextView btn_commit_comment;

    private ImageView ivComment;
    private TextView tvCommentCount;
    private ImageView ivCollect;
    private ImageView ivShare;
    private LinearLayout ll_3icon;

    /**
     * Start time in milliseconds. addDetailLog subtracts it from the current time to get how long
     * the page has been shown.
     */
    private long inTime = 0l;
    /**
     * Becomes true once the last image page is selected, or at once when there is exactly one
     * image. It is never reset and is reported as isDone.
     */
    private boolean is_end = false;

    /**
     * Returns whatever the actionType extra held, which is null when it was absent, or "" when
     * started through the short actionStart overload.
     */
    @Override
    public String getActionType() {
        return actionType;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_img);
        // Registered here for the YQEvent and ShareEvent subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Measured from creation, so every later onPause report covers the whole time since the
        // screen opened.
        inTime = System.currentTimeMillis();

        // Must run before the title is set below, because that line dereferences article.
        getIntentValue();
        mPresenter = new MoreImgPresenter(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        // String.valueOf shows a missing title as the text "null" rather than failing.
        tv_title.setText(String.valueOf(article.getTitle()));
        ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);

        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivFollow = (ImageView) findViewById(R.id.iv_follow);

        vp_article_images_detail = (ViewPager) findViewById(R.id.vp_article_images_detail);
        articleImagesDetailAdapter = new ArticleImagesDetailAdapter(this);
        // Tapping an image drops focus from the comment box; the focus listener then hides the
        // keyboard and the send button.
        articleImagesDetailAdapter.setOnClickCallback((text) -> {
            et_write_comment.clearFocus();
        });
        vp_article_images_detail.setAdapter(articleImagesDetailAdapter);
        // Returning false leaves the touch unconsumed, so the pager still swipes.
        vp_article_images_detail.setOnTouchListener((view, motionEvent) -> {
            et_write_comment.clearFocus();
            return false;
        });
        vp_article_images_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("查看第：" + position + "图");
                //当滑动到最后的时候表示看完了
                if (position == articleImagesDetailAdapter.getCount() - 1) {
                    is_end = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rv_article_detail = (RecyclerView) findViewById(R.id.rv_article_detail);
        linearlayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_article_detail.setLayoutManager(linearlayoutManager);
        articleDetailAdapter = new ArticleCommentAdapter(this, rv_article_detail);
        articleDetailAdapter.setOnCommentItemClickListener(this);
        rv_article_detail.setAdapter(articleDetailAdapter);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Once the header is pulled more than 80 pixels, the comment list is hidden and
                // the image pager shown again.
                if (offset > 80) {
                    refreshLayout.setVisibility(View.GONE);
                    vp_article_images_detail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                LogUtil.d("onHeaderReleasing");
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                LogUtil.d("onHeaderReleased");
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                LogUtil.d("onHeaderStartAnimator");
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                LogUtil.d("onHeaderFinish");
            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }


        });
        // Only logs; no reload happens here.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtil.d("走了么");
        });
        // The next page arrives through showComments, or through closeMoreFooter when no more
        // pages exist.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.more());

        et_write_comment = (EditText) findViewById(R.id.et_write_comment);
        btn_commit_comment = (TextView) findViewById(R.id.btn_commit_comment);

        ll_3icon = (LinearLayout) findViewById(R.id.ll_3icon);

        // A long press forces focus into the box, which runs the focus logic below; returning
        // false keeps the normal long-press handling.
        et_write_comment.setOnLongClickListener(view -> {
            et_write_comment.requestFocus();
            return false;
        });
        // On gaining focus, a logged-in user (USER_STATUS) gets the send button in place of the
        // three icons; others get the login message, which opens login. On losing focus, the
        // placeholder hint is restored only if the box is empty, and the icons come back.
        et_write_comment.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                if (mSharedPreferences.getBoolean("USER_STATUS")) {
                    et_write_comment.setHint(R.string.str_yz_common);
                    btn_commit_comment.setVisibility(View.VISIBLE);
                    ll_3icon.setVisibility(View.GONE);
                } else {
                    showErrorMsg(getString(R.string.str_none_login));
                }
            } else {
                // 此处为失去焦点时的处理内容
                if (TextUtils.isEmpty(et_write_comment.getText().toString())) {
                    et_write_comment.setHint(R.string.edit_comment);
                }
                btn_commit_comment.setVisibility(View.GONE);
                ll_3icon.setVisibility(View.VISIBLE);
            }
            // The keyboard change runs 100 ms later. It uses hasFocus as captured when focus
            // changed, not the focus state at that later moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) et_write_comment.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (hasFocus) {
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    } else {
                        inputManager.hideSoftInputFromWindow(et_write_comment.getWindowToken(), 0);
                    }
                }
            }, 100);
        });
        InputFilter emojiFilter = EmojiUtil.emojiInputFilter(this);
        // Emoji are filtered first, then input is capped at 250 characters.
        et_write_comment.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(250)});
        btn_commit_comment.setOnClickListener(this);

        ivComment = (ImageView) findViewById(R.id.iv_comment);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivShare = (ImageView) findViewById(R.id.iv_share);

        bindListener();

        // Online, the presenter loads the images. Offline, a cached row keyed by article id is
        // parsed into Img and shown directly. Only when no cached data exists is the offline panel
        // shown.
        if (Yqtx.checkInternet(this)) {
            ll_none_internet.setVisibility(View.GONE);
            this.mPresenter.getImg();
        } else {
            ArticleDetailBean bean = this.getArticleDetailDaoImpl().queryData(this.getArticle().getId());
            if (bean != null && bean.getData() != null) {
                this.showImg(GsonUtil.fromJSON(bean.getData(), Img.class));
            } else {
                ll_none_internet.setVisibility(View.VISIBLE);
                iv_refresh.setImageResource(R.mipmap.none_internet);
            }
        }
    }


    @Override
    public ArticleDetailDaoImpl getArticleDetailDaoImpl() {
        return ArticleDetailDaoImpl.getInstance(this);
    }

    /**
     * A Parcelable article extra takes priority. Otherwise one is assembled from separate string
     * extras, where articleType and coverType must hold decimal integers because Integer.parseInt
     * throws NumberFormatException on anything else.
     */
    private void getIntentValue() {
        Intent intent = this.getIntent();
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
            String nickname = intent.getStringExtra("nickname");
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
            ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
            userReadBean.setUserId(userId);
            userReadBean.setNickName(nickname);
            userReadBean.setPhoto(photo);
            article.setUserRead(userReadBean);
            LogUtil.d("img: " + fieldId + " id:" + id + " title:" + title);
        }
    }


    /**
     * Every view here is sent to onClick. The follow icon's listener is later replaced by showImg
     * and toggleSubscribeBtnStatus.
     */
    private void bindListener() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_none_internet.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * Hides the pager so only the retry panel is visible.
     */
    @Override
    public void noInternet() {
        ll_none_internet.setVisibility(View.VISIBLE);
        vp_article_images_detail.setVisibility(View.GONE);
    }

    /**
     * Starts with an empty actionType, so none of the "zixun" logging runs.
     */
    public static void actionStart(Context context, ArticleResult.Article article) {
        actionStart(context, "", article);
    }

    public static void actionStart(Context context, String actionType, ArticleResult.Article article) {
        // Asks ActivityManager to finish an open instance with this simple class name before
        // starting a new one.
        ActivityManager.finishAcByName(MoreImgActivity.class.getSimpleName());
        Intent intent = new Intent(context, MoreImgActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("actionType", actionType);
        context.startActivity(intent);
    }

    /**
     * Records which load failed and clears the stored TOKEN_OUT_TIME. It then marks TOKEN_REFRESH
     * false and starts the base class refresh. While a refresh is pending, further calls do
     * nothing.
     */
    @Override
    public void requestToken(int type) {
        if (this.tokenFailedType == -1) {
            this.tokenFailedType = type;
            this.mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
            this.mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }
    }

    /**
     * Replays the recorded load: type 0 reloads the images, type 2 reloads the comments. Any other
     * type only resets the marker, so the next failure can start a new refresh.
     */
    @Override
    public void tokenRefreshSuccess() {
        if (this.tokenFailedType == 0) {
            this.mPresenter.getImg();
        } else if (this.tokenFailedType == 2) {
            this.mPresenter.initComments();
        }

        this.tokenFailedType = -1;
    }


    /**
     * Two modes. After a posted comment, the visible count goes up by one: "12" becomes "13", 99
     * becomes "99+", an unparsable "99+" is caught and left as is, and empty becomes "1".
     * Otherwise the load-more footer closes and the server total is shown, so 150 shows as "99+"
     * and 0 leaves the text untouched.
     */
    @Override
    public void showComments(Comment comment) {
        if (this.commented) {
            this.commented = false;
            String cc = tvCommentCount.getText().toString();

            if (!TextUtils.isEmpty(cc)) {
                try {
                    Integer cci = Integer.valueOf(cc) + 1;
                    tvCommentCount.setVisibility(View.VISIBLE);
                    tvCommentCount.setText(cci > 99 ? "99+" : String.valueOf(cci));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText("1");
            }

            this.refreshLayout.finishRefresh(500);
        } else {
            this.refreshLayout.finishLoadMore(500);

            if (comment.getTotal() > 0) {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(comment.getTotal() > 99 ? "99+" : String.valueOf(comment.getTotal()));
            }
        }

        // Clearing happens after the count update but before adding rows, so a reload replaces the
        // list rather than appending a duplicate first page.
        if (this.clear) {
            this.clear = false;
            this.refreshLayout.finishRefresh(500);

            this.articleDetailAdapter.clearData();
        }

        this.articleDetailAdapter.addDatas(comment.getList());
        this.articleDetailAdapter.notifyDataSetChanged();

        // Re-reads the comment count from the server into article, so ArticleEvent carries it.
        this.upCommentNum();
    }

    /**
     * Reloads the first comment page in place of the current list without changing the visible
     * count.
     */
    public void refreshCommonts() {
        this.clear = true;
        this.mPresenter.initComments();
    }


    /**
     * Sets both flags: the list restarts from page one and the visible count rises by one.
     */
    @Override
    public void reloadCommonts() {
        this.commented = true;
        this.clear = true;
        this.mPresenter.initComments();
    }

    /**
     * clearFocus triggers the focus listener, which hides the keyboard after its delay.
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
     * Parses the stored USER_INFO JSON only once and caches it in the inherited user field.
     * addDetailLog reads that same field.
     */
    @Override
    public User getUser_2() {
        if (user == null) {
            user = GsonUtil.fromJSON(this.mSharedPreferences.getString("USER_INFO"), User.class);
        }
        return user;
    }

    @Override
    public ArticleResult.Article getArticle() {
        return this.article;
    }

    /**
     * Used for both network and cached data. It always ends by requesting comments, so comments
     * load only after the images are shown.
     */
    @Override
    public void showImg(Img img) {
        ll_none_internet.setVisibility(View.GONE);
        vp_article_images_detail.setVisibility(View.VISIBLE);
        // Copies the server counts into article so the event posted on destroy reflects them.
        this.article.setReadAmount(img.getReadAmount());
        this.article.setCommentNum(img.getCommentNum());

        // The author avatar is cropped to a circle at 80 dp square, with icon_none_photo as both
        // placeholder and error image.
        Glide.with(this)
                .load(img.getUserReadUserInfo().getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(R.mipmap.icon_none_photo)
                .placeholder(R.mipmap.icon_none_photo)
                .dontAnimate()
                .override(DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 80))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(this))
                .into(ivIcon);

        tvNickname.setText(img.getUserReadUserInfo().getNickName());
        // The time view shows the author's introduction text.
        tvTime.setText(img.getUserReadUserInfo().getIntroduction());

        // Built from the author info and passed as "articleUser" to the personal page route from
        // both the avatar and the nickname.
        User user = new User();
        user.setNickName(img.getUserReadUserInfo().getNickName());
        user.setUserId(img.getUserReadUserInfo().getUserId());
        user.setPhoto(img.getUserReadUserInfo().getPhoto());
        ivIcon.setOnClickListener(view -> {
            ARouter.getInstance().build("/my/personal").withParcelable("articleUser", user).navigation();
        });
        tvNickname.setOnClickListener(view -> {
            ARouter.getInstance().build("/my/personal").withParcelable("articleUser", user).navigation();
        });

        // Only the collected case sets the tag. Otherwise the tag stays null, which onClick treats
        // as not collected and onDestroy skips.
        if (img.isIsCollection()) {
            ivCollect.setTag(true);
            ivCollect.setImageResource(R.mipmap.article_collection_sel);
        }

        // Replaces the onClick listener: while subscribed, a tap unfollows; otherwise it
        // subscribes.
        if (img.isIsSubscribe()) {
            LogUtil.d("isIsSubscribe");
            ivFollow.setImageResource(R.mipmap.article_follow_gray);

            ivFollow.setOnClickListener(view -> mPresenter.cancelFollow());
        } else {
            LogUtil.d("no isIsSubscribe");
            ivFollow.setImageResource(R.mipmap.article_follow);

            ivFollow.setOnClickListener(view -> mPresenter.subscribeNoUi());
        }

        // A null list leaves is_end unchanged; a list of exactly one image counts as fully read.
        if (img.getListNewsAtlasImage() != null && img.getListNewsAtlasImage().size() == 1) {
            is_end = true;
        }

        this.articleImagesDetailAdapter.setDatas(img.getListNewsAtlasImage());
        this.articleImagesDetailAdapter.notifyDataSetChanged();

        this.mPresenter.initComments();
    }

    /**
     * The login message both opens the login screen and shows as a toast. Messages containing "未知"
     * are not shown, and null shows nothing.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (getString(R.string.str_none_login).equals(msg)) {
            actionLoginStart();
        }

        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(this, msg, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for every view wired in bindListener and for the send button.
        int vid = view.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.iv_right) {
        } else if (vid == R.id.ll_none_internet) {
            this.mPresenter.getImg();
        } else if (vid == R.id.iv_follow) {
            // Only reached before showImg replaces the follow icon's listener.
            if (this.mSharedPreferences.getBoolean("USER_STATUS")) {
                this.mPresenter.subscribeNoUi();
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        } else if (vid == R.id.et_write_comment) {
            if (this.mSharedPreferences.getBoolean("USER_STATUS")) {
                showFragmentDialog();
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        } else if (vid == R.id.iv_comment) {
            // The comment icon and the count text both flip between the image pager and the
            // comment list.
            if (this.vp_article_images_detail.getVisibility() == View.VISIBLE) {
                this.vp_article_images_detail.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                this.vp_article_images_detail.setVisibility(View.VISIBLE);
                this.refreshLayout.setVisibility(View.GONE);
            }
        } else if (vid == R.id.tv_comment_count) {
            if (this.vp_article_images_detail.getVisibility() == View.VISIBLE) {
                this.vp_article_images_detail.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                this.vp_article_images_detail.setVisibility(View.VISIBLE);
                this.refreshLayout.setVisibility(View.GONE);
            }
        } else if (vid == R.id.iv_collect) {
            // A null or false tag means not collected, so the tap collects; a true tag cancels.
            if (this.ivCollect.getTag() != null && (Boolean) this.ivCollect.getTag()) {
                this.mPresenter.cancelCollect();
            } else {
                this.mPresenter.collect();
            }
        } else if (vid == R.id.iv_share) {
            showShare();
        } else if (vid == R.id.btn_commit_comment) {
            // Posting needs a logged-in user and non-empty text; each failing check shows its own
            // message.
            if (this.mSharedPreferences.getBoolean("USER_STATUS")) {
                if (!TextUtils.isEmpty(this.et_write_comment.getText().toString())) {
                    this.confirm(this.et_write_comment.getText().toString());
                } else {
                    showErrorMsg("请输入评论内容");
                }
            } else {
                showErrorMsg(getString(R.string.str_none_login));
            }
        }
    }

    private void showFragmentDialog() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onCDismiss(String value) {
    }

    /**
     * Keeps the tag in step with the icon. A false tag makes onDestroy post CollectUpdateEvent.
     */
    @Override
    public void toggleCollectBtnStatus(boolean isCollection) {
        if (isCollection) {
            ivCollect.setTag(true);
            ivCollect.setImageResource(R.mipmap.article_collection_sel);
        } else {
            ivCollect.setTag(false);
            ivCollect.setImageResource(R.mipmap.article_collection);
        }
    }

    /**
     * Also swaps the click action, so the next tap does the opposite of the current state.
     */
    @Override
    public void toggleSubscribeBtnStatus(boolean isSubscribe) {
        if (isSubscribe) {
            ivFollow.setTag(true);
            ivFollow.setImageResource(R.mipmap.article_follow_gray);

            ivFollow.setOnClickListener(view -> mPresenter.cancelFollow());
        } else {
            ivFollow.setTag(false);
            ivFollow.setImageResource(R.mipmap.article_follow);

            ivFollow.setOnClickListener(view -> mPresenter.subscribeNoUi());
        }
    }

    @Override
    public void notifyChangedItemPraise(int position) {
        // The adapter updates the praise state of that row only.
        this.articleDetailAdapter.notifyItemChangedPraise(position);
    }

    @Override
    public void commentPraised(int position, Comment.CommentBean comment) {
        this.mPresenter.commentPraised(position, comment);
    }

    @Override
    public void cancelCommentPraised(int position, Comment.CommentBean comment) {
    }

    @Override
    public void commentReplay(int position, Comment.CommentBean comment) {
        // Opens the comment detail screen for this row.
        CommentDetailActivity.actionStart(this, position, comment);
    }

    @Override
    public void closeMoreFooter() {
        // Closes the footer after 500 ms and marks that no more data exists, so pulling up no
        // longer loads.
        this.refreshLayout.finishLoadMore(500, true, true);
    }

    @Override
    public void confirm(String content) {
        // Sends the text to the presenter. The reply-dialog callback and the send button both end
        // here.
        this.mPresenter.commitComment(content);
    }

    /**
     * Back first returns from the comment list to the images; from the images it goes to the main
     * screen and closes this one. The key is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.vp_article_images_detail.getVisibility() == View.GONE) {
                this.vp_article_images_detail.setVisibility(View.VISIBLE);
                this.refreshLayout.setVisibility(View.GONE);
            } else {
                this.startMain();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful result for request code 101 that carries a valid position. It
        // updates that row's reply count, and its praise state when the returned comment is
        // praised.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                Comment.CommentBean commentBean = data.getParcelableExtra("comment");
                if (commentBean != null) {
                    this.articleDetailAdapter.notifyItemChangedComment(position, commentBean.getChildCommentNum());

                    if (commentBean.isIsPraised()) {
                        this.articleDetailAdapter.notifyItemChangedPraise(position);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(YQEvent event) {
        // Only code 101 triggers a recount; other codes are ignored.
        if (event.getCode() == 101) {
            this.upCommentNum();
        }
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread. With
     * code 0 and numeric data, only article's comment count changes. Errors and non-numeric data
     * leave it unchanged, and the visible count text is not touched.
     */
    private void upCommentNum() {
        RetrofitManager.getInstance()
                .createReq(ArticleDetailApi.class)
                .queryCommentNum(this.article.getId())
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
                    public void onNext(WrapperRspEntity<String> rspEntity) {
                        LogUtil.i(GsonUtil.toJson(rspEntity));
                        if (rspEntity.getCode() == 0) {
                            try {
                                article.setCommentNum(Integer.valueOf(rspEntity.getData()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                });
    }

    /**
     * Starts MainActivity by class name only when ActivityManager finds no instance of it, then
     * always finishes this screen.
     */
    private void startMain() {
        if (ActivityManager.findAcByName("com.dortanor.tuliao.main.activity.MainActivity") == null) {
            LogUtil.d("not find main start~!");
            Intent intent = new Intent();
            intent.setClassName(this, "com.dortanor.tuliao.main.activity.MainActivity");
            this.startActivity(intent);
        }

        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // CollectUpdateEvent is posted only when the tag is false, meaning
        // toggleCollectBtnStatus(false) ran during this visit.
        if (this.ivCollect.getTag() != null) {
            if (!(Boolean) this.ivCollect.getTag()) {
                EventBus.getDefault().postSticky(new CollectUpdateEvent(this.article));
            }
        }

        // Sticky posting lets a subscriber that registers later still receive the updated article
        // and its actionType.
        EventBus.getDefault().postSticky(new ArticleEvent(this.actionType, this.article));
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty article id stops with a toast. Otherwise the share link is built from the id, and
     * cover1 or a default logo is used as the image.
     */
    private void showShare() {
        if (TextUtils.isEmpty(this.article.getId())) {
            CustomToast.showToast(this, "此文章无法分享");
            return;
        }

        String url = "http://www.demo-app.example/wephoto/" + this.article.getId();

        // Removes every sticky event on the bus, not only this screen's, before posting the string
        // "showShare" as sticky.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(article.getTitle());
        oks.setTitleUrl(url);
        oks.setText(article.getTitle());
        String imgUrl = "";
        if (!TextUtils.isEmpty(article.getCover1())) {
            oks.setImageUrl(article.getCover1());
        } else {
            imgUrl = "http://www.demo-app.example/static/images/logo.png";
            oks.setImageUrl(imgUrl);
        }

        oks.setUrl(url);
        oks.setComment("");
        oks.setSite("示例应用");
        oks.setSiteUrl(url);
        PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // When the stored "share" value equals this article's id, the completed share is
                // not counted. Otherwise a browse count of type "3" is added, plus a forward log
                // for "zixun".
                if (mSharedPreferences.getString("share").equals(article.getId())) {
                    return;
                }
                mPresenter.addBrowseArtNum("3");
                if ("zixun".equals(actionType)) {
                    mPresenter.addForwardLog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        };
        oks.setCallback(platformActionListener);
        oks.show(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        // Only code 1 adds a forward log, delivered on the main thread.
        if (event.getCode() == 1) {
            this.mPresenter.addForwardLog();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including from back handling and startMain, uses these enter and exit
        // animations.
        overridePendingTransition(R.anim.activity_no, R.anim.activity_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so leaving and returning sends more than one report, each measured
        // from inTime.
        if ("zixun".equals(actionType)) {
            addDetailLog();
            this.mPresenter.addBrowsingLogInfo();
        }
    }

    /**
     * 数据结束上报
     */
    private void addDetailLog() {
        // Duration is in seconds with two decimals: 8500 ms gives "8.50". userId is included only
        // if user was loaded earlier. A missing author becomes the string "null", and isDone is 1
        // or 0 from is_end.
        DecimalFormat df = new DecimalFormat("0.00");
        JSONObject json = new JSONObject();
        long showtime = System.currentTimeMillis() - inTime;
        try {
            json.put("articleId", article.getId());
            json.put("articleType", article.getArticleType());
            json.put("currentTime", df.format((double) showtime / 1000));
            json.put("uuId", Yqtx.getIMEI(this));
            if (user != null) {
                json.put("userId", user.getUserId());
            }
            json.put("author", article.getUserRead() != null ? article.getUserRead().getUserId() : "null");
            json.put("isDone", (is_end == true) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is wrapped in an encrypted request body. The response is only logged, and
        // errors are only logged through NetErrorUtil.
        RequestBody requestBody = RetrofitManager.builderRequestBodyEncrypt(0, json);
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .addDetailLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable networkException = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + networkException.getCode() + " msg=" + networkException
                                .message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> rspEntity) {
                        LogUtil.i(GsonUtil.toJson(rspEntity));
                    }


                });
    }
}
