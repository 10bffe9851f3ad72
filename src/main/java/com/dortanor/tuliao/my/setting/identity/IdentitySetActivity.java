/*
 * Shows the identity settings screen with the user's linked phone number, read from the user JSON
 * stored in shared preferences, and an entry to the password change screen. onCreate sets the
 * layout, then binds views, fills them and attaches click listeners. That order matters because
 * each step needs the views that bindView found. The password entry opens only when the stored
 * login status is true.
 */
package com.dortanor.tuliao.my.setting.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.setting.changepass.ChangePassWordActivity;

/**
 * @describe 身份设置
 */

public class IdentitySetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;

    private TextView tv_phone_number;  // 手机号码
    private LinearLayout ll_chanage_pass;  // 修改密码

    private String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_set);
        bindView();
        bindData();
        setListener();
    }

    private void bindView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        ll_chanage_pass = (LinearLayout) findViewById(R.id.ll_chanage_pass);
    }

    private void bindData() {
        tv_title.setText(getString(R.string.identity_set));
        // USER_INFO holds the user as JSON. If parsing gives null or the phone is empty, the phone
        // text keeps its layout default and phone stays empty.
        User user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"),User.class);
        if (user!=null && !TextUtils.isEmpty(user.getLinkPhone())) {
            phone = user.getLinkPhone();
            tv_phone_number.setText(user.getLinkPhone());
        }
    }

    private void setListener() {
        iv_back.setOnClickListener(this);

        ll_chanage_pass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_chanage_pass) {
            // A false login status shows a prompt to log in again and closes this screen instead
            // of opening the password change.
            if (mSharedPreferences.getBoolean("USER_STATUS")){
                ChangePassWordActivity.actionStart(this);
            }else {
                CustomToast.showToast(IdentitySetActivity.this,"请重新登录");
                finish();
            }
        }
    }

    /**
     * No extras are passed, since this screen reads what it shows from shared preferences.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, IdentitySetActivity.class);
        activity.startActivity(intent);
    }

}
