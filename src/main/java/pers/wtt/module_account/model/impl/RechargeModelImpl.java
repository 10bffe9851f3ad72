package pers.wtt.module_account.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pers.wtt.module_account.bean.Order;
import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.datas.PayDatas;
import pers.wtt.module_account.interfaces.SubOrderCallBack;
import pers.wtt.module_account.model.IRechargeModel;

/**
 * 订单实现
 */
public class RechargeModelImpl implements IRechargeModel {
    /**
     * The pay types of PayDatas.AC_PAYTYPE, a new list on each call.
     */
    @Override
    public List<PayType> getPayTypeLst() {
        return GsonUtil.toList(PayDatas.AC_PAYTYPE, new TypeToken<List<PayType>>() {
        }.getType());
    }

    /**
     * Blocking request: the body {ret, msg, fileds} as the server sends it, or "" when it fails.
     */
    @Override
    public String getProductLst(Context context) {
        return NetWorkManager.getInstance(context).postHttp(Constants.BASE_URL + "pay/queryProductList",
                RetrofitManager.builderRequestBody(new JSONObject()));
    }

    /**
     * Blocking request that posts the order; the body {ret, msg, signStr} goes to success, a
     * failed request to faild.
     */
    @Override
    public void subOrder(Context context, Order order, SubOrderCallBack subOrderCallBack) {
        String json = NetWorkManager.getInstance(context).postHttp(Constants.BASE_URL + "pay/subOrder",
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.toJson(order)));
        if (TextUtils.isEmpty(json)) {
            subOrderCallBack.faild("下单失败");
        } else {
            subOrderCallBack.success(json);
        }
    }

    /**
     * Hands the signed order (the JSON of the WeChat pay request) to the WeChat SDK, which opens
     * WeChat to pay it.
     */
    @Override
    public void subWxPay(Context context, String orderString) {
        try {
            JSONObject sign = new JSONObject(orderString);
            PayReq req = new PayReq();
            req.appId = sign.getString("appid");
            req.partnerId = sign.getString("partnerid");
            req.prepayId = sign.getString("prepayid");
            req.nonceStr = sign.getString("noncestr");
            req.timeStamp = sign.getString("timestamp");
            req.packageValue = sign.getString("package");
            req.sign = sign.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            LogUtil.e("wx pay sent: " + api.sendReq(req));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No Alipay SDK is served here: this stand-in takes the call and the order stays unpaid.
     */
    @Override
    public void subAliPay(Context context, String orderString) {
        LogUtil.e("alipay unavailable, order unpaid");
    }
}
