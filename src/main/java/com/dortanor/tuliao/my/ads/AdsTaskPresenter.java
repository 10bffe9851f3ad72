/*
 * Connects AdsTaskModel to an IAdsTaskUI: loadAdsTasks starts the model request and routes its
 * callback to the screen.
 */
package com.dortanor.tuliao.my.ads;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;

import java.util.List;

public class AdsTaskPresenter {
    private AdsTaskModel adsTaskModel;
    private IAdsTaskUI adsTaskUI;

    public AdsTaskPresenter(IAdsTaskUI adsTaskUI) {
        this.adsTaskUI = adsTaskUI;
        adsTaskModel = new AdsTaskModel();
    }

    /**
     * Non-null task lists reach showAdsTasks; a null list is dropped with no message. Server
     * failures and network errors both end in showErrorMsg. onComplete and tokenInvalid do
     * nothing.
     */
    public void loadAdsTasks() {
        adsTaskModel.loadAdsTasks(new BaseCallback<List<AdBean>>() {
            @Override
            public void onSuccess(List<AdBean> t) {
                if (t != null) {
                    adsTaskUI.showAdsTasks(t);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                adsTaskUI.showErrorMsg(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                adsTaskUI.showErrorMsg(errorMsg);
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
