package pers.wtt.module_account.model.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pers.wtt.module_account.bean.Order;
import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.interfaces.SubOrderCallBack;
import pers.wtt.module_account.model.IRechargeModel;

/**
 * 订单实现
 */
public class RechargeModelImpl implements IRechargeModel {
    /**
     * Returns a new, empty list on each call.
     */
    @Override
    public List<PayType> getPayTypeLst() {
        return new ArrayList<>();
    }

    @Override
    public String getProductLst(Context context) {
        return "";
    }

    /**
     * Makes no request and never calls subOrderCallBack, so a caller waiting on it gets no result.
     */
    @Override
    public void subOrder(Context context, Order order, SubOrderCallBack subOrderCallBack) {
    }

    @Override
    public void subWxPay(Context context, String orderString) {
    }

    @Override
    public void subAliPay(Context context, String orderString) {

    }
}
