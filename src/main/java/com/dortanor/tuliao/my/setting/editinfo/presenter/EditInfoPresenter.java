/*
 * Connects the edit-profile view to EditInfoModel and turns each callback outcome into a view
 * call. A photo change runs in two steps: uploadPhoto sends the image, and its success result
 * becomes the photo value that editInfo submits with type "3". editInfo reads the current user
 * from the view to get the token and user id. On success it pushes the submitted value, not the
 * server's reply, into the matching view field.
 */
package com.dortanor.tuliao.my.setting.editinfo.presenter;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.setting.editinfo.model.EditInfoModel;
import com.dortanor.tuliao.my.setting.editinfo.view.EditInfoView;

import java.io.File;

public class EditInfoPresenter {

    private EditInfoModel mModel;
    private EditInfoView mView;

    public EditInfoPresenter(EditInfoView view){
        this.mView = view;
        this.mModel = new EditInfoModel();
    }

    public void uploadPhoto(File file){
        mModel.uploadPhoto(file,new RequestCallBack() {

            @Override
            public void onSuccess(String result) {
                String url=result;
                // The upload result is used directly as the photo value, so the profile edit
                // starts only after a successful upload.
                editInfo("3",url);

            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorMsg(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showErrorMsg(msg);
            }

            @Override
            public void tokenInvalid() {
                // 0 marks a token that expired during the image upload.
                mView.requestToken(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void editInfo(final String type, final String info){

        User user=mView.getUser_2();
        // With no user, nothing is sent and the view gets no message at all.
        if(user!=null) {
            String token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());

            mModel.editInfo(token, user.getUserId(), type, info, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    if(type.equals("1")){
                        mView.updateNickName(info);
                    }else if(type.equals("2")){
                        mView.updateIntroduction(info);
                    }else if(type.equals("3")){
                        mView.updatePhoto(info);
                    }
                    // The success text goes through showErrorMsg for every type, including a type
                    // that matches none of the branches above.
                    mView.showErrorMsg("成功");
                }

                @Override
                public void onFailure(String msg) {

                    mView.showErrorMsg(msg);
                }

                @Override
                public void onError(String msg) {
                    mView.showErrorMsg(msg);
                }

                @Override
                public void tokenInvalid() {
                    // A photo edit reports 0, the same code as an expiry during upload, while
                    // nickname and introduction edits report 1.
                    mView.requestToken("3".equals(type) ? 0 : 1);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
