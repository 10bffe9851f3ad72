/*
 * Lets recharge logic read the chosen product, payment type and typed amount from the screen, fill
 * both lists, and show toasts.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.bean.Product;

public interface IRechargeView {

    Product getCheckProduct();

    PayType getCheckPayType();

    String getOtherFee();

    void setProductDatas(List<Product> productDatas);

    void setPayTypeDatas(List<PayType> payTypes);

    User getUser_2();

    void showToast(String msg);
}
