/*
 * Shows the user settings screen, opened by the ARouter path or from a fragment through
 * actionStart. onCreate looks up the views, shows the image cache size, reads the saved user JSON
 * for a phone number and points every row at the one onClick handler. onClick picks the action by
 * view id, and most rows first check the USER_STATUS flag in shared preferences. The pay-password
 * and account-auth screens send their results back through onActivityResult, matched by the two
 * request codes. The account popup is built on first use and then reused, and the soft keyboard is
 * shown through a handler post.
 */
package com.dortanor.tuliao.my.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GlideCacheUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.setting.changepass.ChangePassWordActivity;
import com.dortanor.tuliao.my.setting.editinfo.EditInfoActivity;
import com.dortanor.tuliao.my.setting.paypass.ChangePayPwdActivity;

import pers.wtt.pay_weixin.oauth.WXOauthManager;

@Route(path = "/person/settings")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes checked in onActivityResult; 1000 is the code used when opening the
     * pay-password screen.
     */
    private static final int REQUEST_CODE_BINDPHONE = 1000;
    private static final int REQUEST_CODE_AUTH = 2000;
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_eidt_info;
    private LinearLayout ll_identity_set;
    private LinearLayout ll_clear_cache;
    private TextView tv_cache_size;
    private TextView btn_exit;
    private LinearLayout ll_weixin;
    private TextView tv_wx_nickname;
    private LinearLayout ll_alipay;
    private EditText et_alipay;
    private TextView tv_ali_nickname;
    private WXOauthManager wxOauthManager;
    /**
     * Set true on the first WeChat tap and cleared only in onResume, so repeated taps before the
     * screen comes back send a single auth request.
     */
    private volatile boolean isClick = false;
    private TextView tv_auth;
    private LinearLayout ll_auth;
    private LinearLayout ll_pay_pwd;
    private TextView tv_pay_pwd;
    private TextView tv_popup_title;
    /**
     * Created once in showComit and reused; tv_popup_title and et_alipay belong to its content
     * view and are valid only after that first call.
     */
    private PopupWindow popupWindow;
    /**
     * Filled in bindData from the saved user; it stays null when there is no user or the link
     * phone is empty, and is then passed on as a null extra.
     */
    private String phone;

    private TextView tv_qualification;
    private LinearLayout ll_qualification;

    /**
     * Assigned only inside the runnable posted by popupInputMethodWindow.
     */
    InputMethodManager imm;   /**** 输入法管理器 *****/

    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the UI
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView and bindView must run before setListener, which dereferences the fields they
        // fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        bindView();
        bindData();
        setListener();
    }

    private void initView() {
        tv_qualification = (TextView) findViewById(R.id.tv_qualification);
        ll_qualification = (LinearLayout) findViewById(R.id.ll_qualification);
    }

    private void bindView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_eidt_info = (LinearLayout) findViewById(R.id.ll_eidt_info);
        ll_identity_set = (LinearLayout) findViewById(R.id.ll_identity_set);
        ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
        btn_exit = (TextView) findViewById(R.id.btn_exit);

        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        tv_wx_nickname = (TextView) findViewById(R.id.tv_wx_nickname);

        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        tv_ali_nickname = (TextView) findViewById(R.id.tv_ali_nickname);

        ll_auth = (LinearLayout) findViewById(R.id.ll_auth);
        tv_auth = (TextView) findViewById(R.id.tv_auth);

        ll_pay_pwd = (LinearLayout) findViewById(R.id.ll_pay_pwd);
        tv_pay_pwd = (TextView) findViewById(R.id.tv_pay_pwd);
    }

    private void bindData() {
        // The cache size string replaces the layout's default text only when it is non-empty.
        String size = GlideCacheUtil.getInstance().getCacheSize(this);
        if (!TextUtils.isEmpty(size) && tv_cache_size != null) {
            tv_cache_size.setText(size);
        }
        // USER_INFO holds the user as JSON; when the parsed User is null or has no link phone,
        // phone keeps its previous value.
        String json = mSharedPreferences.getString("USER_INFO");
        User user = GsonUtil.fromJSON(json, User.class);
        if (user != null && !TextUtils.isEmpty(user.getLinkPhone())) {
            phone = user.getLinkPhone();
        }
        tv_title.setText(getString(R.string.str_setting));
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        ll_eidt_info.setOnClickListener(this);
        ll_identity_set.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_auth.setOnClickListener(this);
        ll_pay_pwd.setOnClickListener(this);
        ll_qualification.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, so a nickname saved while
        // another screen was in front shows up here; an empty nickname leaves the label unchanged.
        if (ll_weixin != null) {

            isClick = false;
            String weixin_nickname = mSharedPreferences.getString(Constants.WEIXIN_INFO_NICKNAME);
            if (!TextUtils.isEmpty(weixin_nickname)) {
                tv_wx_nickname.setText(weixin_nickname);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_eidt_info) {
            // The same login check guards most rows: USER_STATUS is false after logout, so the
            // user is told to log in again and the screen closes.
            if(mSharedPreferences.getBoolean("USER_STATUS")){
                EditInfoActivity.actionStart(this);
            }else {
                CustomToast.showToast(this,"请重新登录");
                finish();
            }
        } else if (id == R.id.ll_identity_set) {
            if(mSharedPreferences.getBoolean("USER_STATUS")){
                ChangePassWordActivity.actionStart(this);
            }else {
                CustomToast.showToast(this,"请重新登录");
                finish();
            }
        } else if (id == R.id.ll_clear_cache) {
            // Clearing runs only on confirm; cancel does nothing and the dialog simply closes.
            showInfoDialog("提示", "确定要删除所有缓存吗？", new CallBack() {
                @Override
                public void confirm() {
                    GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                    GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);

                    // Besides images, the local article, article detail and article history tables
                    // are emptied.
                    ArticleDaoImpl.getInstance(SettingActivity.this).deleteAll();
                    ArticleDetailDaoImpl.getInstance(SettingActivity.this).deleteAll();
                    ArticleHistoryDaoImpl.getInstance(SettingActivity.this).deleteAll();
                    ArticleHistoryDaoImpl.getInstance(SettingActivity.this).deleteHAll();

                    // The label is set to a fixed "0KB" instead of measuring the cache again.
                    runOnUiThread(() -> tv_cache_size.setText("0KB"));
                    CustomToast.showToast(SettingActivity.this, "清除完成");
                }

                @Override
                public void cancel() {

                }
            });

        } else if (id == R.id.btn_exit) {
            // Logout clears the login flag and the cached user, media and auth entries, then
            // closes this screen without opening another one.
            mSharedPreferences.setBoolean("USER_STATUS", false);
            mSharedPreferences.removeValueByKey("USER_INFO");
            mSharedPreferences.removeValueByKey("USER_INFO_MEDIA");
            mSharedPreferences.removeValueByKey("AUTH_INFO");
            finish();
        } else if (id == R.id.ll_weixin) {
            if(mSharedPreferences.getBoolean("USER_STATUS")){
                if (!isClick) {
                    isClick = true;
                    // sdk申请授权
                    wxOauthManager = WXOauthManager.getIns(SettingActivity.this);
                    wxOauthManager.requestOauth();
                }
            }else {
                CustomToast.showToast(this,"请重新登录");
                finish();
            }
        } else if (id == R.id.ll_alipay) {
            if(mSharedPreferences.getBoolean("USER_STATUS")){
                // The account popup is anchored to the Alipay row and shown at the bottom of the
                // window.
                showComit(ll_alipay);
            }else {
                CustomToast.showToast(this,"请重新登录");
                finish();
            }
        } else if (id == R.id.ll_auth) {
            if(mSharedPreferences.getBoolean("USER_STATUS")){
                // Opens the account auth route for a result under REQUEST_CODE_AUTH; the returned
                // flag is read in onActivityResult.
                ARouter.getInstance()
                        .build("/account/auth")
                        .withParcelable("user", user)
                        .navigation(this, REQUEST_CODE_AUTH);
            }else {
                CustomToast.showToast(this,"请重新登录");
                finish();
            }
        } else if (id == R.id.ll_pay_pwd) {
            if(mSharedPreferences.getBoolean("USER_STATUS")){
                // The pay-password screen receives a title and the phone read in bindData, and
                // replies under REQUEST_CODE_BINDPHONE.
                Intent intent = new Intent();
                intent.setClass(this, ChangePayPwdActivity.class);
                intent.putExtra("title", "支付密码");
                intent.putExtra("phone", phone);
                startActivityForResult(intent, REQUEST_CODE_BINDPHONE);
            }else {
                CustomToast.showToast(this,"请重新登录");
                finish();
            }
        } else if (id == R.id.ll_qualification) {
            // The tap only shows a toast when the label already reads "已认证", which
            // onActivityResult sets after a successful auth; otherwise it does nothing.
            if (tv_qualification.getText().equals("已认证")) {
                CustomToast.showToast(this, "已认证");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, and labels only ever move to the positive state; a false flag
        // leaves the current text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_BINDPHONE:
                    boolean isBind = data.getBooleanExtra("isBind", false);
                    if (isBind) {
                        tv_pay_pwd.setText("已设置");
                    }
                    break;
                case REQUEST_CODE_AUTH:
                    boolean isAuth = data.getBooleanExtra("isTrue", false);
                    if (isAuth) {
                        tv_qualification.setText("已认证");
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showComit(View view) {
        // The first call builds, fills and shows the popup; later calls show the same instance
        // again and refill the field from the label.
        if (popupWindow == null) {
            View freshenView = LayoutInflater.from(this).inflate(R.layout.popupwindow_edit_info, null, false);
            // Passing true makes the popup focusable so the EditText can take input, and the
            // transparent background with outside touch lets a tap outside dismiss it.
            popupWindow = new PopupWindow(freshenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);

            // The shared edit layout is reused: its nickname field becomes the account field and
            // the description field is hidden.
            et_alipay = (EditText) freshenView.findViewById(R.id.et_nickname);
            EditText et_desc = (EditText) freshenView.findViewById(R.id.et_desc);
            tv_popup_title = (TextView) freshenView.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText("帐号");
            et_alipay.setVisibility(View.VISIBLE);
            et_desc.setVisibility(View.GONE);
            //当支付宝账号不为未绑定时，就显示在控件上
            if (!TextUtils.isEmpty(tv_ali_nickname.getText().toString()) && !tv_ali_nickname.getText().toString().equals("未绑定")) {
                et_alipay.setText(tv_ali_nickname.getText());
            }
            // Puts the caret after any prefilled text.
            et_alipay.setSelection(et_alipay.getText().length());

            Button btn_commit = (Button) freshenView.findViewById(R.id.btn_commit);
            Button btn_cancel = (Button) freshenView.findViewById(R.id.btn_cancel);
            btn_commit.setEnabled(true);
            // Commit only checks for empty input, showing a 1000 ms toast; with input present it
            // does nothing and the popup stays open.
            btn_commit.setOnClickListener(v -> {
                if (TextUtils.isEmpty(et_alipay.getText().toString())) {
                    CustomToast.showToast(SettingActivity.this, "请输入帐号", 1000);
                }
            });
            // Cancel clears the field and dismisses; the dismiss listener also clears it, so the
            // field is empty after any way of closing.
            btn_cancel.setOnClickListener(v -> {
                et_alipay.setText("");
                popupWindow.dismiss();
            });

            // Requesting the input method and adjust-resize lets the keyboard push the popup up
            // instead of covering it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The popup must be showing before the keyboard toggle below runs.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(() -> et_alipay.setText(""));

            //只需要在PopupWindow显示出来时，弹出键盘，或者隐藏键盘。不需要在dismiss里处理
            popupInputMethodWindow();
        } else {
            // On reuse the popup is shown first, then focus goes to the account field so the
            // keyboard that pops up types into it.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupInputMethodWindow();
            tv_popup_title.setText("帐号");
            et_alipay.setVisibility(View.VISIBLE);
            et_alipay.requestFocus();
            //当支付宝账号不为未绑定时，就显示在控件上
            if (!TextUtils.isEmpty(tv_ali_nickname.getText().toString()) && !tv_ali_nickname.getText().toString().equals("未绑定")) {
                et_alipay.setText(tv_ali_nickname.getText());
            }
            et_alipay.setSelection(et_alipay.getText().length());
        }
    }

    /**
     * 弹出popupWindow 软键盘
     */
    private void popupInputMethodWindow() {
        // A zero-delay post runs after the current message, once the popup is shown;
        // toggleSoftInput flips the keyboard state, opening it when hidden.
        handler.postDelayed(() -> {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 0);
    }

    /**
     * 隐藏软键盘
     */
    private void popupDissmissInputMethodWindow(IBinder token) {
        // Needs imm to have been set by an earlier popupInputMethodWindow call; it hides the
        // keyboard for the window behind the given token.
        handler.postDelayed(() -> imm.hideSoftInputFromWindow(token, 0)


                , 0);
    }


    /**
     * Starts the screen with the fragment's context and without a request code, so no result comes
     * back to the fragment.
     */
    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
