/*
 * Collects a recharge request before it is sent: product id, amount, payment type and user id, all
 * strings. Only the payment type has a getter; the other fields are set and never read here.
 */
package pers.wtt.module_account.bean;

/**
 * 充值订单：recharge 以分计，type 为支付方式
 */
public class Order {

    private String productId;
    private String recharge;
    private String type;
    private String userid;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
