/*
 * One recharge option with a name, a type flag, a fee and a product number, exposed through
 * getters only.
 */
package pers.wtt.module_account.bean;

/**
 * 充值项：type 为 "1" 时由用户填写金额；total_fee 以分计
 */
public class Product {

    private String name;
    private String type;
    /**
     * In fen, so 1000 means ten yuan.
     */
    private int total_fee;
    private String product_number;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public String getProduct_number() {
        return product_number;
    }
}
