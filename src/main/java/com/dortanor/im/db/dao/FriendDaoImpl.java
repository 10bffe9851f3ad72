/*
 * Provides one shared DAO for the "friend" table, taken from DatabaseHelper's ImChat.db helper.
 * insert writes a batch of friends and queryAll reads them all back. Failures are printed and
 * swallowed, never passed to the caller.
 */
package com.dortanor.im.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.db.helper.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method catches all exceptions and prints them. Callers get an empty list instead of an
 * exception.
 */
public class FriendDaoImpl {
    private Dao<FriendBeanDB, Integer> dao;

    private static volatile FriendDaoImpl instance;

    /**
     * If getDao fails, dao stays null. Later calls then hit a NullPointerException, which their
     * catch (Exception) absorbs, so queryAll returns an empty list.
     */
    protected FriendDaoImpl(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(FriendBeanDB.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static FriendDaoImpl getInstance(Context context) {
        // Double-checked locking. The volatile field makes a fully built instance visible to other
        // threads, and the inner check stops two threads from each creating one.
        if (instance == null) {
            synchronized (FriendDaoImpl.class) {
                if (instance == null) {
                    instance = new FriendDaoImpl(context);
                }
            }
        }
        return instance;
    }

    public void insert(List<FriendBeanDB> friends) {
        try {
            // This creates one row per bean and fills each generated id. It does not look for
            // existing friend_id values, so inserting the same friends twice stores them twice.
            dao.create(friends);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<FriendBeanDB> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; each failure returns a new empty list.
        return new ArrayList<>();
    }
}
