/*
 * Callbacks the presenter uses to show loaded tasks or an error.
 */
package com.dortanor.tuliao.my.ads;

import com.dortanor.tuliao.common.bean.AdBean;

import java.util.List;

public interface IAdsTaskUI {
    void showAdsTasks(List<AdBean> t);

    void showErrorMsg(String error);
}
