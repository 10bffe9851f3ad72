/*
 * Holds a reply's ret status string and message, read only through its getters.
 */
package com.dortanor.tuliao.my.bean;

/**
 * 设置支付密码的结果
 */
public class Result {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
