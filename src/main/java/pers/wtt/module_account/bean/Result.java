/*
 * Both fields are strings with getters only, so callers compare ret as text.
 */
package pers.wtt.module_account.bean;

/**
 * 业务结果：ret 为结果码，msg 为提示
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
