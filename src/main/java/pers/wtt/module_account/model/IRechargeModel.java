/*
 * Model contract for recharge: the product list is returned as a String, pay types as a PayType
 * list, and it declares subWxPay, subAliPay and order submission reporting through
 * SubOrderCallBack.
 */
package pers.wtt.module_account.model;

import android.content.Context;

import java.util.List;

import pers.wtt.module_account.bean.Order;
import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.interfaces.SubOrderCallBack;

public interface IRechargeModel {

    String getProductLst(Context context);

    List<PayType> getPayTypeLst();

    void subWxPay(Context context, String token);

    void subAliPay(Context context, String token);

    void subOrder(Context context, Order order, SubOrderCallBack subOrderCallBack);

}
