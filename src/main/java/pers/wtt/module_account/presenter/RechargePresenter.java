/*
 * Presenter for the recharge screen. It loads the products and pay types offered, builds an order
 * from the user's choices, and starts WeChat or Alipay payment with the signature the server
 * returns. Product loading and order submission run on a single-thread executor, so they run one
 * at a time in submission order off the main thread, and the view methods they call run on that
 * worker thread. The view is cast to Activity and Context, so an IRechargeView implementation must
 * be an Activity.
 */
package pers.wtt.module_account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import pers.wtt.module_account.bean.Order;
import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.bean.Product;
import pers.wtt.module_account.interfaces.SubOrderCallBack;
import pers.wtt.module_account.model.IRechargeModel;
import pers.wtt.module_account.model.impl.RechargeModelImpl;
import pers.wtt.module_account.ui.interfaces.IRechargeView;

public class RechargePresenter {
    private IRechargeView iRechargeView;
    private IRechargeModel iRechargeModel;
    /**
     * A single worker thread, so a second subOrder queues behind a running getProductLst instead
     * of running alongside it.
     */
    private ExecutorService executorService;

    public RechargePresenter(IRechargeView iRechargeView) {
        this.iRechargeView = iRechargeView;
        executorService = Executors.newSingleThreadExecutor();
        iRechargeModel = new RechargeModelImpl();
    }

    public void getProductLst() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // The model call returns a JSON string on the worker thread. The code expects the
                // keys "ret", "msg" and "fileds", and if any is missing a JSONException is thrown
                // and the view is not updated.
                String json = iRechargeModel.getProductLst((Activity) iRechargeView);
                try {
                    JSONObject result = new JSONObject(json);
                    int ret = result.getInt("ret");
                    String msg = result.getString("msg");
                    String fileds = result.getString("fileds");
                    // Here success is ret 1 with a non-empty fileds string, which holds the
                    // product list as a JSON array.
                    if (ret == 1 && !TextUtils.isEmpty(fileds)) {
                        List<Product> list = GsonUtil.toList(fileds, new TypeToken<List<Product>>() {
                        }.getType());
                        iRechargeView.setProductDatas(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses a typed amount and returns NaN for anything unusable. "abc" throws
     * NumberFormatException and "1e400" parses to Infinity, and both become NaN, which the
     * caller's comparison rejects.
     */
    private static double parseAmount(String value) {
        try {
            double amount = Double.parseDouble(value);
            return Double.isInfinite(amount) ? Double.NaN : amount;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Runs on the caller's thread, since the pay-type list comes from the model synchronously.
     */
    public void getPayTypeLst() {
        final List<PayType> payTypes = iRechargeModel.getPayTypeLst();
        iRechargeView.setPayTypeDatas(payTypes);
    }


    public void subOrder() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Product product = iRechargeView.getCheckProduct();
                PayType payType = iRechargeView.getCheckPayType();
                User user = iRechargeView.getUser_2();
                // With no user the order is dropped and no message is shown.
                if (user == null) return;
                final Order order = new Order();
                order.setProductId(product.getProduct_number());
                // Product type "1" means the user enters a custom amount. Every other type takes
                // the product's fixed total_fee.
                if (product.getType().equals("1")) {
                    String rechargeValue = iRechargeView.getOtherFee();
                    // Rejects empty or non-numeric input and values not above zero. The negated
                    // comparison also rejects NaN.
                    if (TextUtils.isEmpty(rechargeValue) || !(parseAmount(rechargeValue) > 0)) {
                        iRechargeView.showToast("请填写充值金额");
                        return;
                    }
                    // The typed amount is shifted two decimal places and the int cast then
                    // truncates it. For example "12.34" gives 1234, while "0.005" passes the check
                    // above but becomes 0.5 and is sent as "0".
                    double recharge = BigDecimal.valueOf(Double.valueOf(rechargeValue)).movePointRight(2).doubleValue();
                    order.setRecharge(String.valueOf((int) recharge));
                } else {
                    order.setRecharge(String.valueOf(product.getTotal_fee()));
                }
                // The pay type's code is stored on the order. The success handler later reads it
                // to choose the payment SDK.
                order.setType(payType.getType());
                order.setUserid(user.getUserId());
                iRechargeModel.subOrder((Activity) iRechargeView, order, new SubOrderCallBack() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject result = new JSONObject(json);
                            int ret = result.getInt("ret");
                            String msg = result.getString("msg");
                            String signStr = result.getString("signStr");
                            LogUtil.e(signStr);
                            // ret 1 means the order was created. Type "0" starts WeChat pay and
                            // any other type starts Alipay, and the toast is shown even when
                            // signStr is empty and no payment starts.
                            if (ret == 1) {
                                if (order.getType().equals("0")) {
                                    //微信支付
                                    if (!TextUtils.isEmpty(signStr)) {
                                        iRechargeModel.subWxPay((Context) iRechargeView, signStr);
                                    }
                                    iRechargeView.showToast("微信");
                                } else {
                                    if (!TextUtils.isEmpty(signStr)) {
                                        iRechargeModel.subAliPay((Context) iRechargeView, signStr);
                                    }
                                    iRechargeView.showToast("支付宝");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed order submission is not reported to the user.
                    @Override
                    public void faild(String msg) {

                    }
                });
            }
        });
    }
}
