/*
 * Callbacks that EditInfoPresenter uses to read the current user, show messages, request a new
 * token and refresh the edited profile fields.
 */
package com.dortanor.tuliao.my.setting.editinfo.view;

import com.dortanor.tuliao.common.bean.User;

public interface EditInfoView {

    void updateNickName(String nickName);

    void updateIntroduction(String introduction);

    void updatePhoto(String photo);


    void showErrorMsg(String msg);

    // 0 为上传图片token过期  1  为修改信息token过期
    void requestToken(int type);

    User getUser_2();
}
