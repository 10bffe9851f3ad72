/*
 * Generic envelope for server replies, with the payload typed by T. toString renders code, msg and
 * data, and data's own toString decides its part.
 */
package com.dortanor.tuliao.common.api;

/**
 * The server's reply: {code (0 = success), msg, data}.
 */
public class WrapperRspEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WrapperRspEntity{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
