/*
 * Wraps three calls to the article service (channel list, adding user interest fields, channel
 * version) and turns each reply into BaseCallback calls. Each request runs on the Rx IO scheduler,
 * and its result is delivered on the Android main thread. A reply whose code is 0 goes to
 * onSuccess with its data. Any other code goes to onFailure with the server message. A transport
 * or parse exception goes to onError with the message that NetErrorUtil derives from it. Callers
 * supply one callback per call, and the model keeps no state between calls.
 */
package com.dortanor.tuliao.article.model;

import com.dortanor.tuliao.article.api.ArticleApi;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stateless, so one instance can serve any number of overlapping requests; each Observer captures
 * only the callback passed to its own call.
 */
public class ArticleModel{

    /**
     * 获取文章栏目频道
     */
    public void getChannels(final BaseCallback articleCallBack){
        // The service proxy is fetched from RetrofitManager on every call, and subscribe starts
        // the request at once, so the method returns before any callback fires.
        RetrofitManager.getInstance().createReq(ArticleApi.class)
                .getChannels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<Channel>>>() {
                    // Under the Rx contract this runs only after a normal finish, so callers see
                    // onComplete after onSuccess or onFailure, but never after onError.
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The exception is mapped twice: once for the message handed to the caller
                        // and once for the code and message written to the log.
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);

                    }
                    @Override
                    public void onNext(WrapperRspEntity<List<Channel>> articleChannelWrapper) {
                        LogUtil.i(GsonUtil.toJson(articleChannelWrapper));
                        // Code 0 is the only success value; for example, code 0 with a list of
                        // channels calls onSuccess with that list, while any non-zero code passes
                        // the server's msg to onFailure and drops the data.
                        if (articleChannelWrapper.getCode() == 0) {
                            List<Channel> data = articleChannelWrapper.getData();
                            articleCallBack.onSuccess(data);
                        } else {
                            articleCallBack.onFailure(articleChannelWrapper.getMsg());
                        }
                    }
                });
    }

    /*
    添加用户兴趣领域
     */
    public void addUserInterestFieldService(JSONArray fieldIds, final BaseCallback<String> baseCallback){
        // The ids are sent as a JSON object of the form {"fieldIds": [...]}; if put throws, the
        // exception is only printed and the request still goes out without that key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fieldIds", fieldIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is turned into the request body before the service proxy is created, so
        // the payload is fixed by the time subscribe starts the call.
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(ArticleApi.class)
                .addUserInterestFieldService(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        baseCallback.onComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> articleChannelWrapper) {
                        LogUtil.i(GsonUtil.toJson(articleChannelWrapper));
                        if(articleChannelWrapper.getCode() == 0){
                            baseCallback.onSuccess(articleChannelWrapper.getData());
                        }else {
                            baseCallback.onFailure(articleChannelWrapper.getMsg());
                        }
                    }
                });
    }

    /*
    获取文章栏目版本号
     */
    public void getChannelsVersion(final BaseCallback<Integer> baseCallback){
        // Same pipeline as getChannels, but the payload is a single Integer, which is passed on
        // unchanged to the caller.
        RetrofitManager.getInstance().createReq(ArticleApi.class).getChannelsVersion()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Integer>>() {
                    @Override
                    public void onCompleted() {
                        baseCallback.onComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Integer> channelVersionWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(channelVersionWrapperRspEntity));
                        // A non-zero code reports the server message through onFailure even when
                        // the reply also carries a version number.
                        if(channelVersionWrapperRspEntity.getCode() == 0){
                            baseCallback.onSuccess(channelVersionWrapperRspEntity.getData());
                        }else {
                            baseCallback.onFailure(channelVersionWrapperRspEntity.getMsg());
                        }
                    }
                });
    }

}
