/*
 * Presenter for the real-name and bank authentication screen. It validates form fields read from
 * AuthView, submits them through AuthModel, requests an SMS code, and checks for and loads
 * existing authentication data. Each public method first needs a current user and calls
 * removeUserStatus when there is none. checkAuth chains into getAuthInfo when the server reports
 * the account as authenticated, and shows the edit form otherwise.
 */
package pers.wtt.module_account.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.model.impl.AuthModel;
import pers.wtt.module_account.ui.interfaces.AuthView;

public class AuthPresenter {
    private AuthView mView;
    private AuthModel authModel;

    public AuthPresenter(AuthView mView) {
        this.mView = mView;
        // The presenter creates and owns its AuthModel instance. authCode reaches the model
        // through a static method instead.
        authModel = new AuthModel();
    }

    public void submit() {
        User user = mView.getUser_2();
        if (user == null) {
            // With no user the method clears the stored login status and stops, so nothing is
            // sent.
            mView.removeUserStatus();
            return;
        }
        // The raw access token is handed to the model unchanged.
        String token = user.getOauth2AccessToken().getAccess_token();
        String name = mView.getName();
        String cardNumber = mView.getCardNumber();
        String phone = mView.getPhone();
        String bankNumber = mView.getBankNumber();
        String city = mView.getCity();
        String smsCode = mView.getSmsCode();

        // The fields are checked in order: name, ID number, phone, SMS code, bank account, city.
        // The first empty field shows its prompt and stops the submit, so the user sees one
        // message per attempt.
        if (TextUtils.isEmpty(name)) {
            mView.showMsg("请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            mView.showMsg("请填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mView.showMsg("请填写银行预留手机号");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            mView.showMsg("请填写验证码");
            return;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            mView.showMsg("请填写银行账户");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            mView.showMsg("请填写银行所在市");
            return;
        }
        authModel.submit(token, name, cardNumber, phone, bankNumber, city, smsCode, new BaseCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The ret and msg fields are read from the result without a null check on it.
                String ret = result.getRet();
                String msg = result.getMsg();
                // Only ret "0" closes the screen. The server's message is shown in every case,
                // including success.
                if (!TextUtils.isEmpty(ret) && ret.equals("0")) {
                    mView.finishActivity();
                }
                mView.showMsg(msg);
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void tokenInvalid() {
                // Token expiry on submit asks the view to refresh the token, which the other three
                // calls do not.
                mView.requestToken();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void authCode() {
        User user = mView.getUser_2();
        if (user == null) {
            mView.removeUserStatus();
            return;
        }
        // The SMS code goes to the phone linked to the stored user, not to the phone typed into
        // the form.
        String link_phone = user.getLinkPhone();
        // With no linked phone the request is skipped and no message is shown.
        if (TextUtils.isEmpty(link_phone))return;
        // authCode is static on AuthModel, so this call does not use the presenter's authModel
        // instance.
        AuthModel.authCode(link_phone, new BaseCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    public void checkAuth() {
        User user = mView.getUser_2();
        if (user == null) {
            mView.removeUserStatus();
            return;
        }
        String userId = user.getUserId();
        authModel.checkAuth(userId, new BaseCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                // A null result is ignored with no message.
                if (result != null) {
                    String ret = result.getRet();
                    String msg = result.getMsg();
                    // ret "0" means authentication already exists, so its details are loaded next.
                    // Any other value opens the edit form and shows the server's message.
                    if ("0".equals(ret)) {
                        getAuthInfo();
                    } else {
                        mView.showEditAuth();
                        mView.showMsg(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    public void getAuthInfo() {
        User user = mView.getUser_2();
        if (user == null) {
            mView.removeUserStatus();
            return;
        }
        String userId = user.getUserId();
        authModel.getAuthInfo(userId, new BaseCallback<List<AuthInfo>>() {
            @Override
            public void onSuccess(List<AuthInfo> authInfos) {
                // Only the first authentication record is shown. A null or empty list leaves the
                // view unchanged.
                if (null != authInfos && authInfos.size() > 0) {
                    AuthInfo authInfo = authInfos.get(0);
                    mView.showAuthInfo(authInfo);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }
}
