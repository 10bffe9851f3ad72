/*
 * Holds a new-version reply: app name, version, description and download link. It has no setters,
 * so its fields are filled only by JSON parsing.
 */
package com.dortanor.tuliao.my.bean;

/**
 * 新版本信息（interact/checkVersionTuliao），url 为安装包地址
 */
public class AppVersion {

    private String appName;
    private String appVersion;
    private String appDescribe;
    private String url;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppDescribe() {
        return appDescribe;
    }

    public String getUrl() {
        return url;
    }
}
