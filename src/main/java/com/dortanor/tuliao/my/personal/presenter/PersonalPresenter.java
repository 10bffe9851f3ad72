/*
 * Connects the personal page view to PersonalModel: each action reads the profile user from the
 * view via getUser_2, does nothing if it is null, issues the model request and forwards the
 * outcome back to the view. Loading ends in dataFinished, follow and unfollow end in
 * toggleFollowStatus with the new state, and both failure and error messages go to showErrorMsg.
 * Completion and token-invalid callbacks are left empty, so they have no visible effect.
 */
package com.dortanor.tuliao.my.personal.presenter;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.bean.FFSCounts;
import com.dortanor.tuliao.my.personal.model.PersonalModel;
import com.dortanor.tuliao.my.personal.view.PersonalView;

public class PersonalPresenter {
    private PersonalView mView;
    private PersonalModel mModel;


    public PersonalPresenter(PersonalView view) {
        mView = view;
        mModel = new PersonalModel();
    }


    public void initData() {
        User user_2 = this.mView.getUser_2();
        if (null == user_2)
            return;
        // Counts are requested by the profile user's id alone; no token is needed.
        this.mModel.initData(user_2.getUserId(), new BaseCallback<FFSCounts>() {
            @Override
            public void onSuccess(FFSCounts result) {
                mView.dataFinished(result);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorMsg(message);
            }

            @Override
            public void onError(String message) {
                mView.showErrorMsg(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });

    }

    /**
     * Takes the token from the passed-in user and the target id from getUser_2; a null user or a
     * missing OAuth token object throws NullPointerException before any request.
     */
    public void cancelFollow(User user) {
        User user_2 = this.mView.getUser_2();
        if (null == user_2)
            return;

        String access_token = user.getOauth2AccessToken().getAccess_token();
        String token = DataUtil.buiderToken(access_token);
        this.mModel.cancelFollow(token, user_2.getUserId(), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // false tells the view the profile user is now unfollowed.
                mView.toggleFollowStatus(false);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorMsg(message);
            }

            @Override
            public void onError(String message) {
                mView.showErrorMsg(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }


    /**
     * Builds the token from user as in cancelFollow, then passes getUser_2's id as userId, which
     * the model writes into the request body, and user's own id as userIded.
     */
    public void follow(User user) {
        User user_2 = this.mView.getUser_2();
        if (null == user_2)
            return;


        String userId = user_2.getUserId();
        String userIded = user.getUserId();
        String access_token = user.getOauth2AccessToken().getAccess_token();
        String token = DataUtil.buiderToken(access_token);
        this.mModel.follow(token, userId, userIded, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // true tells the view the profile user is now followed.
                mView.toggleFollowStatus(true);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorMsg(message);
            }

            @Override
            public void onError(String message) {
                mView.showErrorMsg(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }
}
