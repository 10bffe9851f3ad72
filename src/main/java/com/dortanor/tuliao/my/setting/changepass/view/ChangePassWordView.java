/*
 * Declares the callbacks a password-change presenter uses to read password and code, update the
 * screen and reset login.
 */
package com.dortanor.tuliao.my.setting.changepass.view;

import com.dortanor.tuliao.common.bean.User;

public interface ChangePassWordView {
    void close();

    void disableButton();

    void showDAuthCode();

    User getUser_2();

    void showMessage(String str);

    void resetClicked();

    void resetLoginStatus();

    String getPassword();

    String getAuthCode();
}
