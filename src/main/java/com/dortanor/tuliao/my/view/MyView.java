/*
 * Interface a presenter uses to drive the My screen: it pushes the user type, message and ad-task
 * counts, update prompts, errors and FFSCount data, and reads the current User and Context back.
 */
package com.dortanor.tuliao.my.view;

import android.content.Context;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.bean.FFSCount;

public interface MyView {
    /** 设置用户类型 */
    void setUserType(int type);

    /** 展示信息数量 */
    void setMessageCount(String count);

    /** 展示有新的广告任务 */
    void setAdTaskCount(Integer adcount);

    /** 展示更新对话框 */
    void showUpdateDialog(String versionCode, String version, String size, String versionDesc);

    void requestToken(int action);

    /** 展示错误消息 */
    void showErrorMessage(String message);

    void showFFSCount(FFSCount ffsCount);

    User getUser();

    Context getContext();
}
