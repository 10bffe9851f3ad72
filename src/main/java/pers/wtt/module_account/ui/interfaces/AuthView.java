/*
 * Lets the verification logic read the entered details and the user from the screen, then switch
 * the screen between editing and saved AuthInfo, show messages, request a token or close it.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import pers.wtt.module_account.bean.AuthInfo;

public interface AuthView {

    User getUser_2();

    String getName();

    String getCardNumber();

    String getPhone();

    String getBankNumber();

    String getCity();

    String getSmsCode();

    void showEditAuth();

    void showAuthInfo(AuthInfo authInfo);

    void requestToken();

    void showMsg(String msg);

    void finishActivity();

    void removeUserStatus();
}
