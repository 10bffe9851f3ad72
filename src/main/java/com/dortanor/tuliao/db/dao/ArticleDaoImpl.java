package com.dortanor.tuliao.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.dortanor.tuliao.db.bean.ArticleBean;
import com.dortanor.tuliao.db.helper.ArticleDatabaseHelper;

import java.sql.SQLException;

/**
 * The cached feed pages in "ArticleStore.db". Every method catches and prints its exceptions;
 * callers get null instead.
 */
public class ArticleDaoImpl {
    private Dao<ArticleBean, Integer> dao;

    private static volatile ArticleDaoImpl instance;

    protected ArticleDaoImpl(Context context) {
        try {
            dao = ArticleDatabaseHelper.getHelper(context).getDao(ArticleBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ArticleDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ArticleDaoImpl.class) {
                if (instance == null) {
                    instance = new ArticleDaoImpl(context);
                }
            }
        }
        return instance;
    }

    public void insert(ArticleBean bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The newest page of the channel cached before the cursor, or null.
     */
    public ArticleBean queryData(String filedId, long time) {
        try {
            return dao.queryBuilder().orderBy("time", false).where().eq("filedId", filedId).and().lt("time", time).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The newest page of any channel cached before the cursor, or null.
     */
    public ArticleBean queryData2(long time) {
        try {
            return dao.queryBuilder().orderBy("time", false).where().lt("time", time).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
