/*
 * Screen for changing the stored user's password with an SMS code. It acts as the view for
 * ChangePassWordPresenter: clicks go to the presenter, and the presenter reads the stored user,
 * the code field and the password field, then calls back here to show messages, start the resend
 * countdown, lock or unlock submitting, clear the login flag and close. The `clicked` flag blocks
 * repeat submits while a change request is in flight. A background countdown thread changes the
 * code label only through `handler`, and onDestroy stops the thread and drops its pending posts.
 */
package com.dortanor.tuliao.my.setting.changepass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.setting.changepass.presenter.ChangePassWordPresenter;
import com.dortanor.tuliao.my.setting.changepass.view.ChangePassWordView;

import qiu.niorgai.StatusBarCompat;

public class ChangePassWordActivity extends BaseActivity implements ChangePassWordView,View.OnClickListener{
    private ImageView ivBack, ivClear;
    private TextView tvAuthCode, tvShowPassword, tv_phone;
    private EditText etAuthCode, etPassword;
    private Button btnForgetPassword;

    private ChangePassWordPresenter mPresenter;

    /**
     * Created with the activity on the main thread, so its runnables run there; the countdown
     * thread uses it to reach the views.
     */
    private Handler handler = new Handler();
    private Thread countdownThread;
    /**
     * Set by disableButton just before a change request is sent, and cleared by resetClicked when
     * that request errors or completes; while true, the submit button does nothing.
     */
    private volatile boolean clicked = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen always unlocks submitting, even if an earlier request never
        // reported back.
        clicked = false;
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the sleeping countdown thread, which then returns without posting the
        // final label reset.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Drops label updates already queued by the countdown so none run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffaaaaaa"));
        mPresenter = new ChangePassWordPresenter(this);

        ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");
        tv_phone = findViewById(R.id.tv_phone);
        ivClear = findViewById(R.id.iv_clear);
        tvAuthCode = findViewById(R.id.tv_auth_code);
        etAuthCode = findViewById(R.id.et_auth_code);
        etPassword = findViewById(R.id.et_password);
        tvShowPassword = findViewById(R.id.tv_show_password);
        btnForgetPassword = findViewById(R.id.btn_forgetPassword);


        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvAuthCode.setOnClickListener(this);
        tvShowPassword.setOnClickListener(this);
        btnForgetPassword.setOnClickListener(this);


        // The number is shown only when the saved user has one; the presenter reads the saved user
        // again on every request rather than this label.
        User user = getUser_2();
        if (user != null && !TextUtils.isEmpty(user.getLinkPhone())) {
            tv_phone.setText(user.getLinkPhone());
            etAuthCode.requestFocus();
        }
    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChangePassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_clear) {
            etAuthCode.setText("");
        } else if (viewId == R.id.tv_auth_code) {
            mPresenter.authCode();
        } else if (viewId == R.id.tv_show_password) {
            // Any input type other than 129, including whatever the layout sets at start, counts
            // as visible, so that click switches to 129 and hides the text.
            if (etPassword.getInputType() == 129) {//当前是隐藏 点击后 显示
                etPassword.setInputType(144);
                tvShowPassword.setText(R.string.str_hide_password);
            } else {//当前是显示  点击后   隐藏
                etPassword.setInputType(129);
                tvShowPassword.setText(R.string.str_show_password);
            }
            // Changing the input type can move the cursor, so it is put back after the last
            // character.
            etPassword.setSelection(etPassword.length());//将光标移至文字末尾
        } else if (viewId == R.id.btn_forgetPassword) {
            // Ignores taps while a change request is still running.
            if (!clicked) {
                mPresenter.changePassword();
            }
        }
    }


    /**
     * 改变发送验证码按钮的状态
     */
    private void changeAuthCodeBtn(final int time) {
        // Called from the countdown thread, so the text is posted to the main thread; time 59
        // shows "59s".
        handler.post(() -> tvAuthCode.setText(time + "s"));
    }

    @Override
    public void showMessage(String message) {
        // Null messages and any containing "未知" are not shown.
        if (message!=null && message.indexOf("未知")==-1){
            CustomToast.showToast(this, message);
        }
    }

    @Override
    public User getUser_2() {
        // Parses the JSON saved under USER_INFO on every call, so the result reflects the latest
        // stored user.
        String string = mSharedPreferences.getString("USER_INFO");
        return GsonUtil.fromJSON(string, User.class);
    }

    @Override
    public String getAuthCode() {
        return etAuthCode.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void resetClicked() {
        clicked = false;
    }

    @Override
    public void showDAuthCode() {

        // Disabled before the request is sent, so no second code can be requested during the
        // countdown.
        tvAuthCode.setEnabled(false);
        // 60 秒倒计时
        countdownThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Sixty label updates, 59s down to 0s, one second apart; only after the last sleep
                // is the label restored and the control enabled again.
                for (int time = 59; time >= 0; time--) {
                    changeAuthCodeBtn(time);
                    // An interrupt ends the countdown early; otherwise it runs all sixty ticks.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                handler.post(() -> {
                    tvAuthCode.setText(getResources().getString(R.string.str_auth_code));
                    tvAuthCode.setEnabled(true);
                });
            }
        };
        countdownThread.start();
    }

    @Override
    public void disableButton() {
        // Sets the lock that onClick checks before submitting.
        clicked = true;
    }

    @Override
    public void resetLoginStatus() {
        // Password change success clears this saved flag before the screen closes.
        mSharedPreferences.setBoolean("USER_STATUS",false);
    }
}
