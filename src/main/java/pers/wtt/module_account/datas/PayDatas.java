/*
 * Holds a JSON array string of two payment methods, each with a name, a type code and its drawable
 * resource id as the icon.
 */
package pers.wtt.module_account.datas;

import pers.wtt.module_account.R;

public class PayDatas {

    /**
     * 支付方式
     */
    public final static String AC_PAYTYPE = "[" +
            "{\"name\":\"微信\",\"type\":\"0\",\"icon\":" + R.drawable.icon64_appwx_logo +
            "}," +
            "{\"name\":\"支付宝\",\"type\":\"1\",\"icon\":" + R.drawable.icon_alipay +
            "}]";
}
