/*
 * Real-name verification details, read-only through getters: the name, ID card number, and the
 * bank account with its phone and city.
 */
package pers.wtt.module_account.bean;

/**
 * 实名认证信息
 */
public class AuthInfo {

    private String realName;
    private String idcard;
    private String bankPhone;
    private String bankAccount;
    private String bankCity;

    public String getRealName() {
        return realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankCity() {
        return bankCity;
    }
}
