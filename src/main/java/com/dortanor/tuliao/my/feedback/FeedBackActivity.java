/*
 * Lets a signed-in user type a short text and send it as feedback. The activity acts as the
 * FeedBackView. Its send button hands control to FeedBackPresenter, which reads the user and the
 * text back through getUser_2 and getMsg. The presenter then reports the outcome through
 * showErrorMsg, clearMsg and finished.
 */
package com.dortanor.tuliao.my.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.feedback.presenter.FeedBackPresenter;
import com.dortanor.tuliao.my.feedback.view.FeedBackView;

public class FeedBackActivity extends BaseActivity
    implements FeedBackView, View.OnClickListener {
  private ImageView iv_back;
  private TextView tv_title;
  private TextView tv_btn_name;
  private EditText et_feedback;

  private FeedBackPresenter mPresenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    // The presenter only keeps this view. It is not called until the send button is tapped, so
    // creating it before the widgets are looked up is harmless.
    mPresenter = new FeedBackPresenter(this);
    iv_back = (ImageView) findViewById(R.id.iv_back);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText(getResources().getString(R.string.feedback));
    tv_btn_name = (TextView) findViewById(R.id.tv_btn_name);
    tv_btn_name.setVisibility(View.VISIBLE);
    tv_btn_name.setText(getString(R.string.send));

    et_feedback = (EditText) findViewById(R.id.et_feedback);
    //-----过滤规则
    InputFilter emojiFilter = EmojiUtil.emojiInputFilter(this);
    // setFilters replaces any filters declared in the layout. Typed or pasted text first passes
    // the emoji filter, then is cut off at 200 characters.
    et_feedback.setFilters(new InputFilter[] {emojiFilter, new InputFilter.LengthFilter(200)});

    iv_back.setOnClickListener(this);
    tv_btn_name.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.tv_btn_name) {
      mPresenter.sendFeedBack();
    }
  }

  @Override public User getUser_2() {
    // The signed-in user is stored as JSON under USER_INFO and is parsed again on every call. The
    // presenter treats a null result as not logged in.
    String userInfo = mSharedPreferences.getString("USER_INFO");
    return GsonUtil.fromJSON(userInfo, User.class);
  }

  @Override public String getMsg() {
    return et_feedback.getText().toString();
  }

  @Override public void clearMsg() {
    et_feedback.setText("");
  }

  @Override public void showErrorMsg(String msg) {
    CustomToast.showToast(this, msg);
  }

  @Override public void finished() {
    finish();
  }

  /**
   * Starts the screen from a fragment with a plain startActivity. No result comes back to the
   * caller.
   */
  public static void actionStart(Fragment fragment) {
    Intent intent = new Intent(fragment.getContext(), FeedBackActivity.class);
    fragment.startActivity(intent);
  }
}
