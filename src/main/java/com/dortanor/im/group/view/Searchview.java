/*
 * Receives the search list results and error messages from SearchPresenter.
 */
package com.dortanor.im.group.view;

import com.dortanor.im.group.bean.SearchBean;

import java.util.List;

public interface Searchview {
    void onsuccess(List<SearchBean>list);
    void showErrorMsg(String msg);
}
