package com.dortanor.im.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dortanor.im.db.bean.GroupBeanDB;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared OrmLite helper for the "ImGroup.db" file, which holds the IM groups.
 */
public class GroupDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public final static String DB_NAME = "ImGroup.db";
    public final static int DB_VERSION = 1;

    private Map<String, Dao> daos = new HashMap<>();

    private static GroupDatabaseHelper instance;

    public GroupDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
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

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = daos.get(clazz.getSimpleName());
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz.getSimpleName(), dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, GroupBeanDB.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
