/*
 * NetWorkManager's callback pair: failure receives the request and exception, success receives the
 * raw body string.
 */
package com.dortanor.tuliao.common.net;

import java.io.IOException;

import okhttp3.Request;

public abstract class ResultCallBack<T>{
    public abstract void onFailure(Request request, IOException e);
    public abstract void onResponse(String response);
}
