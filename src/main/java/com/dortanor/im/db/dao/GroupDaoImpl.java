/*
 * Reads and writes GroupBeanDB rows through an ORMLite Dao from GroupDatabaseHelper, kept in a
 * lazily created singleton. Each method that calls the Dao catches its own exceptions, prints them
 * and returns a fallback, so callers see null, 0, -1 or an unchanged table instead of an
 * exception.
 */
package com.dortanor.im.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dortanor.im.db.bean.GroupBeanDB;
import com.dortanor.im.db.helper.GroupDatabaseHelper;
import com.dortanor.tuliao.logger.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDaoImpl implements IGroupDao {
    private Context mContext;

    private GroupDatabaseHelper mHelper;

    private Dao<GroupBeanDB, Integer> dao;

    private static volatile GroupDaoImpl instance;

    /**
     * A failed helper or Dao lookup leaves dao null, and each later call then fails inside its own
     * try block.
     */
    protected GroupDaoImpl(Context context) {
        mContext = context;

        try {
            mHelper = GroupDatabaseHelper.getHelper(mContext);
            dao = mHelper.getDao(GroupBeanDB.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used.
     */
    public static GroupDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (GroupDaoImpl.class) {
                if (instance == null) {
                    instance = new GroupDaoImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Hands the whole list to Dao.create in one call.
     */
    public void insert(List<GroupBeanDB> personInfo) {
        try {
            dao.create(personInfo);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(GroupBeanDB personInfo) {
        try {
            dao.create(personInfo);
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the named database file through the Context and returns its result; it does not go
     * through the Dao.
     */
    public boolean delteDatabases(Context context, String databaseName) {
        return context.deleteDatabase(databaseName);
    }

    public boolean delteTables(Context context, String databaseName) {
        return false;
    }

    /**
     * Sets data to value on each row whose filedId equals key, issuing one update per row.
     */
    public void update(String key, String value) {
        try {
            List<GroupBeanDB> personInfos = dao.queryForEq("filedId", key);
            if (personInfos != null) {
                for (GroupBeanDB personInfo : personInfos) {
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
     * With no where clause this sets the column named key to value in every row.
     */
    public void update2(String key, String value) {
        try {
            UpdateBuilder<GroupBeanDB, Integer> ub = dao.updateBuilder();
            ub.updateColumnValue(key, value);
            ub.update();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column names key1 and key2 are concatenated into the SQL; value2 binds to the set
     * placeholder and value1 to the where placeholder, in that order.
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

    /**
     * Returns the first row whose group_id equals key, or null when none matches or the query
     * fails.
     */
    @Override
    public GroupBeanDB queryGroupById(String key) {
        try {
            return dao.queryBuilder().where().eq("group_id", key).queryForFirst();

        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * First row with time below the argument; without orderBy the database decides which one.
     */
    public GroupBeanDB queryData2(long time) {
        try {
            return dao.queryBuilder().where().lt("time", time).queryForFirst();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects the data strings of rows matching both filedId and time exactly; null if the query
     * throws.
     */
    public ArrayList<String> queryData3(String key, long time) {
        ArrayList<String> result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("filedId", key);
            map.put("time", time);
            List<GroupBeanDB> list = dao.queryForFieldValues(map);
            if (list != null) {
                result = new ArrayList<String>();
                for (GroupBeanDB personInfo : list) {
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
     * Deletes matches row by row, so a failure partway leaves earlier rows deleted.
     */
    public void delete(String key) {
        try {
            List<GroupBeanDB> personInfos = dao.queryForEq("filedId", key);
            if (personInfos != null) {
                for (GroupBeanDB personInfo : personInfos) {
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
     * Deletes all rows with an unrestricted DeleteBuilder and returns the count, or -1 on error.
     */
    @Override
    public int deleteAll() {
        try {
            DeleteBuilder<GroupBeanDB, Integer> db = dao.deleteBuilder();
            return db.delete();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 0 is returned both for an empty table and on error.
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
     * A one-element list for a found id; null when the id is absent or the lookup fails.
     */
    public ArrayList<GroupBeanDB> queryId(int key) {
        ArrayList<GroupBeanDB> chatBeans = null;
        try {
            GroupBeanDB chatBean = dao.queryForId(key);

            if (chatBean != null) {
                chatBeans = new ArrayList<GroupBeanDB>();
                chatBeans.add(chatBean);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatBeans;
    }

    /**
     * Returns the Dao's list of all rows, or null if the query fails.
     */
    public ArrayList<GroupBeanDB> queryAll() {
        try {
            List<GroupBeanDB> list = dao.queryForAll();
            if (list != null) {
                ArrayList<GroupBeanDB> result = (ArrayList<GroupBeanDB>) list;
                return result;
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
