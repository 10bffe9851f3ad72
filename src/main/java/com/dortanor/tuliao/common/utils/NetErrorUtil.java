/*
 * Sorts a failed request's exception into a code and a message for the user, checking the most
 * specific types first. HTTP failures keep their status code; the other cases get a code in the
 * 1000 range, which cannot clash with HTTP statuses.
 */
package com.dortanor.tuliao.common.utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request's failure into a code and a message to show. An HTTP error keeps its status
 * (401: the token is no longer valid).
 */
public class NetErrorUtil {
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int UNKNOWN = 1000;

    public static ResponeThrowable handleException(Throwable e) {
        // The order of checks matters. SocketTimeoutException, ConnectException and
        // UnknownHostException all extend IOException, so the timeout check must come before the
        // IOException check, or timeouts would be reported as connection failures.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Any status other than 401 puts the code into the message, so 500 gives a
            // network-error message ending "(500)".
            return new ResponeThrowable(e, code, code == 401 ? "登录已失效，请重新登录" : "网络错误(" + code + ")");
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "网络连接失败");
        }
        // Anything else, such as a runtime exception, gets UNKNOWN and keeps the original
        // throwable as its cause.
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        private final int code;
        /**
         * This holds the same text as getMessage(), passed through the super constructor.
         */
        public String message;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }
    }
}
