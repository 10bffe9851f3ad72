/*
 * Keeps a static list of Activity instances that callers register and unregister, then searches or
 * finishes them. Lookups skip activities that are already finishing. findAcByName matches the full
 * class name, while finishAcByName matches the simple name and acts on the first hit only.
 * finishAll finishes every registered activity that is still open and empties the list, and
 * exitApp just delegates to it.
 */
package com.dortanor.tuliao.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    /**
     * Shared by every static method with no synchronization, and entries hold strong references
     * until they are removed.
     */
    private static final List<Activity> activitys=new ArrayList<>();

    /**
     * 添加acitivity
     */
    public static void addAc(Activity ac){
        // Duplicates are allowed, so adding the same activity twice leaves two entries.
        activitys.add(ac);
    }

    /**
     * 移除activity
     */
    public static void removeAc(Activity ac){
        // ArrayList.remove drops only the first matching entry.
        activitys.remove(ac);
    }

    /**
     * 根据 class.name 查找Activity
     */
    public static Activity findAcByName(String activityClassName){
        for (Activity a:activitys){
            if (!a.isFinishing()&&a.getClass().getName().equals(activityClassName)){
                return a;
            }
        }
        return null;
    }

    /**
     * 根据 simpleName 查找并finish
     */
    public static void finishAcByName(String simpleName){
        Activity activity=null;
        for (Activity a:activitys){
            if (!a.isFinishing()&&a.getClass().getSimpleName().equals(simpleName)){
                activity=a;
                // Finishes only the first match, so later activities with the same simple name
                // stay open.
                a.finish();
                break;
            }
        }
        if (activity!=null){
            removeAc(activity);
        }
    }

    /**
     * 关闭所有的activity
     */
    public static void finishAll(){
        for (Activity a:activitys){
            if (!a.isFinishing()){
                a.finish();
            }
        }
        // Clears every entry, including activities that were already finishing and so were skipped
        // above.
        activitys.clear();
    }

    /**
     * 关闭所有activity以退出App
     */
    public static void exitApp(){
        finishAll();
    }
}
