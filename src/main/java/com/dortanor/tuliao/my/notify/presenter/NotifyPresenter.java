/*
 * Drives paged loading of the notice list between NotifyView and NotifyModel. refresh restarts at
 * page 1, and more advances page while it is below pageCount. Both go through getNotify, which
 * reads the user and token from the view and hands the model a callback. The flag tells that
 * callback whether to replace or append, and a failed more rolls page back.
 */
package com.dortanor.tuliao.my.notify.presenter;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.notify.bean.Notify;
import com.dortanor.tuliao.my.notify.callback.NotifyCallBack;
import com.dortanor.tuliao.my.notify.model.NotifyModel;
import com.dortanor.tuliao.my.notify.view.NotifyView;

public class NotifyPresenter {

    /**
     * Flag values that tell the callback whether a load was a refresh or a page append.
     */
    private final int refresh=0;
    private final int more=1;
    private final int PAGE_SIZE =20;
    /**
     * Total pages reported by the last refresh response, and the point where more stops.
     */
    private int pageCount=1;
    private int page=1;

    private NotifyView mView;
    private NotifyModel notifyModel;

    public NotifyPresenter(NotifyView mView) {
        this.mView=mView;
        notifyModel=new NotifyModel();
    }

    public void refresh(){
        page=1;
        // Resetting pageCount to 1 blocks more until this refresh's response supplies the real
        // page count.
        pageCount=1;
        getNotify(refresh,page,PAGE_SIZE);
    }

    public void more(){
        // With pageCount 3, two calls to more load pages 2 and 3, and a third call reports that
        // there are no more pages.
        if (page<pageCount){
            page++;
            getNotify(more,page,PAGE_SIZE);
        }else{
            mView.closeMore(true,true);
        }
    }

    private void getNotify(final int flag, final int page, final int pageSize){
        User userBean=mView.getUser_2();
        // Without a user, nothing is requested and the view gets no close call.
        if (userBean!=null){
            String oauth2AccessToken = null;
            if (mView.getUser_2().getOauth2AccessToken() != null) {
                // The raw access token is passed through DataUtil.buiderToken before it is sent as
                // the Authorization value.
                oauth2AccessToken = DataUtil.buiderToken(userBean.getOauth2AccessToken().getAccess_token());
            }
            notifyModel.getNotify(
                        oauth2AccessToken,
                        userBean.getUserId(),
                        page,
                        pageSize,
                        new NotifyCallBack() {
                            @Override
                            public void onSuccess(Notify data) {
                                if (data!=null){
                                    if (flag==refresh){
                                        pageCount=data.getPages();
                                        mView.refresh(data.getList());
                                    }else{
                                        // This page is the captured request parameter. Once it
                                        // reaches pageCount, the view is told there are no more
                                        // pages.
                                        mView.more(data.getList(),page>=pageCount?true:false);
                                    }
                                }else if (flag==more){
                                    mView.closeMore(true,true);
                                }else{
                                    mView.closeRefresh(true);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtil.d("article failure");
                                mView.showMessage(msg);
                                if (flag==refresh){
                                    mView.closeRefresh(false);
                                }else{
                                    // The field, not the captured parameter, is decremented, so
                                    // the next more re-requests this same page.
                                    NotifyPresenter.this.page--;
                                    mView.closeMore(false,true);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                LogUtil.d("article error");
                                mView.showMessage(error);
                                if (flag==refresh){
                                    mView.closeRefresh(false);
                                }else{
                                    NotifyPresenter.this.page--;
                                    mView.closeMore(false,true);
                                }
                            }

                            @Override
                            public void onComplete() {
                                LogUtil.d("article complete");
                            }

                            @Override
                            public void tokenInvalid() {
                                mView.requestToken(0);
                            }
                        });
        }
    }
}
