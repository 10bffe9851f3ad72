/*
 * Checks that a user is signed in and that the feedback text is not empty, then sends it through
 * FeedBackModel. Results are shown through the view: on success the text is cleared, a thank-you
 * toast appears and the screen closes. Failures and errors only show the message.
 */
package com.dortanor.tuliao.my.feedback.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.feedback.model.FeedBackModel;
import com.dortanor.tuliao.my.feedback.view.FeedBackView;

public class FeedBackPresenter {
  private FeedBackView mView;
  private FeedBackModel mModel;

  public FeedBackPresenter(FeedBackView view) {
    mView = view;
    mModel = new FeedBackModel();
  }

  public void sendFeedBack() {
    User u = mView.getUser_2();
    if (u != null) {
      // The access token stored with the user is passed through DataUtil.buiderToken to form the
      // Authorization header value.
      String token = DataUtil.buiderToken(u.getOauth2AccessToken().getAccess_token());
      String msg = mView.getMsg();
      // TextUtils.isEmpty treats both null and "" as empty. Whitespace-only text is still sent.
      if (!TextUtils.isEmpty(msg)) {
        mModel.sendFeedBack(token, u.getUserId(), msg, new RequestCallBack() {
          @Override public void onSuccess(String result) {
            mView.clearMsg();
            mView.showErrorMsg("感谢您的反馈");
            mView.finished();
          }

          @Override public void onFailure(String errorMsg) {
            mView.showErrorMsg(errorMsg);
          }

          @Override public void onError(String errorMsg) {
            mView.showErrorMsg(errorMsg);
          }

          @Override public void onComplete() {

          }

          // A 401 only shows the error text here, because no token renewal is started.
          @Override public void tokenInvalid() {

          }
        });
      } else {
        mView.showErrorMsg("请填写反馈内容");
      }
    } else {
      mView.showErrorMsg("您还没有登录");
    }
  }
}
