/*
 * A login screen that reads the phone number, password, device details and protocol checkbox for
 * LoginPresenter through the getters here, and lets it store the user, show messages and close. A
 * clicked flag ignores repeat login taps from disableButton until resetClicked. The other controls
 * only clear the number field, switch password visibility, close the screen or open register and
 * forgot-password with the typed number.
 */
package com.dortanor.tuliao.my.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.forgetpassword.ForgetPasswordActivity;
import com.dortanor.tuliao.my.login.presenter.LoginPresenter;
import com.dortanor.tuliao.my.login.view.LoginView;
import com.dortanor.tuliao.my.register.RegisterActivity;

/**
 * 登录：手机号和密码，登录成功后保存用户（USER_INFO）和登录状态（USER_STATUS）
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    private EditText etUsername;
    private EditText etPassword;
    private TextView tvShowPassword;
    private CheckBox cbProtocol;

    private LoginPresenter mPresenter;

    /**
     * True between disableButton and resetClicked; while it is set, login taps are ignored.
     */
    private volatile boolean clicked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPresenter = new LoginPresenter(this);

        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvShowPassword = (TextView) findViewById(R.id.tv_show_password);
        cbProtocol = (CheckBox) findViewById(R.id.cb_protocol);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        tvShowPassword.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_clear) {
            etUsername.setText("");
        } else if (id == R.id.tv_show_password) {
            // 129 is the text class (1) plus the password variation (128). Any other current type,
            // not only 144, switches to hidden on the first tap.
            if (etPassword.getInputType() == 129) {//密文
                // 144 is the visible-password variation value (0x90) on its own.
                etPassword.setInputType(144);
                tvShowPassword.setText(R.string.str_hide_password);
            } else {
                etPassword.setInputType(129);
                tvShowPassword.setText(R.string.str_show_password);
            }
            // Puts the cursor back at the end of the text after the type switch.
            etPassword.setSelection(etPassword.length());
        } else if (id == R.id.btn_login) {
            if (!clicked) {
                // The presenter reads the input through the getters below, so nothing is passed
                // here.
                mPresenter.login();
            }
        } else if (id == R.id.btn_register) {
            // Passes the trimmed number typed so far, which may be empty.
            RegisterActivity.actionStart(this, getUserName());
        } else if (id == R.id.tv_forget_password) {
            ForgetPasswordActivity.actionStart(this, getUserName());
        }
    }

    /*-----------LoginView-----------*/

    @Override
    public void requestToken(int retryCount) {
        // Only clears the stored expiry and resets TOKEN_REFRESH. Unlike FansActivity, it starts
        // no refresh and ignores retryCount.
        mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
        mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
    }

    @Override
    public String getUserName() {
        // The number is trimmed; the password below is returned with its spaces as typed.
        return etUsername.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getPhoneOrigin() {
        return Yqtx.getPhoneOrigin();
    }

    @Override
    public String getIMEI() {
        return Yqtx.getIMEI(this);
    }

    @Override
    public void saveUser(User user) {
        // Stored as JSON under USER_INFO, which FansActivity.getUser_2 reads back.
        mSharedPreferences.saveString("USER_INFO", GsonUtil.toJson(user));
    }

    @Override
    public void showMessage(String msg) {
        // Null messages and any message containing 未知 show no toast, the same as in FansActivity.
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(this, msg);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void disableButton() {
        clicked = true;
    }

    @Override
    public void resetClicked() {
        clicked = false;
    }

    @Override
    public boolean getCbProtocol() {
        // Reports the current check state each time it is called; the choice to act on it is made
        // by the caller.
        return cbProtocol.isChecked();
    }

    @Override
    public void saveUserStatus() {
        // Stores only a true flag; this class never sets it back to false.
        mSharedPreferences.setBoolean("USER_STATUS", true);
    }
}
