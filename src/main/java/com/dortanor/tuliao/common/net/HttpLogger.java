/*
 * Forwards each line that OkHttp's logging interceptor produces to the app's debug log through
 * LogUtil.d.
 */
package com.dortanor.tuliao.common.net;

import com.dortanor.tuliao.logger.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtil.d(message);
    }
}
