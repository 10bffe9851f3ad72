/*
 * Reads and writes cached article details through ORMLite in the article_detail table. One lazily
 * created instance holds the Dao, and insert deletes earlier rows for the same article before
 * adding the new one, so a lookup by article id finds one copy.
 */
package com.dortanor.tuliao.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dortanor.tuliao.db.bean.ArticleDetailBean;
import com.dortanor.tuliao.db.helper.ArticleDatabaseHelper;

import java.sql.SQLException;

/**
 * The cached article details in "ArticleStore.db", one row per article. Every method catches
 * and prints its exceptions; callers get null instead.
 */
public class ArticleDetailDaoImpl {
    private Dao<ArticleDetailBean, Integer> dao;

    private static volatile ArticleDetailDaoImpl instance;

    /**
     * If the helper throws, the error is printed and dao stays null.
     */
    protected ArticleDetailDaoImpl(Context context) {
        try {
            dao = ArticleDatabaseHelper.getHelper(context).getDao(ArticleDetailBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is double-checked locking on a volatile field. Only the first caller's context is used;
     * later contexts are ignored.
     */
    public static ArticleDetailDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ArticleDetailDaoImpl.class) {
                if (instance == null) {
                    instance = new ArticleDetailDaoImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the article's earlier copy.
     */
    public void insert(ArticleDetailBean bean) {
        // The delete and the create are separate statements, so if create fails, the old copy is
        // already gone and the article has no cached detail.
        try {
            DeleteBuilder<ArticleDetailBean, Integer> delete = dao.deleteBuilder();
            delete.where().eq("articleId", bean.getArticleId());
            delete.delete();
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArticleDetailBean queryData(String articleId) {
        try {
            // queryForFirst gives null when the article has no cached row.
            return dao.queryBuilder().where().eq("articleId", articleId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            // This deletes every row of this table only; the other tables in the same database are
            // left alone.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
