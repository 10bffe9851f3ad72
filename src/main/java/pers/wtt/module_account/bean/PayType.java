/*
 * One payment option offered for recharge, with a name, a type code and an int icon, and getters
 * only.
 */
package pers.wtt.module_account.bean;

/**
 * 支付方式，见 PayDatas.AC_PAYTYPE
 */
public class PayType {

    private String name;
    private String type;
    private int icon;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }
}
