/*
 * Wraps OrmLite's SQLite helper. getHelper returns a single process-wide helper for ImChat.db
 * holding the chat and friend tables. onCreate builds every table class passed to the constructor,
 * and getDao caches one DAO per entity class. GroupDatabaseHelper reuses the protected constructor
 * to open a second file with its own table list.
 */
package com.dortanor.im.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.bean.FriendBeanDB;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared OrmLite helper for the "ImChat.db" file, which holds the IM chats and friends.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * onUpgrade below is empty, so raising this number leaves existing tables as they are.
     */
    public final static int DB_VERSION = 1;

    /**
     * Keyed by the class's simple name, so two entity classes with the same simple name would
     * share one cache entry.
     */
    private Map<String, Dao> daos = new HashMap<>();

    /**
     * These classes decide which tables onCreate builds for this database file.
     */
    private Class<?>[] tables;

    private static volatile DatabaseHelper instance;

    protected DatabaseHelper(Context context, String dbName, Class<?>... tables) {
        super(context, dbName, null, DB_VERSION);
        this.tables = tables;
    }

    public static DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context, "ImChat.db", ChatBeanDB.class, FriendBeanDB.class);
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
            for (Class<?> table : tables) {
                // onCreate runs only when the database file is first created, so a table added to
                // the list later is not built in an existing file.
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // onCreate cannot throw the checked java.sql.SQLException, so the error is rethrown
            // unchecked, which makes opening the database fail.
            throw new android.database.SQLException(e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
