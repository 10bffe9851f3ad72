/*
 * Declares the chat-row operations that ChatDaoImpl implements: single and bulk insert, update by
 * key, lookups, deleting all rows, and the chat history queries grouped by chat or filtered by
 * chat id and time.
 */
package com.dortanor.im.db.dao;

import com.dortanor.im.db.bean.ChatBeanDB;

import java.util.List;

public interface IChatDao {
    public abstract void insert(List<ChatBeanDB> datas);

    public abstract void insert(ChatBeanDB data);

    public abstract void update(String key, String value);

    public abstract ChatBeanDB queryData(String key);

    public abstract List<ChatBeanDB> queryDatas(String key);

    public abstract int deleteAll();

    public abstract List<ChatBeanDB> queryChatHistory();

    public abstract List<ChatBeanDB> queryChatHistoryAllTime(String chatid, long date);

    public abstract List<ChatBeanDB> queryChatHistoryByTime(String chatid, long date);
}
