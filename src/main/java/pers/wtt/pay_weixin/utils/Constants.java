/*
 * Holds the WeChat app credentials and the sns base URL, to which WXOauthManager appends
 * oauth2/access_token and userinfo.
 */
package pers.wtt.pay_weixin.utils;

/**
 * 微信开放平台配置。appID 与 appSecret 为占位值，发布时换成在微信开放平台登记的应用的值
 */
public class Constants {

    public static final String appID = "wx0000000000000000";

    public static final String appSecret = "00000000000000000000000000000000";

    /**
     * 微信授权接口
     */
    public static final String SNS_URL = "https://api.weixin.qq.com/sns/";
}
