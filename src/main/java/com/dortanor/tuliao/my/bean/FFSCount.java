/*
 * Holds read-only counts filled from a JSON reply; any count the reply leaves out stays at the int
 * default of zero.
 */
package com.dortanor.tuliao.my.bean;

/**
 * 未读通知、关注、粉丝、收藏数（interact/ffscount）
 */
public class FFSCount {

    private int notice;
    private int follow;
    private int fans;
    private int collection;

    public int getNotice() {
        return notice;
    }

    public int getFollow() {
        return follow;
    }

    public int getFans() {
        return fans;
    }

    public int getCollection() {
        return collection;
    }
}
