/*
 * Manages a separate ArticleHistory SQLite database that holds only the history table, through a
 * process-wide helper from getHelper. getDao caches DAOs by class simple name, and close releases
 * the connection and clears that cache. The version-switch upgrade path mirrors the article store
 * helper.
 */
package com.dortanor.tuliao.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.logger.LogUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ArticleHistoryDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public final static String DB_NAME = "ArticleHistory.db";
    public final static int DB_VERSION = 1;

    private Map<String, Dao> daos = new HashMap<>();

    public ArticleHistoryDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static volatile ArticleHistoryDatabaseHelper instance;

    /**
     * The first caller's context builds the single instance. The volatile field together with the
     * second null check inside the lock stops two threads from each creating one.
     */
    public static ArticleHistoryDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (ArticleHistoryDatabaseHelper.class) {
                if (instance == null) {
                    instance = new ArticleHistoryDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // Returns the cached DAO when one exists; otherwise it asks OrmLite for a DAO and
        // remembers it under the simple name.
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Unlike the article store helper, errors here are not printed before being rethrown as
        // the unchecked Android SQLException.
        try {
            TableUtils.createTable(connectionSource, ArticleHistoryBean.class);
        } catch (SQLException e) {
            throw new android.database.SQLException(e.toString());
        } catch (Exception e) {
            throw new android.database.SQLException(e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtil.d("MyDatabaseHelper.onUpgrade" + " oldVersion=" + oldVersion + "  newVersion=" + newVersion);

        // Only the case matching oldVersion runs, and it creates the history table if it is
        // missing. Exceptions are printed and the upgrade goes on.
        switch (oldVersion) {
            case 1:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, ArticleHistoryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, ArticleHistoryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, ArticleHistoryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void close() {
        // Closes the underlying connection before emptying the DAO cache. Unlike getDao, this
        // method is not synchronized.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
            dao = null;
        }
        daos.clear();
    }
}
