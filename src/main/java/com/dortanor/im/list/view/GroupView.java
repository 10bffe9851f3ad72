/*
 * Supplies the IM id and receives groups through success for type 0 or loadMore for type 1.
 */
package com.dortanor.im.list.view;

import com.dortanor.im.list.bean.GroupPageBean;

import java.util.List;

/**
 * desc  群组View
 */
public interface GroupView {
    void success(List<GroupPageBean.GroupBean> groupBeans);
    void loadMore(List<GroupPageBean.GroupBean> groupBeans);
    void showErrorMsg(String msg);
    String getImId();
}
