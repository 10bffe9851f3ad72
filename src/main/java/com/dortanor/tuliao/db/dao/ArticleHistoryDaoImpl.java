package com.dortanor.tuliao.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.db.helper.ArticleDatabaseHelper;
import com.dortanor.tuliao.db.helper.ArticleHistoryDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * What was read: the latest browsing in "ArticleStore.db" and the reading history in
 * "ArticleHistory.db", one row per item in each, the newest opening kept. Every method catches
 * and prints its exceptions.
 */
public class ArticleHistoryDaoImpl {
    private Dao<ArticleHistoryBean, Integer> dao;
    private Dao<ArticleHistoryBean, Integer> historyDao;

    private static volatile ArticleHistoryDaoImpl instance;

    protected ArticleHistoryDaoImpl(Context context) {
        try {
            dao = ArticleDatabaseHelper.getHelper(context).getDao(ArticleHistoryBean.class);
            historyDao = ArticleHistoryDatabaseHelper.getHelper(context).getDao(ArticleHistoryBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ArticleHistoryDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ArticleHistoryDaoImpl.class) {
                if (instance == null) {
                    instance = new ArticleHistoryDaoImpl(context);
                }
            }
        }
        return instance;
    }

    public void insert(ArticleHistoryBean bean) {
        insert(dao, bean);
        insert(historyDao, bean);
    }

    private static void insert(Dao<ArticleHistoryBean, Integer> dao, ArticleHistoryBean bean) {
        try {
            DeleteBuilder<ArticleHistoryBean, Integer> delete = dao.deleteBuilder();
            delete.where().eq("article_id", bean.getArticle_id());
            delete.delete();
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * One page of the reading history, newest first: at most size items read before time.
     */
    public List<ArticleHistoryBean> queryPage(long time, long size) {
        try {
            return historyDao.queryBuilder().orderBy("time", false).limit(size).where().lt("time", time).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Clears the latest browsing.
     */
    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reading history.
     */
    public void deleteHAll() {
        try {
            historyDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
