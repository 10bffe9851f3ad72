// Stand-in for ShareSDK (a closed share service): hands out share targets by name.
package cn.sharesdk.framework;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
