/*
 * Built from the userinfo reply and posted as an event; openid and nickname are its only fields.
 */
package pers.wtt.pay_weixin.entity;

/**
 * 微信用户信息（sns/userinfo）
 */
public class WeixinInfo {

    private String openid;
    private String nickname;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }
}
