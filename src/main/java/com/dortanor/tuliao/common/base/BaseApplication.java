package com.dortanor.tuliao.common.base;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the router and the file log. The route groups that arouter-compiler generates for this
 * build (module "app") are registered here by name, so navigation also works where ARouter can't
 * scan the APK for them.
 */
public class BaseApplication extends Application {
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.init(this);
        ARouter.init(this);
        registerRouteGroups();
    }

    private void registerRouteGroups() {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROUTE_ROOT).newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.e("route groups not registered: " + e);
        }
    }
}
