/*
 * Screen for registering with a phone number, verification code and password, working with
 * RegisterPresenter, which reads the fields through the RegisterView getters and answers through
 * showMessage, close and the button-state methods. disableButton sets the clicked flag, and
 * resetClicked and onResume clear it, so only one register request runs at a time. Requesting a
 * code starts a background countdown thread that posts label updates through the shared handler;
 * onDestroy interrupts that thread and clears the handler's queue.
 */
package com.dortanor.tuliao.my.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.login.LoginActivity;
import com.dortanor.tuliao.my.register.presenter.RegisterPresenter;
import com.dortanor.tuliao.my.register.view.RegisterView;

import qiu.niorgai.StatusBarCompat;

public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener {

    private ImageView ivClose;
    private EditText etUsername;
    private ImageView ivClear;
    private TextView tvAuthCode;
    private EditText etAuthCode;
    private EditText etPassword;
    private TextView tvShowPassword;
    private CheckBox cbProtocol;
    private TextView tvProtocol;
    private Button btnLogin;
    private Button btnRegister;

    private RegisterPresenter mPresenter;

    /**
     * Created along with the activity on the main thread, so runnables posted here run on the UI
     * thread even when posted from the countdown thread.
     */
    private Handler handler = new Handler();

    /**
     * Kept so onDestroy can interrupt the running code countdown.
     */
    private Thread countdownThread;

    /**
     * True while a register request is pending; onClick ignores register taps until resetClicked
     * or onResume clears it.
     */
    private volatile boolean clicked = false;

    @Override
    protected void onResume() {
        super.onResume();
        clicked = false;//进入界面都可以登录注册
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes the countdown's sleep throw, so its loop returns instead of running
        // up to another minute.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Drops label updates already posted so none run against this destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffaaaaaa"));
        mPresenter = new RegisterPresenter(this);

        String linkPhone = getIntent().getStringExtra("linkPhone");

        ivClose = (ImageView) findViewById(R.id.iv_close);
        etUsername = (EditText) findViewById(R.id.et_username);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvAuthCode = (TextView) findViewById(R.id.tv_auth_code);
        etAuthCode = (EditText) findViewById(R.id.et_auth_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvShowPassword = (TextView) findViewById(R.id.tv_show_password);
        cbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegister = (Button) findViewById(R.id.btn_register);

        ivClose.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvAuthCode.setOnClickListener(this);
        tvShowPassword.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // A non-empty phone from actionStart fills the username, puts the cursor after it and
        // moves focus to the code field.
        if (!TextUtils.isEmpty(linkPhone)) {
            etUsername.setText(linkPhone);
            etUsername.setSelection(linkPhone.length());
            etAuthCode.requestFocus();
        }
    }

    /**
     * The phone number travels as the linkPhone extra, which onCreate reads back; a null or empty
     * value leaves the field blank.
     */
    public static void actionStart(Context context, String linkPhone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("linkPhone", linkPhone);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_clear) {
            etUsername.setText("");
        } else if (id == R.id.tv_auth_code) {
            mPresenter.authCode();
        } else if (id == R.id.tv_protocol) {
            // 协议点击暂不处理
        } else if (id == R.id.tv_show_password) {
            // Any type other than 129 counts as visible, so if the field starts with another type
            // the first tap sets 129 and the show label.
            if (etPassword.getInputType() == 129) {//密文
                etPassword.setInputType(144);
                tvShowPassword.setText(R.string.str_hide_password);
            } else {
                etPassword.setInputType(129);
                tvShowPassword.setText(R.string.str_show_password);
            }
            // Keeps the cursor at the end of the text after the input type changes.
            etPassword.setSelection(etPassword.length());
        } else if (id == R.id.btn_login) {
            LoginActivity.actionStart(this);
        } else if (id == R.id.btn_register) {
            // Skipped while an earlier register request is still pending.
            if (!clicked) {
                mPresenter.register();
            }
        }
    }


    /**
     * Called from the countdown thread, so the text change is posted to the handler; a time of 59
     * shows as "59s".
     */
    private void changeAuthCodeBtn(int time) {
        handler.post(() -> tvAuthCode.setText(time + "s"));
    }

    /*-----------RegisterView-----------*/

    @Override
    public void showMessage(String error) {
        // Null messages and any containing 未知 are dropped without a toast.
        if (error != null && error.indexOf("未知") == -1) {
            CustomToast.showToast(this, error);
        }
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
    public boolean getCbProtocol() {
        return cbProtocol.isChecked();
    }

    @Override
    public void resetClicked() {
        clicked = false;
    }

    @Override
    public void showDAuthCode() {
        // Disabled first so the code label cannot be tapped again during the countdown.
        tvAuthCode.setEnabled(false);
        countdownThread = new Thread() {//发送后倒计时
            @Override
            public void run() {
                super.run();
                // Counts 59 down to 0 with a one-second sleep after each, about sixty seconds,
                // then restores the label text and enables it.
                for (int i = 59; i >= 0; i--) {
                    changeAuthCodeBtn(i);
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
        // Called by the presenter just before the register request is sent.
        clicked = true;
    }
}
