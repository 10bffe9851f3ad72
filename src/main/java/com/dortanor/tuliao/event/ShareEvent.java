package com.dortanor.tuliao.event;

/**
 * The outcome of a WeChat share: code 1 for success, 0 otherwise, with its message.
 */
public class ShareEvent {
    private int code;
    private String msg;

    public ShareEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
