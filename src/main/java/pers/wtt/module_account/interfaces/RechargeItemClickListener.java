/*
 * Reports taps on recharge product and pay-type list items by their index.
 */
package pers.wtt.module_account.interfaces;

public interface RechargeItemClickListener {

    void productItemClick(int pos);

    void payTypeItemClick(int payTypeIndex);


}
