/*
 * Holds an account's balance as a double, zero unless filled.
 */
package pers.wtt.module_account.bean;

/**
 * 账户余额
 */
public class AccountFee {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
