/*
 * Requests two kinds of data through a MyApi service that Retrofit builds, and passes each result
 * to a callback. Each call runs its network work on the IO scheduler and delivers events on the
 * Android main thread, so the callbacks can touch views. Both methods map the observer events the
 * same way: completion goes to onComplete, and a transport or parsing error goes to onError with a
 * readable message. A response code of 0 means success and goes to onSuccess; any other code goes
 * to onFailure with the server's message. The class keeps no state, so calls do not depend on each
 * other.
 */
package com.dortanor.tuliao.my.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.api.MyApi;
import com.dortanor.tuliao.my.bean.AppVersion;
import com.dortanor.tuliao.my.bean.FFSCount;
import com.dortanor.tuliao.my.callback.MyCallBack;
import com.dortanor.tuliao.my.callback.VersionCallBack;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyModel {
    public void ffscount(String userId,final MyCallBack myCallBack) {
        RetrofitManager.getInstance().createReq(MyApi.class).ffscount(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<FFSCount>>>() {
                               @Override
                               public void onCompleted() {
                                   myCallBack.onComplete();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // NetErrorUtil turns the raw Throwable into a message the user
                                   // can read. This message, not the exception, goes to the
                                   // callback.
                                   String msg = NetErrorUtil.handleException(e).message;
                                   LogUtil.d("errorMsg=" + msg);
                                   myCallBack.onError(msg);
                               }

                               @Override
                               public void onNext(WrapperRspEntity<List<FFSCount>> info) {
                                   // Logs the whole response as JSON before it is checked, so
                                   // failed codes are recorded too.
                                   LogUtil.i(GsonUtil.toJson(info));
                                   if (info.getCode() == 0) {
                                       List<FFSCount> ffsCountList = info.getData();
                                       // A null or empty list leads to neither onSuccess nor
                                       // onFailure, only the later onComplete. With a list of
                                       // three counts, only the one at index 0 is reported.
                                       if(ffsCountList != null && ffsCountList.size() > 0) {
                                           FFSCount ffsCount = ffsCountList.get(0);
                                           myCallBack.onSuccess(ffsCount);
                                       }
                                   } else {
                                       // A nonzero code can still arrive with data, but that data
                                       // is ignored here.
                                       myCallBack.onFailure(info.getMsg());
                                   }
                               }
                           }
                );
    }

    /**
     * This forwards network errors to the callback's onError. A code 0 response with null
     * data is reported through onFailure.
     */
    public void checkVersion(int versionCode,final VersionCallBack versionCallBack) {
        RetrofitManager.getInstance().createReq(MyApi.class).checkVersion(versionCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AppVersion>>() {
                               @Override
                               public void onCompleted() {
                                   versionCallBack.onComplete();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The callback is told first, then the same message is logged.
                                   versionCallBack.onError(NetErrorUtil.handleException(e).message);
                                   LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                               }

                               @Override
                               public void onNext(WrapperRspEntity<AppVersion> info) {
                                   LogUtil.i(GsonUtil.toJson(info));
                                   // The same code-0 rule as ffscount applies, but this method
                                   // returns a single object rather than a list.
                                   if (info.getCode() == 0) {
                                       AppVersion ffsCount = info.getData();
                                       if(ffsCount != null) {
                                           versionCallBack.onSuccess(ffsCount);
                                       }else {
                                           versionCallBack.onFailure(info.getMsg());
                                       }
                                   } else {
                                       versionCallBack.onFailure(info.getMsg());
                                   }
                               }
                           }
                );
    }
}
