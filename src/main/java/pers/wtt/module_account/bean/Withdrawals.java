/*
 * A withdrawal form holding the requested fee as a string, settable and readable.
 */
package pers.wtt.module_account.bean;

/**
 * 提现单
 */
public class Withdrawals {

    private String fee;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
