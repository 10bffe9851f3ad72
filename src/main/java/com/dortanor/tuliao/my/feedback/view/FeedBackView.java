/*
 * Methods the feedback presenter calls to read the user and text and to report results.
 */
package com.dortanor.tuliao.my.feedback.view;

import com.dortanor.tuliao.common.bean.User;

public interface FeedBackView {
  User getUser_2();

  String getMsg();

  void clearMsg();

  void showErrorMsg(String msg);

  void finished();
}
