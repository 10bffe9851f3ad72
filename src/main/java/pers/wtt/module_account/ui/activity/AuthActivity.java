/*
 * Runs the real-name verification screen, which has two layouts toggled by visibility. One is an
 * editable form with SMS code, submit and save buttons; the other is a read-only panel of already
 * verified data. onCreate asks AuthPresenter to check the status, and the presenter answers
 * through showEditAuth or showAuthInfo. A form draft can be stored as JSON under the "AUTH_INFO"
 * preference key. That draft is restored when the form is shown and removed when verified data is
 * shown, and finishActivity returns RESULT_OK with "isTrue" set to true.
 */
package pers.wtt.module_account.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.presenter.AuthPresenter;
import pers.wtt.module_account.ui.interfaces.AuthView;

@Route(path = "/account/auth")
public class AuthActivity extends BaseActivity implements AuthView,View.OnClickListener {

    AuthPresenter mPresenter;

    User user;

    LinearLayout auth;

    EditText et_name;
    EditText et_card_number;
    EditText et_phone;
    EditText et_bank_number;
    EditText et_city;

    LinearLayout binded_phone;
    LinearLayout smscode;

    EditText et_smscode;
    TextView tv_auth_code;

    Button btn_submit;
    Button btn_save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        mPresenter = new AuthPresenter(this);
        // The linked phone shown below is read from this object, so the "user" extra must be
        // present.
        user = getIntent().getParcelableExtra("user");

        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("实名认证");

        auth = (LinearLayout) findViewById(R.id.auth);

        et_name = (EditText) findViewById(R.id.et_name);
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_bank_number = (EditText) findViewById(R.id.et_bank_number);
        et_city = (EditText) findViewById(R.id.et_city);

        TextView tv_binded_phone = (TextView) findViewById(R.id.tv_binded_phone);
        tv_binded_phone.setText(user.getLinkPhone());

        binded_phone = (LinearLayout) findViewById(R.id.binded_phone);

        smscode = (LinearLayout) findViewById(R.id.smscode);
        et_smscode = (EditText) findViewById(R.id.et_smscode);
        tv_auth_code = (TextView) findViewById(R.id.tv_auth_code);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);

        tv_auth_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // This is called last, after every view that showEditAuth and showAuthInfo touch has been
        // found.
        mPresenter.checkAuth();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_auth_code) {
            mPresenter.authCode();

        } else if (id == R.id.btn_submit) {
            mPresenter.submit();

        } else if (id == R.id.btn_save) {
            // Saves the current form as a draft, leaving out the SMS code. Empty fields are stored
            // as empty strings, and showEditAuth later skips them.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name",getName());
                jsonObject.put("cardNumber",getCardNumber());
                jsonObject.put("phone",getPhone());
                jsonObject.put("bankNumber",getBankNumber());
                jsonObject.put("city",getCity());
                mSharedPreferences.saveString("AUTH_INFO",jsonObject.toString());
                CustomToast.showToast(this,"已保存");
            } catch (JSONException e) {
                e.printStackTrace();
                CustomToast.showToast(this,"保存失败");
            }
        }
    }

    @Override
    public User getUser_2(){
        return  user;
    }

    @Override
    public String getName() {
        return et_name.getText().toString();
    }

    @Override
    public String getCardNumber() {
        return et_card_number.getText().toString();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString();
    }

    @Override
    public String getBankNumber() {
        return et_bank_number.getText().toString();
    }

    @Override
    public String getCity() {
        return et_city.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return et_smscode.getText().toString();
    }

    @Override
    public void showEditAuth() {  //实名认证
        auth.setVisibility(View.GONE);
        binded_phone.setVisibility(View.VISIBLE);
        smscode.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);

        String authInfo = mSharedPreferences.getString("AUTH_INFO");
        if(!TextUtils.isEmpty(authInfo)){
            try {
                JSONObject jsonObject = new JSONObject(authInfo);
                // getString throws JSONException if any key is absent. That abandons restoring
                // every field, including the ones already read.
                String name = jsonObject.getString("name");
                String cardnumber = jsonObject.getString("cardNumber");
                String phone = jsonObject.getString("phone");
                String bankNumber = jsonObject.getString("bankNumber");
                String city = jsonObject.getString("city");

                // Only non-empty draft values are written, so blank entries in the draft leave
                // their fields untouched.
                if(!TextUtils.isEmpty(name)){
                    et_name.setText(name);
                }
                if(!TextUtils.isEmpty(cardnumber)){
                    et_card_number.setText(cardnumber);
                }
                if(!TextUtils.isEmpty(phone)){
                    et_phone.setText(phone);
                }
                if(!TextUtils.isEmpty(bankNumber)){
                    et_bank_number.setText(bankNumber);
                }
                if(!TextUtils.isEmpty(city)){
                    et_city.setText(city);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows verified data masked and locked. The draft is removed first so it cannot be restored
     * over a completed verification, and this removal happens even when authInfo is null.
     */
    @Override
    public void showAuthInfo(AuthInfo authInfo) {  //已实名认证信息

        auth.setVisibility(View.VISIBLE);
        binded_phone.setVisibility(View.GONE);
        smscode.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);

        mSharedPreferences.removeValueByKey("AUTH_INFO");
        if(authInfo == null){
            return;
        }

        if (!TextUtils.isEmpty(authInfo.getRealName())) {
            String name = authInfo.getRealName();
            int length = name.length();

            StringBuilder sb = new StringBuilder();
            // Four- and three-character names keep their first and last characters, so "ABCD"
            // becomes "A**D" and "ABC" becomes "A*C". Any other length keeps only the first
            // character, so "AB" and "ABCDE" both become "A*".
            if(length == 4){
                sb.append(name.charAt(0));
                sb.append("**");
                sb.append(name.charAt(3));
            } else if(length == 3){
                sb.append(name.charAt(0));
                sb.append("*");
                sb.append(name.charAt(2));
            } else{
                sb.append(name.charAt(0));
                sb.append("*");
            }

            et_name.setText(sb.toString());
            et_name.setEnabled(false);
        }

        if (!TextUtils.isEmpty(authInfo.getIdcard())) {

            String cardNumber = authInfo.getIdcard();
            StringBuilder sb = new StringBuilder();
            // The first six characters are always kept. At 16 characters, six stars plus the last
            // four (from index 12) keep the length at 16; otherwise eight stars plus the last four
            // keep an 18-character number 18 long.
            sb.append(cardNumber.substring(0,6));

            int length = cardNumber.length();
            if(length == 16){
                sb.append("******");
                sb.append(cardNumber.substring(12));
            } else{
                sb.append("********");
                sb.append(cardNumber.substring(length - 4));
            }

            et_card_number.setText(sb.toString());
            et_card_number.setEnabled(false);
        }

        if (!TextUtils.isEmpty(authInfo.getBankPhone())) {
            String phone = authInfo.getBankPhone();
            int length = phone.length();

            // The first three and last four characters are kept with four stars between, so an
            // 11-character number stays 11 long.
            String prefix = phone.substring(0,3);
            String suffix = phone.substring(length-4);

            et_phone.setText(prefix +"****"+suffix);
            et_phone.setEnabled(false);
        }

        if(!TextUtils.isEmpty(authInfo.getBankAccount())){
            String bankAccount = authInfo.getBankAccount();
            int length = bankAccount.length();

            // The first four and last three characters are kept with eleven stars between,
            // whatever the account's length, so a 19-character account stays 19 long.
            String prefix = bankAccount.substring(0,4);
            String suffix = bankAccount.substring(length-3);

            et_bank_number.setText(prefix +"***********"+suffix);
            et_bank_number.setEnabled(false);
        }

        if (!TextUtils.isEmpty(authInfo.getBankCity())) {
            // Unlike the other fields, the city is shown unmasked.
            et_city.setText(authInfo.getBankCity());
            et_city.setEnabled(false);
        }
    }

    @Override
    public void requestToken() {
        mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
        mSharedPreferences.setBoolean("TOKEN_REFRESH",false);
        super.refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        // After a token refresh, the submission is retried.
        mPresenter.submit();
    }

    @Override
    public void showMsg(String msg) {
        CustomToast.showToast(this,msg);
    }

    @Override
    public void finishActivity() {
        // A caller that started this screen for a result reads "isTrue" from this intent.
        setResult(RESULT_OK, new Intent().putExtra("isTrue", true));
        finish();
    }

    @Override
    public void removeUserStatus() {
        // Drops the cached user status and user info entries from preferences.
        mSharedPreferences.removeValueByKey("USER_STATUS");
        mSharedPreferences.removeValueByKey("USER_INFO");
    }
}
