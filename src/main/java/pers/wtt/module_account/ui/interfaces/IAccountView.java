/*
 * Lets account logic show the balance, user type and media flag on screen, and open verification,
 * settings or withdrawal.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

public interface IAccountView {

    User getUser_2();

    void setAccountFee(double totalFee);

    void showToast(String msg);

    void toAuth();

    void toSettings();

    void toWithdrawals();

    void requestToken();

    void setUserType(int type);

    void setIsMediaUser(boolean is_media_user);
}
