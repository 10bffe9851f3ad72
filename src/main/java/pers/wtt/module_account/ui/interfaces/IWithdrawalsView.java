/*
 * Lets withdrawal logic read the entered fee and the user, show the balance, fee and AuthInfo,
 * open or close a dialog, show a toast, request a token, and close the screen.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import pers.wtt.module_account.bean.AuthInfo;

public interface IWithdrawalsView {

    String getWithdrawalsFee();

    User getUser_2();

    void setValidtFee(String balance);

    void setFee(String fee);

    void showAuthInfo(AuthInfo authInfo);

    void showToast(String msg);

    void showDialog();

    void closeDialog();

    void requestToken();

    void finishActivity();
}
