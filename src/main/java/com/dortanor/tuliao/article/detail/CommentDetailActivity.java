/*
 * Screen showing one comment together with its replies. The parent comment and its list position
 * arrive through the intent; the comment is drawn into a header view, and its child replies are
 * loaded through CommentPresenter into a RecyclerView with pull-to-refresh and load-more. The
 * activity implements CommentView, so the presenter answers through refresh, more,
 * closeCommitComment, togglePraiseBtnStatus and the token methods. Replies are typed either in the
 * inline EditText or in a ReplyDialogFragment whose position follows the soft keyboard. On back,
 * the updated comment and its position are returned as the activity result.
 */
package com.dortanor.tuliao.article.detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.detail.adapter.ArticleCommentAdapter;
import com.dortanor.tuliao.article.detail.adapter.viewholder.CommentViewHolder;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.dialog.ReplyDialogFragment;
import com.dortanor.tuliao.article.detail.interfaces.onInputLayoutChangeListener;
import com.dortanor.tuliao.article.detail.listener.OnCommentItemClickListener;
import com.dortanor.tuliao.article.detail.presenter.CommentPresenter;
import com.dortanor.tuliao.article.detail.view.CommentView;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.event.YQEvent;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentDetailActivity extends BaseActivity
    implements CommentView, ReplyDialogFragment.ReplyDialogFragmentCallback, View.OnClickListener,
    OnCommentItemClickListener {

  private CommentPresenter mPresenter;

  private TextView tv_title;

  private ImageView iv_back;
  private ImageView iv_right;
  private ImageView ivPraise;
  private ImageView ivShare;
  private ImageView iv_loading;

  private SmartRefreshLayout refreshLayout;
  private RecyclerView rv_comment_detail;
  private LinearLayoutManager linearLayoutManager;

  private ArticleCommentAdapter articleCommentAdapter;
  private CommentViewHolder viewHolder;

  private FrameLayout ll_comment_header;
  private EditText et_write_comment;
  private TextView btn_commit_comment;
  private LinearLayout ll_3icon;

  /**
   * Index of the comment in the caller's list, or -1 when none was given. It is sent back
   * unchanged so the caller can find the row to update.
   */
  private int position = -1;

  /**
   * Parent comment taken from the intent. Its praised flag and reply count are updated here, and
   * it is returned in the result.
   */
  private Comment.CommentBean mComment;

  /**
   * Most recently shown dialog. Each show replaces it, and the keyboard layout listener reads it.
   */
  private ReplyDialogFragment replyDialogFragment;

  /**
   * -1 means no token refresh is running. Otherwise it holds the failure type that started the
   * refresh, so only one refresh runs at a time.
   */
  private int tokenFailedType = -1;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);

    // Registered here and unregistered in onDestroy.
    EventBus.getDefault().register(this);

    setEnableLRFinish(true);

    //获取输入法打开的状态
    getWindow().getDecorView()
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(new onInputLayoutChangeListener(getWindow().getDecorView()) {
          // A drop of more than 200 in the visible bottom counts as the keyboard opening, and the
          // dialog moves up by that amount. For example, oldBottom 1920 and bottom 1100 give 820,
          // so setY(820). Any smaller change, including the bottom growing back, dismisses the
          // dialog.
          @Override public void onLayoutChange(int bottom, int oldBottom) {
            if (replyDialogFragment != null) {
              int difValue = oldBottom - bottom;
              try {
                if (difValue > 200) {
                  replyDialogFragment.setY(oldBottom - bottom);
                } else {
                  replyDialogFragment.dismiss();
                }
              } catch (IllegalStateException e) {
                e.printStackTrace();
              }
            }
          }
        });

    mPresenter = new CommentPresenter(this);

    Intent intent = getIntent();
    // mComment is used without a null check when the header is bound below, so callers must supply
    // the "comment" extra, as actionStart does.
    mComment = intent.getParcelableExtra("comment");
    position = intent.getIntExtra("position", -1);

    iv_back = (ImageView) findViewById(R.id.iv_back);
    iv_right = (ImageView) findViewById(R.id.iv_right);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText(getString(R.string.str_comment_detail));
    ll_comment_header = (FrameLayout) findViewById(R.id.ll_comment_header);
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    rv_comment_detail = (RecyclerView) findViewById(R.id.rv_comment_detail);

    // Touching the header or the list clears the input's focus, which makes the focus listener
    // hide the send button and the keyboard. Returning false lets the touch go on to normal
    // handling, such as scrolling.
    ll_comment_header.setOnTouchListener((v, event) -> {
      et_write_comment.clearFocus();
      return false;
    });
    rv_comment_detail.setOnTouchListener((v, event) -> {
      et_write_comment.clearFocus();
      return false;
    });

    articleCommentAdapter = new ArticleCommentAdapter(this, rv_comment_detail);
    linearLayoutManager = new LinearLayoutManager(this);
    rv_comment_detail.setLayoutManager(linearLayoutManager);
    rv_comment_detail.setAdapter(articleCommentAdapter);

    articleCommentAdapter.setChildComment(true);
    articleCommentAdapter.setOnCommentItemClickListener(this);
    iv_loading = (ImageView) findViewById(R.id.iv_loading);
    et_write_comment = (EditText) findViewById(R.id.et_write_comment);
    btn_commit_comment = (TextView) findViewById(R.id.btn_commit_comment);

    ll_3icon = (LinearLayout) findViewById(R.id.ll_3icon);

    // A long press requests focus so editing can start. Returning false keeps the default
    // long-click behaviour.
    et_write_comment.setOnLongClickListener(v -> {
      et_write_comment.requestFocus();
      return false;
    });

    et_write_comment.setOnFocusChangeListener((v, hasFocus) -> {

      // For a logged-in user, focus swaps the icon row for the send button. Without login,
      // showErrorMsg recognises the login string and opens the login screen.
      if (hasFocus) {
        if (mSharedPreferences.getBoolean("USER_STATUS")) {
          et_write_comment.setHint(R.string.str_yz_common);
          btn_commit_comment.setVisibility(View.VISIBLE);
          ll_3icon.setVisibility(View.GONE);
        } else {
          showErrorMsg(getString(R.string.str_none_login));
        }
      } else {
        // The hint resets only when the field is empty, so earlier typed text stays visible.
        if (TextUtils.isEmpty(et_write_comment.getText().toString())) {
          et_write_comment.setHint(R.string.edit_comment);
        }
        btn_commit_comment.setVisibility(View.GONE);
        ll_3icon.setVisibility(View.VISIBLE);
      }

      //延迟打开或收起软键盘
      final boolean f = hasFocus;
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          InputMethodManager manager = ((InputMethodManager) et_write_comment.getContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE));
          if (f) {
            // toggleSoftInput flips the keyboard's current state; it does not force the keyboard
            // to show.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          } else {
            manager.hideSoftInputFromWindow(et_write_comment.getWindowToken(), 0);
          }
        }
      }, 100);
    });

    InputFilter emojiFilter = EmojiUtil.emojiInputFilter(this);
    // The emoji filter runs first, then comment text is capped at 250 characters.
    InputFilter[] filters = { emojiFilter, new InputFilter.LengthFilter(250) };
    et_write_comment.setFilters(filters);

    btn_commit_comment.setOnClickListener(this);

    ivPraise = (ImageView) findViewById(R.id.iv_praise);
    ivShare = (ImageView) findViewById(R.id.iv_share);
    ivShare.setVisibility(View.GONE);

    // Pull-down reloads the first page and pull-up asks for the next page. Results arrive in
    // refresh and more.
    refreshLayout.setOnRefreshListener(refreshlayout -> mPresenter.refresh());
    refreshLayout.setOnLoadMoreListener(refreshlayout -> mPresenter.more());

    bindListener();

    // The header reuses the child comment item layout. It is inflated without a parent and added
    // to ll_comment_header below.
    View view = LayoutInflater.from(this).inflate(R.layout.item_comment_child, null, false);
    viewHolder = new CommentViewHolder(view);

    Glide.with(this)
        .load(mComment.getUserReadUserInfo().getPhoto())
        .transform(new GlideCircleTransform(this))
        .into(viewHolder.ivIcon);
    viewHolder.tvNickName.setText(mComment.getUserReadUserInfo().getNickName());
    viewHolder.tvContent.setText(mComment.getContent());

    // A long press copies the trimmed header text to the clipboard. Returning true consumes the
    // event.
    viewHolder.tvContent.setOnLongClickListener(v -> {
      ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      cmb.setText(viewHolder.tvContent.getText().toString().trim());
      CustomToast.showToast(CommentDetailActivity.this, "复制文本成功");
      return true;
    });

    viewHolder.tvTime.setText(mComment.getToNow());
    // Shows the count carried by the passed bean; refresh later replaces it with the presenter's
    // total.
    viewHolder.tvCommentCount.setText(String.valueOf(mComment.getCommentNum()) + "回复");
    viewHolder.tvPraiseCount.setText(String.valueOf(mComment.getCommentPraisedNum()));

    // Only the praised state is set from the bean; the unpraised icon is whatever the layout
    // declares.
    if (mComment.isIsPraised()) {
      ivPraise.setImageResource(R.mipmap.article_commen_praise_red);
    }
    ll_comment_header.addView(viewHolder.itemView);

    // Starts the first load; the outcome comes back through the CommentView methods below.
    mPresenter.getFirstComment();
  }

  /**
   * Routes the toolbar and praise/share icons to onClick. The send button is bound in onCreate.
   */
  private void bindListener() {
    iv_back.setOnClickListener(this);
    iv_right.setOnClickListener(this);
    iv_back.setOnClickListener(this);
    iv_right.setOnClickListener(this);
    ivPraise.setOnClickListener(this);
    ivShare.setOnClickListener(this);
  }

  /**
   * Any dialog already added is removed in the same transaction, then a fresh instance is shown
   * under tag "comment" with this activity as its callback.
   */
  private void showFragmentDialog() {
    final String TAG = "comment";
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (replyDialogFragment != null && replyDialogFragment.isAdded()) {
      ft.remove(replyDialogFragment);
    }
    replyDialogFragment = ReplyDialogFragment.newInstant();
    replyDialogFragment.setCallBack(this);
    replyDialogFragment.show(ft, TAG);
  }

  /**
   * Request codes 100, 101 and 102 tell each caller type's result apart. Any other activity starts
   * this screen without asking for a result.
   */
  public static void actionStart(Activity activity, int position, Comment.CommentBean commentBean) {
    Intent intent = new Intent(activity, CommentDetailActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("comment", commentBean);
    if (activity instanceof SimpleActivity) {
      activity.startActivityForResult(intent, 100);
    } else if (activity instanceof MoreImgActivity) {
      activity.startActivityForResult(intent, 101);
    } else if (activity instanceof VideoActivity) {
      activity.startActivityForResult(intent, 102);
    } else {
      activity.startActivity(intent);
    }
  }

  @Override public void onClick(View v) {

    int id = v.getId();

    if (id == R.id.iv_back) {
      resultAndFinish();
    } else if (id == R.id.iv_right) {
    } else if (id == R.id.et_write_comment) {
      if (mSharedPreferences.getBoolean("USER_STATUS")) {
        showFragmentDialog();
      } else {
        showErrorMsg(getString(R.string.str_none_login));
      }
    } else if (id == R.id.iv_praise) {
      // The praise request is sent only while the comment is not yet praised;
      // togglePraiseBtnStatus is the view method that marks it praised.
      if (!mComment.isIsPraised()) {
        //发送赞的请求
        mPresenter.childPraise();
      }
    } else if (id == R.id.iv_share) {
    } else if (id == R.id.btn_commit_comment) {
      if (mSharedPreferences.getBoolean("USER_STATUS")) {
        // Empty text shows a prompt instead of sending. Text made only of spaces still passes
        // TextUtils.isEmpty and is sent.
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

  /**
   * Returns position and comment to the caller. Once the presenter has loaded data, the reply
   * count is replaced with its total: a bean saying 3 with a loaded total of 5 returns 5.
   */
  private void resultAndFinish() {
    Intent intent = new Intent();
    intent.putExtra("position", position);
    if (mPresenter.getComment() != null) {
      mComment.setChildCommentNum(mPresenter.getComment().getTotal());
    }
    intent.putExtra("comment", mComment);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override public Comment.CommentBean getCommentBean() {
    return mComment;
  }

  /**
   * Parses the stored USER_INFO JSON into the inherited user field on the first call only; later
   * calls reuse the cached object.
   */
  @Override public User getUser_2() {
    if (user == null) {
      String userInfo = mSharedPreferences.getString("USER_INFO");
      user = GsonUtil.fromJSON(userInfo, User.class);
    }
    return user;
  }

  /**
   * The login-required message also opens the login screen. The loading image is hidden for every
   * message, but null messages and messages containing "未知" show no toast.
   */
  @Override public void showErrorMsg(String msg) {

    if (getString(R.string.str_none_login).equals(msg)) {
      actionLoginStart();
    }

    iv_loading.setVisibility(View.GONE);

    if (msg != null && msg.indexOf("未知") == -1) {
      CustomToast.showToast(CommentDetailActivity.this, msg);
    }
  }

  /**
   * Replaces the list with the first page, updates the header's reply count from the presenter's
   * total, and posts YQEvent 101 so listeners can update the article's comment count.
   */
  @Override public void refresh(List<Comment.CommentBean> list) {
    articleCommentAdapter.clearData();
    articleCommentAdapter.addDatas(list);
    articleCommentAdapter.notifyDataSetChanged();
    if (viewHolder != null) {
      if (mPresenter.getComment() != null) {
        viewHolder.tvCommentCount.setText(String.valueOf(mPresenter.getComment().getTotal()) + "回复");
      }
    }
    closeRefresh(true);
    iv_loading.setVisibility(View.GONE);

    //发送更新文章评论数的消息
    EventBus.getDefault().post(new YQEvent(101, "upCommentNum"));
  }

  /**
   * Appends a page. mNoMoreData tells the layout to stop offering load-more.
   */
  @Override public void more(List<Comment.CommentBean> list, boolean mNoMoreData) {
    articleCommentAdapter.addDatas(list);
    articleCommentAdapter.notifyDataSetChanged();
    closeMore(true, mNoMoreData);
    iv_loading.setVisibility(View.GONE);
  }

  @Override public void closeRefresh(boolean isSuccess) {
    // Both close methods wait 500 ms before ending the refresh or load-more animation.
    refreshLayout.finishRefresh(500, isSuccess);
  }

  @Override public void closeMore(boolean isSuccess, boolean mNoMoreData) {
    refreshLayout.finishLoadMore(500, isSuccess, mNoMoreData);
  }

  @Override public void cancel() {
  }

  /**
   * Only the first failure while tokenFailedType is -1 starts a refresh. It clears the stored
   * expiry and the TOKEN_REFRESH flag before handing off to BaseActivity.
   */
  @Override public void requestToken(int failedType) {
    if (tokenFailedType == -1) {
      tokenFailedType = failedType;
      mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
      mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
      super.refreshToken();
    }
  }

  /**
   * Failure type 0 retries the first-page load. Every type then resets to -1, so a later failure
   * can start a new refresh.
   */
  @Override public void tokenRefreshSuccess() {
    if (tokenFailedType == 0) {
      mPresenter.getFirstComment();
    }
    tokenFailedType = -1;
  }

  @Override public void reloadCommonts() {
    mPresenter.refresh();
  }

  /**
   * Sending from the inline field and from this activity's own dialog both end here, posting the
   * text through the presenter.
   */
  @Override public void confirm(String content) {
    mPresenter.commitChildComment(content);
  }

  /**
   * Copies the dialog's text back into the inline field so an unsent draft is kept; null or empty
   * text clears the field.
   */
  @Override public void onCDismiss(String content) {
    if (!TextUtils.isEmpty(content)) {
      et_write_comment.setText(content);
    } else {
      et_write_comment.setText("");
    }
  }

  /**
   * Resets the input area after a reply is sent. It closes the dialog if it is showing, clears the
   * text and focus, and brings back the icon row in place of the send button.
   */
  @Override public void closeCommitComment() {
    if (replyDialogFragment != null
        && replyDialogFragment.getDialog() != null
        && replyDialogFragment.getDialog().isShowing()) {
      replyDialogFragment.dismiss();
    }
    et_write_comment.setText("");
    et_write_comment.setHint(R.string.edit_comment);
    et_write_comment.clearFocus();
    ll_3icon.setVisibility(View.VISIBLE);
    btn_commit_comment.setVisibility(View.GONE);
  }

  /**
   * Marks the comment praised and shows the bean's count plus one, so 7 is shown as 8. The bean's
   * count itself is not incremented.
   */
  @Override public void togglePraiseBtnStatus() {
    mComment.setIsPraised(true);
    ivPraise.setImageResource(R.mipmap.article_commen_praise_red);
    viewHolder.tvPraiseCount.setText(String.valueOf(mComment.getCommentPraisedNum() + 1));
  }

  @Override public void cancelCommentPraised(int position, Comment.CommentBean comment) {

  }

  @Override public void commentPraised(int position, Comment.CommentBean comment) {

  }

  /**
   * Reply to a listed child comment. A dialog already tagged "comment" is removed first, and the
   * new dialog gets that user's nickname through addATInfo. Its own callback posts through the
   * presenter and keeps drafts the same way this activity's callbacks do.
   */
  @Override public void commentReplay(int position, Comment.CommentBean comment) {

    final String TAG = "comment";
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG);
    if (prev != null) {
      ft.remove(prev);
    }
    replyDialogFragment = ReplyDialogFragment.newInstant();
    replyDialogFragment.addATInfo(comment.getUserReadUserInfo().getNickName());
    replyDialogFragment.setCallBack(new ReplyDialogFragment.ReplyDialogFragmentCallback() {
      @Override public void confirm(String content) {
        mPresenter.commitChildComment(content);
      }

      @Override public void cancel() {
      }

      @Override public void onCDismiss(String content) {
        if (!TextUtils.isEmpty(content)) {
          et_write_comment.setText(content);
        } else {
          et_write_comment.setText("");
        }
      }
    });
    replyDialogFragment.show(ft, TAG);
  }

  @Subscribe public void onEvent(YQEvent event) {
    event.getCode();
  }

  /**
   * The back key goes through resultAndFinish so the caller receives the updated comment.
   * Returning true stops the default finish.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      resultAndFinish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Every finish, including the one from resultAndFinish, plays this module's exit animation.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_no, R.anim.activity_out);
  }
}
