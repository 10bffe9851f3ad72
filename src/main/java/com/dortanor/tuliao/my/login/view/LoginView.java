/*
 * Declares what a login screen must offer: getters for user name, password, phone origin, IMEI and
 * a checkbox state, plus actions for saving the user, messages and buttons.
 */
package com.dortanor.tuliao.my.login.view;

import com.dortanor.tuliao.common.bean.User;

public interface LoginView {
    void requestToken(int retryCount);

    String getUserName();

    String getPassword();

    String getPhoneOrigin();

    String getIMEI();

    void saveUser(User user);

    void showMessage(String msg);

    void close();

    void disableButton();

    void resetClicked();

    boolean getCbProtocol();

    void saveUserStatus();
}
