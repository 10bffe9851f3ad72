// Stand-in for ShareSDK's WeChat Moments target: only its name, used to look it up.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
