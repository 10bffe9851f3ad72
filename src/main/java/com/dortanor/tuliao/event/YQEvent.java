package com.dortanor.tuliao.event;

/**
 * A screen-to-screen notice: a code (101: the comment count changed) and a message.
 */
public class YQEvent {
    private int code;
    private String msg;

    public YQEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
