/*
 * Holds one downloadable package's url, name, creation time, cover and uuid; only uuid has a
 * setter, so the rest stay as filled from outside.
 */
package com.dortanor.tuliao.vpai.meishe.bean;

/**
 * A material package offered for download (content/selectfastvideomaterial).
 */
public class Asset {
    private String url;
    private String name;
    private String createTime;
    private String cover;
    private String uuid;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCover() {
        return cover;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
