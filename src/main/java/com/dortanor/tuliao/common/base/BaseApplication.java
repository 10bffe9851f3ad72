package com.dortanor.tuliao.common.base;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.ViewTarget;
import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.logger.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the router and the file log. The route groups that arouter-compiler generates for this
 * build (module "app") are registered here by name, so navigation also works where ARouter can't
 * scan the APK for them.
 */
public class BaseApplication extends Application {
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static final String API_ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.init(this);
        // Glide keeps its request under its own tag id, so the views it loads into keep the tags
        // the adapters set on them. Glide takes the id once per process; an application created
        // again in the same process (as tests do) keeps it.
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (IllegalArgumentException alreadySet) {
            LogUtil.d("glide tag id already set");
        }
        ARouter.init(this);
        registerRouteGroups();
    }

    private void registerRouteGroups() {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROUTE_ROOT).newInstance()).loadInto(groups);
            // ARouter's own group holds the interceptor service that every navigation goes through.
            ((IRouteRoot) Class.forName(API_ROUTE_ROOT).newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
            // ARouter.init looked the service up before its group was here: look it up again. It
            // also keeps the first application it met, where tests make one application each.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            LogUtil.e("route groups not registered: " + e);
        }
    }
}
