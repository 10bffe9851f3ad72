/*
 * Lets the user set a new payment password after confirming a text-message code sent to a phone
 * number passed in by the caller. The title and phone arrive as intent extras, and the phone is
 * used both to request the code and to submit the change. Requesting a code sends it to the server
 * and starts a background thread that counts the button down from 59 through a main-thread
 * Handler; onDestroy interrupts that thread and clears the Handler. Confirming checks the phone
 * and the password rules, then change() posts the new password with the token, code and phone. A
 * 401 starts a token refresh, tokenRefreshSuccess runs change() again, and a success ends the
 * screen with a result.
 */
package com.dortanor.tuliao.my.setting.paypass;

import android.content.Intent;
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

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.bean.Result;
import com.dortanor.tuliao.my.setting.changepass.api.ChangePassWordApi;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 修改支付密码
 */
public class ChangePayPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_password;
    private EditText et_auth_code;

    private ImageView iv_pass_show_hide;  // 密码显示与隐藏

    private Button btn_auth_code;  // 获取验证码，点击后倒计时
    private Button btn_confirm_change; // 确认修改



    /**
     * Created along with the activity on the main thread, so Runnables posted from the countdown
     * thread run on the UI thread, where the button may be changed.
     */
    private Handler handler = new Handler();
    /**
     * Holds the latest countdown so onDestroy can interrupt it.
     */
    private Thread countDownThread;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Replaced in onCreate by the "phone" extra, and getStringExtra returns null when the caller
     * did not pass one.
     */
    private String phone="";// 接收验证码的手机号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this,"YQTX");


        Intent intent=getIntent();
        // An empty or missing title leaves the layout's own title text in place.
        String title=intent.getStringExtra("title");

        phone=intent.getStringExtra("phone");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }


        et_password = (EditText) findViewById(R.id.et_password);

        iv_pass_show_hide = (ImageView) findViewById(R.id.iv_pass_show_hide);
        iv_pass_show_hide.setOnClickListener(this);

        et_auth_code = (EditText) findViewById(R.id.et_auth_code);

        btn_auth_code = (Button) findViewById(R.id.btn_auth_code);
        btn_auth_code.setOnClickListener(this);

        btn_confirm_change = (Button) findViewById(R.id.btn_confirm_change);
        btn_confirm_change.setText(getString(R.string.confirm));
        btn_confirm_change.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_pass_show_hide) {
            // Hidden means exactly text class plus password variation. Any other input type counts
            // as visible, so one tap hides it.
            if ( et_password.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) ){
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                iv_pass_show_hide.setImageResource(R.mipmap.passwordopen);
            }else {
                et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                iv_pass_show_hide.setImageResource(R.mipmap.password);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            et_password.setSelection(et_password.length());
        } else if (id == R.id.btn_auth_code) {
            // The code request and the countdown start together, and the countdown does not wait
            // for the server. The button stays disabled for the full minute even if the request
            // fails.
            if (DataUtil.checkPhoneNum(phone)){
                requestAuthCode();
                btn_auth_code.setEnabled(false);
                countDownThread = new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Counts from 59 down to 0, which gives sixty labels from "重新发送59s" to
                        // "重新发送0s", each shown for about a second. The button comes back roughly
                        // 60 seconds after the tap.
                        for (int i = 59; i >=0 ; i--) {
                            changeAuthCodeBtn(i);
                            try {
                                // An interruption is printed and ends the countdown.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Reached only when the loop ends without an interrupt; it restores the
                        // original label and re-enables the button on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                btn_auth_code.setText(getResources().getString(R.string.get_auth_code));
                                btn_auth_code.setEnabled(true);
                            }
                        });
                    }
                };
                countDownThread.start();
            }else {
                CustomToast.showToast(this,getString(R.string.please_input_valid_phone));
            }
        } else if (id == R.id.btn_confirm_change) {
            if (DataUtil.checkPhoneNum(phone)){
                // checkPassWord returns null when the password passes its rules; otherwise it
                // returns the message to show.
                if (DataUtil.checkPassWord(getPassWord())==null){
                    change();
                }else {
                    CustomToast.showToast(this,DataUtil.checkPassWord(getPassWord()));
                }

            }else {
                CustomToast.showToast(this,getResources().getString(R.string.please_input_valid_phone));
            }
        }
    }

    /**
     * 更改提示文字
     */
    private void changeAuthCodeBtn(final int i) {
        // Called from the countdown thread; i is final so the posted Runnable can capture it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                btn_auth_code.setText("重新发送"+i+"s");
            }
        });
    }

    private String getPassWord() {
        return et_password.getText().toString();
    }

    private String getAuthCode() {
        return et_auth_code.getText().toString();
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // The body carries only smsCustphone, the number the code is sent to.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsCustphone", phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);

        RetrofitManager.getInstance()
                .createReq(ChangePassWordApi.class)
                .authCodeReq(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<WrapperRspEntity<String>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showToast(ChangePayPwdActivity.this, NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Code 0 means the message was sent, and the returned data is only logged.
                        if (wrapperRspEntity.getCode() == 0) {
                            String result = wrapperRspEntity.getData();
                            CustomToast.showToast(ChangePayPwdActivity.this, "验证码已下发至您的手机");
                            LogUtil.d("result=" + result);
                        } else {
                            CustomToast.showToast(ChangePayPwdActivity.this, wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the countdown. A sleeping thread throws at once, and a thread caught
        // between sleeps keeps the flag, so its next sleep throws.
        if (countDownThread != null) {
            countDownThread.interrupt();
        }
        // Drops label updates that are already queued, so none of them touches the views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void tokenRefreshSuccess() {
        change();
    }

    private void change() {

        // user comes from the base activity, and its raw access token is wrapped by
        // DataUtil.buiderToken when the request is built.
        String token = user.getOauth2AccessToken().getAccess_token();
        String pass = getPassWord();
        String code = getAuthCode();

        // The code is checked before the password, so when both are empty only the code prompt
        // appears.
        if (TextUtils.isEmpty(code)) {
            CustomToast.showToast(this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            CustomToast.showToast(this, "请输入支付密码");
            return;
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", pass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);

        // The new password is the only body field; token, code and phone go as separate arguments
        // of changePayPasswordReq.
        RetrofitManager.getInstance()
                .createReq(ChangePassWordApi.class)
                .changePayPasswordReq(requestBody, DataUtil.buiderToken(token), code, phone)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<WrapperRspEntity<Result>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a 401 the stored expiry time is removed and TOKEN_REFRESH is set
                        // false before refreshToken runs, and no error toast is shown. Every other
                        // error is shown to the user, and all errors are logged.
                        if (NetErrorUtil.handleException(e).getCode() == 401) {
                            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
                            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
                            refreshToken();

                        }else{
                            CustomToast.showToast(ChangePayPwdActivity.this, NetErrorUtil.handleException(e).message);
                        }


                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<Result> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        if (wrapperRspEntity.getCode() == 0) {
                            Result result1 = wrapperRspEntity.getData();
                            // A ret of "0" puts isBind true, and any other value, null included,
                            // puts false. RESULT_OK is returned in both cases, so the caller tells
                            // them apart by isBind.
                            String ret=result1.getRet();
                            String msg=result1.getMsg();
                            Intent intent=new Intent();
                            if("0".equals(ret)) {
                                intent.putExtra("isBind",true);
                            }else{
                                intent.putExtra("isBind",false);
                            }
                            setResult(RESULT_OK,intent);
                            finish();

                            // The result's msg is shown whatever ret was.
                            CustomToast.showToast(ChangePayPwdActivity.this,msg);

                        } else {
                            // A non-zero code shows the server message and leaves the screen open.
                            CustomToast.showToast(ChangePayPwdActivity.this, wrapperRspEntity.getMsg());
                        }
                    }
                });
    }
}
