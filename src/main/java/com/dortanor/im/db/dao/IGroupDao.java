/*
 * Describes a lookup of one stored group by key and a deletion of every stored group.
 */
package com.dortanor.im.db.dao;

import com.dortanor.im.db.bean.GroupBeanDB;

public interface IGroupDao {
    public abstract GroupBeanDB queryGroupById(String key);

    public abstract int deleteAll();
}
