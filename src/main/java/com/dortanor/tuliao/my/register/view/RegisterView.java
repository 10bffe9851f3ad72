/*
 * Contract for a registration screen: reads the entered code, user name, password and agreement
 * checkbox, and shows messages or closes.
 */
package com.dortanor.tuliao.my.register.view;

public interface RegisterView{
    void close();

    void disableButton();

    void resetClicked();

    String getAuthCode();

    String getUserName();

    String getPassword();

    boolean getCbProtocol();

    void showMessage(String msg);

    void showDAuthCode();
}
