/*
 * Same list-screen contract as the article list but for VPai items: callers push first or appended
 * pages, close refresh and load-more indicators, and read the user and type.
 */
package com.dortanor.tuliao.my.personal.fragment.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

public interface PersonalVPaiListFragmentView {

    void showErrorMsg(String msg);

    void refresh(List<VPai> list);

    void more(List<VPai> list, boolean noMore);

    void closeRefresh(boolean isSuccess);

    void closeMore(boolean isSuccess, boolean noMore);

    void noneData();

    User getUser();

    int getType();

}
