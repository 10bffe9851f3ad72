/*
 * Contract for a personal-page article list screen, letting loading code push first or appended
 * pages, end-of-list and error states, and read the user and list type.
 */
package com.dortanor.tuliao.my.personal.fragment.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.personal.bean.PersonalArticle;

import java.util.List;

public interface PersonalItemListFragmentView {

    void showErrorMsg(String msg);

    void refresh(List<PersonalArticle> list);

    void more(List<PersonalArticle> list, boolean noMore);

    void closeRefresh(boolean isSuccess);

    void closeMore(boolean isSuccess, boolean noMore);

    void noneData();

    User getUser();

    int getType();

}
