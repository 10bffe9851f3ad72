/*
 * Reads and writes ChatBeanDB rows through an ORMLite Dao taken from DatabaseHelper, held in a
 * lazily created process-wide singleton. Each method that calls the Dao catches its own
 * exceptions, prints the stack trace and returns a fallback value, or nothing for writes. Rows are
 * matched by the columns filedId, time and chat_id.
 */
package com.dortanor.im.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.helper.DatabaseHelper;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDaoImpl implements IChatDao {
    private Context mContext;

    private DatabaseHelper mHelper;

    private Dao<ChatBeanDB, Integer> dao;

    private static volatile ChatDaoImpl instance;

    /**
     * If the helper or Dao lookup throws, dao stays null, and later calls fail inside their own
     * try blocks, where the generic catch prints the NullPointerException.
     */
    protected ChatDaoImpl(Context context) {
        mContext = context;

        try {
            mHelper = DatabaseHelper.getHelper(mContext);

            dao = mHelper.getDao(ChatBeanDB.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the context is used only
     * by the first call and ignored afterwards.
     */
    public static ChatDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatDaoImpl.class) {
                if (instance == null) {
                    instance = new ChatDaoImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Passes the whole list to Dao.create in one call; exceptions are printed, not rethrown.
     */
    public void insert(List<ChatBeanDB> personInfo) {
        try {
            dao.create(personInfo);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(ChatBeanDB personInfo) {
        try {
            dao.create(personInfo);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean delteDatabases(Context context, String databaseName) {
        return context.deleteDatabase(databaseName);
    }

    public boolean delteTables(Context context, String databaseName) {
        return false;
    }

    /**
     * Loads every row whose filedId equals key and writes value into its data field, with one
     * update per row; no matching rows means no writes.
     */
    public void update(String key, String value) {
        try {
            List<ChatBeanDB> personInfos = dao.queryForEq("filedId", key);
            if (personInfos != null) {
                for (ChatBeanDB personInfo : personInfos) {
                    personInfo.setData(value);
                    dao.update(personInfo);
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No where clause is added, so the column named by key is set to value in every row of the
     * table.
     */
    public void update2(String key, String value) {
        try {
            // 获取创建更新的Builder
            UpdateBuilder<ChatBeanDB, Integer> ub = dao.updateBuilder();
            // 设置要更新的字段和值(相当于SQL语句中的SET)
            ub.updateColumnValue(key, value);
            // 执行更新(执行后影响的行数)
            ub.update();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * key1 and key2 are spliced into the SQL text as column names; only the values are bound,
     * value2 to the set placeholder and value1 to the where placeholder, matching their order in
     * the string.
     */
    public void update3(String key1, String value1, String key2, String value2) {
        try {
            String sql = "update " + dao.getTableName() + " set " + key2 + "= ? where " + key1 + "= ?";
            LogUtil.d("MyDataDao.update3 sql=" + sql);
            dao.updateRaw(sql, value2, value1);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ChatBeanDB queryData(String key) {
        return null;
    }

    @Override
    public List<ChatBeanDB> queryDatas(String key) {
        return null;
    }

    /**
     * Returns the first row with time below the given value; with no orderBy, which matching row
     * comes first is left to the database.
     */
    public ChatBeanDB queryData2(long time) {
        try {
            ChatBeanDB personInfo = dao.queryBuilder().where().lt("time", time).queryForFirst();
            return personInfo;
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches rows whose filedId and time both equal the arguments and collects their data
     * strings; an exception before the list is created leaves the result null.
     */
    public ArrayList<String> queryData3(String key, long time) {
        ArrayList<String> result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("filedId", key);
            map.put("time", time);
            List<ChatBeanDB> list = dao.queryForFieldValues(map);
            if (list != null) {
                result = new ArrayList<String>();
                for (ChatBeanDB personInfo : list) {
                    result.add(personInfo.getData());
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the filedId matches one row at a time, so an exception stops the loop partway and
     * earlier deletions stay.
     */
    public void delete(String key) {
        try {
            List<ChatBeanDB> personInfos = dao.queryForEq("filedId", key);
            if (personInfos != null) {
                for (ChatBeanDB personInfo : personInfos) {
                    dao.delete(personInfo);
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A DeleteBuilder with no where clause removes all rows and returns the count; -1 signals an
     * exception.
     */
    @Override
    public int deleteAll() {
        try {
            DeleteBuilder<ChatBeanDB, Integer> db = dao.deleteBuilder();
            return db.delete();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns 0 on error, the same value as for an empty table.
     */
    public long queryCount() {
        try {
            return dao.queryBuilder().countOf();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Wraps the single row with this id in a list; null when no row has the id or the query fails.
     */
    public ArrayList<ChatBeanDB> queryId(int key) {
        ArrayList<ChatBeanDB> chatBeans = null;
        try {
            ChatBeanDB chatBean = dao.queryForId(key);

            if (chatBean != null) {
                chatBeans = new ArrayList<ChatBeanDB>();
                chatBeans.add(chatBean);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatBeans;
    }

    public ArrayList<ChatBeanDB> queryAll() {
        try {
            List<ChatBeanDB> list = dao.queryForAll();
            if (list != null) {
                ArrayList<ChatBeanDB> result = (ArrayList<ChatBeanDB>) list;
                return result;
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Groups rows by chat_id and orders by time descending, giving one row per chat; a failure
     * yields an empty list, not null.
     */
    @Override
    public List<ChatBeanDB> queryChatHistory() {
        List<ChatBeanDB> authors = new ArrayList<ChatBeanDB>();
        try {
            List<ChatBeanDB> query = dao.queryBuilder().groupBy("chat_id").orderBy("time", false).query();
            authors.addAll(query);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authors;
    }

    /**
     * Returns rows for chatid whose time lies between DateUtil.getMonthBegin(date) and
     * getMonthEnd(date), both ends inclusive under SQL BETWEEN; grouping by time keeps one row per
     * distinct time value.
     */
    @Override
    public List<ChatBeanDB> queryChatHistoryAllTime(String chatid, long date) {
        List<ChatBeanDB> authors = new ArrayList<ChatBeanDB>();
        try {
            List<ChatBeanDB> query = dao.queryBuilder().groupBy("time")
                    .where().eq("chat_id", chatid).and()
                    .between("time", DateUtil.getMonthBegin(date), DateUtil.getMonthEnd(date)).query();
            authors.addAll(query);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authors;
    }

    /**
     * Same grouping as queryChatHistoryAllTime, but covering every time up to and including date.
     */
    @Override
    public List<ChatBeanDB> queryChatHistoryByTime(String chatid, long date) {
        List<ChatBeanDB> authors = new ArrayList<ChatBeanDB>();
        try {
            List<ChatBeanDB> query = dao.queryBuilder().groupBy("time")
                    .where().eq("chat_id", chatid).and().le("time", date).query();
            authors.addAll(query);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authors;
    }

}
