/*
 * Opens the ArticleStore SQLite database through OrmLite, with one shared helper per process
 * returned by getHelper. The first open creates three tables, and onUpgrade adds the history table
 * when an older file is opened. DAOs from getDao are cached by class simple name until close
 * empties the cache.
 */
package com.dortanor.tuliao.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dortanor.tuliao.db.bean.ArticleBean;
import com.dortanor.tuliao.db.bean.ArticleDetailBean;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.logger.LogUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ArticleDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public final static String DB_NAME = "ArticleStore.db";
    /**
     * Raising this makes Android call onUpgrade on the next open, passing the stored version as
     * oldVersion.
     */
    public final static int DB_VERSION = 3;

    private Map<String, Dao> daos = new HashMap<>();

    public ArticleDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static volatile ArticleDatabaseHelper instance;

    /**
     * Double-checked locking on the volatile field means only the first call constructs the
     * helper. The context passed to later calls is ignored.
     */
    public static ArticleDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (ArticleDatabaseHelper.class) {
                if (instance == null) {
                    instance = new ArticleDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // A cached DAO is reused. On a miss, or when the stored value is null, OrmLite builds the
        // DAO and it is stored for later calls.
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
        // Any failure is rethrown as the unchecked android.database.SQLException, so opening the
        // database fails instead of going on with missing tables.
        try {
            TableUtils.createTable(connectionSource, ArticleBean.class);
            TableUtils.createTable(connectionSource, ArticleHistoryBean.class);
            TableUtils.createTable(connectionSource, ArticleDetailBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new android.database.SQLException(e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new android.database.SQLException(e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtil.d("MyDatabaseHelper.onUpgrade" + " oldVersion=" + oldVersion + "  newVersion=" + newVersion);

        // Each case ends in break, so only the branch for the stored version runs. For example, an
        // upgrade from 1 to 3 runs case 1 alone, which creates the history table only if it is
        // absent. Errors are printed and swallowed, so the upgrade still completes.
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
    public synchronized void close() {
        // The parent closes the connection first, then the cache is cleared so a later getDao
        // builds new DAOs.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
            dao = null;
        }
        daos.clear();
    }
}
