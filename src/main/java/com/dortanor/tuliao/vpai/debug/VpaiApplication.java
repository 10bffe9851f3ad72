/*
 * Application class for this module that adds nothing beyond the shared base application's
 * startup.
 */
package com.dortanor.tuliao.vpai.debug;

import com.dortanor.tuliao.common.base.BaseApplication;

/*
    v拍模块 Application
 */
public class VpaiApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
