package com.dortanor.tuliao.common.utils;

import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.db.bean.GroupBeanDB;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide addresses and shared IM caches.
 */
public class Constants {
    /**
     * Not final: ADActivity sets it from the KEY_BASE preference at start.
     */
    public static String BASE_URL = "http://www.app.example/api/";
    public static String IM_BASE_URL = "http://192.168.2.130:9800/";
    /**
     * The setting "tuliao.server" (a system property, e.g. http://127.0.0.1:8080) points every
     * request at that server instead (RetrofitManager.serverOverride); the IM socket then goes to
     * its host on the next port. Unset, the addresses above are used as written.
     */
    public static final String LOCAL_SERVER = System.getProperty("tuliao.server");
    public static String IM_HOST = LOCAL_SERVER == null ? "192.168.2.130" : okhttp3.HttpUrl.get(LOCAL_SERVER).host();
    public static int IM_PORT = LOCAL_SERVER == null ? 9801 : okhttp3.HttpUrl.get(LOCAL_SERVER).port() + 1;
    /**
     * Preference key of the WeChat nickname bound to the account.
     */
    public static final String WEIXIN_INFO_NICKNAME = "WEIXIN_INFO_NICKNAME";
    /**
     * IM friends and groups by id, loaded from the local DB by MainActivity.
     */
    public static Map<String, FriendBeanDB> friends = new HashMap<>();
    public static Map<String, GroupBeanDB> groups = new HashMap<>();
}
