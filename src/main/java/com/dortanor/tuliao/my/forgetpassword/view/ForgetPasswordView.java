/*
 * Declares what the forgot-password screen supplies (user name, password, auth code) and the
 * feedback and state changes it must support.
 */
package com.dortanor.tuliao.my.forgetpassword.view;

public interface ForgetPasswordView {

    String getUserName();

    String getPassword();

    String getAuthCode();

    void showMessage(String msg);

    void showDAuthCode();

    void resetClicked();

    void resetLoginStatus();

    void disableButton();

    void close();
}
