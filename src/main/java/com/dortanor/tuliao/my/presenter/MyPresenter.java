/*
 * Drives the "my" page: loads FFSCount through MyModel, checks for an app update, and makes three
 * direct Retrofit requests for user type, ad task count and message count. The direct requests run
 * on the IO scheduler and report on the main thread, pushing results into MyView. Every method
 * except checkVersion needs a non-null user from the view and returns silently without one. Token
 * failures reach requestToken with a number that differs by call: 0 for the count, 1 for the
 * version check and -1000 for the three direct requests, while their other errors are only logged.
 */
package com.dortanor.tuliao.my.presenter;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.ads.AdsApi;
import com.dortanor.tuliao.my.api.MyApi;
import com.dortanor.tuliao.my.bean.AppVersion;
import com.dortanor.tuliao.my.bean.FFSCount;
import com.dortanor.tuliao.my.callback.MyCallBack;
import com.dortanor.tuliao.my.callback.VersionCallBack;
import com.dortanor.tuliao.my.model.MyModel;
import com.dortanor.tuliao.my.view.MyView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPresenter {
    private MyView mMyView;
    private MyModel mMyModel;

    public MyPresenter(MyView myView) {
        mMyView = myView;
        mMyModel = new MyModel();
    }

    /**
     * Failures and errors are ignored here, so the view keeps whatever counts it showed before.
     */
    public void ffscount() {
        User user = mMyView.getUser();
        if (null != user) {
            mMyModel.ffscount(user.getUserId(), new MyCallBack() {
                @Override
                public void onSuccess(FFSCount mFFSCount) {
                    mMyView.showFFSCount(mFFSCount);
                }

                @Override
                public void onFailure(String message) {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    mMyView.requestToken(0);
                }
            });
        }
    }

    public void checkVersion() {
        // Sends the installed app version, read through the view's Context, to the model.
        mMyModel.checkVersion(Yqtx.getAppVersion(mMyView.getContext()), new VersionCallBack() {
            @Override
            public void onSuccess(AppVersion mAppVersion) {
                // A null AppVersion on success is treated as no update and shown as a message
                // rather than a dialog.
                if (null != mAppVersion) {
                    mMyView.showUpdateDialog(mAppVersion.getAppName(), mAppVersion.getAppVersion(), mAppVersion.getAppDescribe(), mAppVersion.getUrl());
                } else {
                    mMyView.showErrorMessage("暂无更新");
                }
            }

            @Override
            public void onFailure(String message) {
                mMyView.showErrorMessage(message);
            }

            @Override
            public void onError(String message) {
                mMyView.showErrorMessage(message);
            }

            @Override
            public void tokenInvalid() {
                mMyView.requestToken(1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getUserType() {
        User user = mMyView.getUser();
        if (null == user)
            return;
        // Throws NullPointerException if the user has no OAuth token object.
        String access_token = user.getOauth2AccessToken().getAccess_token();
        RetrofitManager.getInstance().createReq(MyApi.class)
                .getUserType(DataUtil.buiderToken(access_token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);

                        // Only a 401 reaches the view; any other error is logged and dropped.
                        if (throwable.getCode() == 401) {
                            mMyView.requestToken(-1000);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        if (wrapperRspEntity.getCode() == 0) {
                            String data = wrapperRspEntity.getData();
                            // data must be a decimal integer string: "2" becomes 2, while null or
                            // "abc" throws NumberFormatException.
                            mMyView.setUserType(Integer.valueOf(data));
                        }
                    }
                });
    }

    /**
     * Requires a user from the view, although the request itself sends neither a user id nor a
     * token.
     */
    public void getAdTaskCount() {

        User user = mMyView.getUser();
        if (null == user)
            return;
        RetrofitManager.getInstance().createReq(AdsApi.class)
                .getAdTaskCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);

                        if (throwable.getCode() == 401) {
                            mMyView.requestToken(-1000);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<Integer> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Success here is code 1, unlike the code 0 checked by the other requests,
                        // so a response with code 0 delivers no count.
                        if (wrapperRspEntity.getCode() == 1) {
                            Integer data = wrapperRspEntity.getData();
                            mMyView.setAdTaskCount(data);
                        }
                    }
                });
    }

    /**
     * Sends only the user id, with no token attached.
     */
    public void getMessageCount() {

        User user = mMyView.getUser();
        if (null == user)
            return;
        RetrofitManager.getInstance().createReq(MyApi.class)
                .getMessageCount(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);

                        if (throwable.getCode() == 401) {
                            mMyView.requestToken(-1000);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        if (wrapperRspEntity.getCode() == 0) {
                            String data = wrapperRspEntity.getData();
                            // The count is passed on as the raw string without parsing, so the
                            // view decides how to show it.
                            mMyView.setMessageCount(data);
                        }
                    }
                });
    }
}
