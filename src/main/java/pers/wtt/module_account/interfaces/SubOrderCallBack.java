/*
 * Reports the outcome of order submission as a success or failure message.
 */
package pers.wtt.module_account.interfaces;

public interface SubOrderCallBack {
    void success(String resultMsg);

    void faild(String errorMsg);
}
