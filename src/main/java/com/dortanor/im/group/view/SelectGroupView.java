/*
 * Supplies the IM id to SelectGroupPresenter and receives its group list or error text.
 */
package com.dortanor.im.group.view;

import com.dortanor.im.list.bean.GroupPageBean;

import java.util.List;

public interface SelectGroupView {
    void success(List<GroupPageBean.GroupBean>list);
    void showErrorMsg(String msg);
    String getImId();
}
