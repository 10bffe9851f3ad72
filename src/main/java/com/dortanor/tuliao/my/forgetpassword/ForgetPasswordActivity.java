/*
 * Screen for resetting a password with a phone number, an SMS code and a new password; it holds
 * the input views, passes taps to ForgetPasswordPresenter, and answers the presenter through the
 * getters and view callbacks here. The clicked flag guards the submit button: the presenter sets
 * it with disableButton before sending and clears it with resetClicked when the request ends, and
 * onResume also clears it. Requesting a code starts a countdown thread that posts label updates
 * through handler; onDestroy interrupts that thread and drops any pending posts.
 */
package com.dortanor.tuliao.my.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.forgetpassword.presenter.ForgetPasswordPresenter;
import com.dortanor.tuliao.my.forgetpassword.view.ForgetPasswordView;

import qiu.niorgai.StatusBarCompat;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView, View.OnClickListener {
    private EditText etAuthCode;
    private EditText etPassword;
    private EditText etUsername;
    private ImageView ivBack;
    private ImageView ivClear;
    private TextView tvAuthCode;
    private TextView tvShowPassword;
    private Button btnForgetPassword;

    /**
     * Created along with the activity on the main thread, so runnables that the countdown thread
     * posts here change the views on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Only the most recently started countdown thread is kept, and onDestroy interrupts that one.
     */
    private Thread countdownThread;

    private ForgetPasswordPresenter mPresenter;

    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * While true, onClick skips the submit request, so a second reset can't be sent before the
     * first one ends.
     */
    private volatile boolean clicked = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the guard every time the screen returns to the foreground, so submit can be used
        // again whatever state the last request left.
        clicked = false;
    }

    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Interrupting first makes the thread return without posting more; removing all callbacks
        // then discards label updates already queued for this activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffaaaaaa"));

        // The "YQTX" preferences hold the USER_STATUS flag that resetLoginStatus clears.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "YQTX");
        mPresenter = new ForgetPasswordPresenter(this);
        // Set by actionStart; getStringExtra gives null when the screen is started without this
        // extra.
        String phone = getIntent().getStringExtra("linkPhone");

        findView();
        bindEvent();

        // When a phone number was passed, it is prefilled with the cursor at its end, and focus
        // moves on to the code field.
        if (!TextUtils.isEmpty(phone)) {
            etUsername.setText(phone);
            etUsername.setSelection(phone.length());
            //把焦点放到验证码
            etAuthCode.requestFocus();
        }
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("忘记密码");
        etUsername = findViewById(R.id.et_username);
        ivClear = findViewById(R.id.iv_clear);
        tvAuthCode = findViewById(R.id.tv_auth_code);
        etAuthCode = findViewById(R.id.et_auth_code);
        etPassword = findViewById(R.id.et_password);
        tvShowPassword = findViewById(R.id.tv_show_password);
        btnForgetPassword = findViewById(R.id.btn_forgetPassword);
    }

    private void bindEvent() {
        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvAuthCode.setOnClickListener(this);
        tvShowPassword.setOnClickListener(this);
        btnForgetPassword.setOnClickListener(this);
    }

    /**
     * Starts this screen with the phone number as the "linkPhone" extra, which onCreate reads to
     * prefill the username field.
     */
    public static void actionStart(Context context, String phone) {
        Intent starter = new Intent(context, ForgetPasswordActivity.class);
        starter.putExtra("linkPhone", phone);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.iv_clear) {
            etUsername.setText("");

        } else if (i == R.id.tv_auth_code) {
            mPresenter.authCode();

        } else if (i == R.id.tv_show_password) {
            // Compares against the exact hidden type; any other value, including the visible type
            // set below, counts as shown, so the next tap hides the password again.
            if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                tvShowPassword.setText(R.string.str_hide_password);
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tvShowPassword.setText(R.string.str_show_password);
            }
            etPassword.setSelection(etPassword.length());

        } else if (i == R.id.btn_forgetPassword) {
            // Ignored while a reset is in flight; the presenter sets the guard only after the form
            // passes its checks.
            if (!clicked) {
                mPresenter.forgetPassword();
            }
        }
    }

    @Override
    public void showMessage(String str) {
        CustomToast.showToast(this, str);
    }

    /**
     * Called from the countdown thread; posts to handler so the label changes on the main thread,
     * e.g. 42 becomes "42s".
     */
    private void changeAuthCodeBtn(final int integer) {
        handler.post(() -> tvAuthCode.setText(integer + "s"));
    }

    @Override
    public String getUserName() {
        return etUsername.getText().toString();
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

    /**
     * Disables the code button and counts from 59 down to 0, one step per second, so the label
     * reads "59s" first and "0s" last; about 60 seconds after the start it restores the label and
     * re-enables the button.
     */
    @Override
    public void showDAuthCode() {
        tvAuthCode.setEnabled(false);
        countdownThread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 59; i >= 0; i--) {
                    changeAuthCodeBtn(i);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy ends the thread here, without restoring the
                        // label or the button.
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
        clicked = true;
    }

    @Override
    public void resetLoginStatus() {
        sharedPreferencesUtil.setBoolean("USER_STATUS", false);
    }
}
