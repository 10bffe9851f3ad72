/*
 * Debug application class that only runs BaseApplication's startup and adds nothing.
 */
package com.dortanor.tuliao.tlq.debug;

import com.dortanor.tuliao.common.base.BaseApplication;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
