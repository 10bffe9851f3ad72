/*
 * Opens ImGroup.db with only the group_info table, reusing DatabaseHelper's table creation and DAO
 * cache. It keeps its own singleton, so DatabaseHelper.getHelper and this getHelper return two
 * separate helpers for two files.
 */
package com.dortanor.im.db.helper;

import android.content.Context;

import com.dortanor.im.db.bean.GroupBeanDB;

/**
 * One shared OrmLite helper for the "ImGroup.db" file, which holds the IM groups.
 */
public class GroupDatabaseHelper extends DatabaseHelper {
    /**
     * This hides the parent's static instance instead of sharing it. That keeps the group helper
     * from being returned as, or replacing, the ImChat.db helper.
     */
    private static volatile GroupDatabaseHelper instance;

    private GroupDatabaseHelper(Context context) {
        super(context, "ImGroup.db", GroupBeanDB.class);
    }

    public static GroupDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (GroupDatabaseHelper.class) {
                if (instance == null) {
                    instance = new GroupDatabaseHelper(context);
                }
            }
        }
        return instance;
    }
}
