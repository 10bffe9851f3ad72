/*
 * Sends the article-detail network requests: article payloads, related articles, comments, follow,
 * like and collect actions, special-topic lists, ads and behaviour logs. Each request-sending
 * method builds an org.json body where one is needed, gets a fresh service proxy from
 * RetrofitManager, runs the call on an RxJava IO thread and reports to the caller's callback on
 * the Android main thread. A wrapper code of 0 goes to onSuccess and any other code to onFailure.
 * Transport failures pass through NetErrorUtil.handleException, and the token-bearing calls send a
 * mapped code of 401 to tokenInvalid. Three methods, subscribe, praise and cancelFollow, instead
 * block on Retrofit's execute() and also return the server code; the behaviour-log methods only
 * write the reply to the log.
 */
package com.dortanor.tuliao.article.detail.model;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Img;
import com.dortanor.tuliao.article.detail.bean.Simple;
import com.dortanor.tuliao.article.detail.bean.SpecialArticle;
import com.dortanor.tuliao.article.detail.bean.Video;
import com.dortanor.tuliao.article.detail.callback.CommentCallBack;
import com.dortanor.tuliao.article.detail.callback.MoreImgCallBack;
import com.dortanor.tuliao.article.detail.callback.SimpleCallBack;
import com.dortanor.tuliao.article.detail.callback.VideoCallBack;
import com.dortanor.tuliao.article.detail.callback.XgCallBack;
import com.dortanor.tuliao.common.api.AdApi;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.io.IOException;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields, so instances hold no state between calls and one instance can serve
 * overlapping requests. Every call that sends a request creates its service proxy through
 * RetrofitManager.getInstance().createReq, and the only outputs are the callback passed in or, for
 * the blocking methods, the int returned.
 */
public class ArticleDetailModel {

    /**
     * Fetches the Simple payload for article id. A null token picks the ArticleDetailApi overload
     * that takes only the id. Any other token is first passed through DataUtil.buiderToken and
     * sent with the id. The callback then gets onSuccess or onFailure followed by onComplete, or,
     * if the request fails, tokenInvalid or onError in place of onComplete.
     */
    public void getSimple(String token, String id, final SimpleCallBack simpleCallBack) {
        LogUtil.i("getSimple-->token=" + token + " Id=" + id);
        Observable<WrapperRspEntity<Simple>> observable = null;
        // Only null selects the request without a token; an empty string is not null and still
        // takes the token branch.
        if (token == null) {
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getSimple(id);
        } else {
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getSimple(DataUtil.buiderToken(token), id);
        }
        // subscribeOn(Schedulers.io()) runs the HTTP call off the main thread, and
        // observeOn(mainThread) delivers every Observer method on the Android main thread, so
        // callbacks may update views directly. The Subscription returned by subscribe is not kept,
        // so this class offers no way to cancel the request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<Simple>>() {
            @Override
            public void onCompleted() {
                simpleCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // handleException maps any Throwable to a code and message. By the RxJava contract
                // onError ends the stream, so once this branch runs onCompleted is not called and
                // the callback never sees onComplete for this request.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                // Only a mapped code of exactly 401 goes to tokenInvalid. For example, a code of
                // 500 goes to onError with the mapped message, and the callback is left to show
                // it.
                if (throwable.getCode()==401){
                    simpleCallBack.tokenInvalid();
                }else{
                    simpleCallBack.onError(throwable.message);
                }
                // The log line is written after the callback returns, so a callback that throws
                // would prevent it from being written.
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }


            @Override
            public void onNext(WrapperRspEntity<Simple> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 in the wrapper marks success at the application level. onNext only runs
                // for a reply Retrofit accepted, so a nonzero code here is a server-side refusal
                // carried in an HTTP success, and its msg is passed on unchanged.
                if (entity.getCode() == 0) {
                    Simple data = entity.getData();
                    simpleCallBack.onSuccess(data);
                } else {
                    simpleCallBack.onFailure(entity.getMsg());
                }
            }
        });

    }
    /**
     * Same flow as getSimple for the Img payload, except that a non-null token is handed to
     * ArticleDetailApi.getImg as given, without going through DataUtil.buiderToken.
     */
    public void getImg(String token, String id, final MoreImgCallBack moreImgCallBack) {
        Observable<WrapperRspEntity<Img>>observable=null;
        if (token==null){
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getImg(id);
        }else{
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getImg(token,id);
        }
        // IO thread for the call, main thread for every callback method, as in getSimple.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<Img>>() {
            @Override
            public void onCompleted() {
                moreImgCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // A mapped code of 401 goes to tokenInvalid and any other code to onError;
                // onComplete is not called after either.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    moreImgCallBack.tokenInvalid();
                }else{
                    moreImgCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }


            @Override
            public void onNext(WrapperRspEntity<Img> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 delivers the Img data; any other code delivers the server msg to
                // onFailure.
                if (entity.getCode() == 0) {
                    Img data = entity.getData();
                    moreImgCallBack.onSuccess(data);
                } else {
                    moreImgCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }


    /**
     * Fetches the Video payload for id. A null token uses the id-only overload; otherwise the
     * token is sent unchanged, as in getImg.
     */
    public void getVideo(String token, String id, final VideoCallBack videoCallBack) {
        Observable<WrapperRspEntity<Video>>observable=null;
        if (token==null){
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getVideo(id);
        }else{
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getVideo(token,id);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<Video>>() {
            @Override
            public void onCompleted() {
                videoCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Failure mapping as in the other token-bearing calls: 401 to tokenInvalid,
                // everything else to onError with the mapped message.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    videoCallBack.tokenInvalid();
                }else{
                    videoCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }
            @Override
            public void onNext(WrapperRspEntity<com.dortanor.tuliao.article.detail.bean.Video> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 hands getData() to onSuccess, which may itself be null if the server sent
                // no data; other codes go to onFailure.
                if (entity.getCode() == 0) {
                    Video data = entity.getData();
                    videoCallBack.onSuccess(data);
                } else {
                    videoCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }

    /**
     * Requests the Other payload for id with an int type. The service overloads take (type, id)
     * and (token, type, id), which is a different argument order from this method's own (token,
     * id, type), so keep the order when editing either call. A non-null token is sent unchanged.
     */
    public void getXgArticle(String token, String id,int type, final XgCallBack xgCallBack) {
        Observable<WrapperRspEntity<com.dortanor.tuliao.article.bean.Other>>observable=null;
        if (token==null){
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getXgArticle(type,id);
        }else{
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getXgArticle(token,type,id);
        }
        // Results arrive on the main thread, and the callback lifecycle matches getSimple.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<com.dortanor.tuliao.article.bean.Other>>() {
            @Override
            public void onCompleted() {
                xgCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; any other mapped code goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    xgCallBack.tokenInvalid();
                }else{
                    xgCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }


            @Override
            public void onNext(WrapperRspEntity<com.dortanor.tuliao.article.bean.Other> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 passes the Other data to onSuccess; any other code passes the server msg
                // to onFailure.
                if (entity.getCode() == 0) {
                    com.dortanor.tuliao.article.bean.Other data = entity.getData();
                    xgCallBack.onSuccess(data);
                } else {
                    xgCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }

    /**
     * Pages the comments of newsId. newsId travels in the JSON body, while pageNum and pageSize
     * are passed to getComments as separate arguments. For example, (token, "n1", 2, 20) sends the
     * body {"newsId":"n1"} with page 2 and size 20. A non-null token goes unchanged; null uses the
     * overload without a token.
     */
    public void getComment(String token,String newsId,int pageNum,int pageSize,final CommentCallBack commentCallBack) {
        JSONObject object = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null newsId yields the body {}
            // instead of throwing.
            object.put("newsId",newsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RetrofitManager.builderRequestBody turns the JSONObject into the okhttp RequestBody that
        // the service method sends.
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        Observable<WrapperRspEntity<Comment>>observable=null;
        if (token==null){
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getComments(requestBody, pageNum, pageSize);
        }else{
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getComments(token,requestBody, pageNum, pageSize);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<Comment>>() {
            @Override
            public void onCompleted() {
                commentCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // A mapped 401 goes to tokenInvalid; any other failure goes to onError with the
                // mapped message.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    commentCallBack.tokenInvalid();
                }else{
                    commentCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<Comment> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 delivers the Comment page to onSuccess; any other code delivers the
                // server msg to onFailure.
                if (entity.getCode() == 0) {
                    Comment data = entity.getData();
                    commentCallBack.onSuccess(data);
                } else {
                    commentCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }

    /**
     * 评论提交
     */
    public void conmmitComment(String token,String newsId,String content,final RequestCallBack commentCallBack) {
        // Posts a top-level comment made of newsId and content. Only the token-bearing
        // conmmitComments overload is used, and the token is passed as given. On code 0 the
        // callback receives the fixed text 成功 instead of the server's data, followed by
        // onComplete.
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            object.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        // The call chain is built and subscribed in one expression; the IO thread runs the request
        // and the main thread gets the callbacks.
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).conmmitComments(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                commentCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; any other mapped code goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                 if (throwable.getCode()==401){
                    commentCallBack.tokenInvalid();
                }else{
                     commentCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // The String returned by getData() is read but not passed on; callers only see 成功
                // on success.
                if (entity.getCode() == 0) {
                    String data = entity.getData();
                    commentCallBack.onSuccess("成功");
                } else {
                    commentCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }


    /**
     * 关注
     */
    public int subscribe(String token, String userIded, final String userId, final RequestCallBack commentCallBack) {
        // Follows userIded on behalf of userId and blocks until the reply arrives. It returns the
        // server code, or 1 when no body was returned or an IOException occurred. The callback
        // fires on the calling thread before the method returns.
        JSONObject object = new JSONObject();
        try {
            object.put("userIded",userIded);
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built the same way as in the asynchronous methods; only the way the call is
        // run differs.
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        try {
            // execute() runs the HTTP call synchronously on the caller's thread. Android rejects
            // network calls on the main thread, so this method must be called from a background
            // thread, and its callbacks then also run there, not on the main thread.
            Response<WrapperRspEntity<String>> response = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).subscribe(token, requestBody).execute();
            // Retrofit returns a null body() for a non-2xx reply such as 401 or for an empty body.
            // That case returns 1 at once without any callback, so a 401 here does not reach
            // tokenInvalid.
            WrapperRspEntity<String> data = response.body();
            if (data==null){
                return 1;
            }
            if (response != null&&data!=null) {
                // Code 0 calls onSuccess with 成功; any other code calls onFailure with the server
                // msg. Neither branch calls onComplete.
                if (response.body().getCode() == 0) {
                    commentCallBack.onSuccess("成功");
                } else {
                    commentCallBack.onFailure(response.body().getMsg());
                }
                // Returns the server code itself. For example, code 0 returns 0 after onSuccess,
                // and code 3 returns 3 after onFailure(msg). Because the fallbacks return 1, a
                // server code of 1 cannot be told apart from a missing body or an IOException.
                return  response.body().getCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            commentCallBack.onError(e.getMessage());
        }
        return 1;
    }

    /**
     * Likes a piece of news synchronously, sending newsId, newsType and newsAuthorId. It blocks on
     * execute() like subscribe and has the same rules: callbacks on the calling thread, a null
     * body returns 1 with no callback, and an IOException calls onError and returns 1.
     */
    public int praise(String token, String newsId,int newsType,String newsAuthorId, final RequestCallBack commentCallBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            // put(String, int) stores newsType as a JSON number, not as a string.
            object.put("newsType",newsType);
            object.put("newsAuthorId",newsAuthorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        try {
            // Blocking call; the caller must be off the main thread.
            Response<WrapperRspEntity<String>> response = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).praise(token, requestBody).execute();
            WrapperRspEntity<String> data = response.body();
            if (data==null){
                return 1;
            }
            if (response != null) {
                // Code 0 calls onSuccess with 成功; any other code calls onFailure with the server
                // msg and is also the return value.
                if (response.body().getCode() == 0) {
                    commentCallBack.onSuccess("成功");
                } else {
                    commentCallBack.onFailure(response.body().getMsg());
                }
                return  response.body().getCode();
            }
        } catch (IOException e) {
            // The IOException is printed, reported through onError, and followed by the fallback
            // return of 1.
            e.printStackTrace();
            commentCallBack.onError(e.getMessage());
        }
        return 1;
    }


    /**
     * Asynchronous counterpart of subscribe. It sends the same userIded and userId body through
     * the subscribeNoUi endpoint, delivers results on the main thread and returns nothing. The
     * token is passed unchanged.
     */
    public void subscribeNoUi(String token, String userIded, final String userId, final RequestCallBack commentCallBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("userIded",userIded);
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).subscribeNoUi(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                commentCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid and any other failure goes to onError; onComplete does
                // not follow either.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    commentCallBack.tokenInvalid();
                }else{
                    commentCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity fires neither onSuccess nor onFailure, so the callback only sees
                // onComplete afterwards.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        commentCallBack.onSuccess("成功");
                    } else {
                        commentCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Asynchronous counterpart of praise. It sends newsId, newsType as a number, and newsAuthorId
     * to praiseNoUi with the token unchanged, and reports on the main thread.
     */
    public void praiseNoUi(String token, String newsId, int newsType, String newsAuthorId, final RequestCallBack commentCallBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            object.put("newsType",newsType);
            object.put("newsAuthorId",newsAuthorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).praiseNoUi(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                commentCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid and every other failure goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    commentCallBack.tokenInvalid();
                }else{
                    commentCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity skips both result callbacks; a non-null entity maps code 0 to
                // onSuccess with 成功 and any other code to onFailure.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        commentCallBack.onSuccess("成功");
                    } else {
                        commentCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends a like on a comment: newsId, commentId and an int type in the body, with the token
     * passed unchanged. commitChildCommentPraise posts to the same ArticleDetailApi.commentPraise
     * endpoint but wraps the token with DataUtil.buiderToken first.
     */
    public void commentPraise(String token, String newsId,String commentId,int type, final RequestCallBack commentCallBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            object.put("commentId",commentId);
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).commentPraise(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                commentCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // A mapped 401 goes to tokenInvalid; anything else goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    commentCallBack.tokenInvalid();
                }else{
                    commentCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity reaches no result callback; code 0 sends 成功 to onSuccess and other
                // codes send msg to onFailure.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        commentCallBack.onSuccess("成功");
                    } else {
                        commentCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 收藏
     */
    public void collect(String token, String newsId,int newsType,String userIded, final RequestCallBack collectionCallBack) {
        // Collects a piece of news. The body carries newsId and userIded, and the token is passed
        // to collect unchanged. Results arrive on the main thread through collectionCallBack.
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            object.put("userIded",userIded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).collect(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                collectionCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; any other mapped failure goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    collectionCallBack.tokenInvalid();
                }else{
                    collectionCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity is ignored apart from the log line; code 0 means 成功 and any other
                // code forwards the server msg.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        collectionCallBack.onSuccess("成功");
                    } else {
                        collectionCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Pages the replies under commentId. commentId goes in the JSON body, and pageNum and pageSize
     * go as separate arguments. A null token uses the overload without a token; otherwise the
     * token is wrapped by DataUtil.buiderToken, as in getSimple.
     */
    public void getChildComments(String token,String commentId, int pageNum, int pageSize, final CommentCallBack commentCallBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("commentId",commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        Observable<WrapperRspEntity<Comment>> observable = null;
        // Only null selects the request without a token; any other string, including an empty one,
        // is wrapped and sent.
        if (token == null) {
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getChildComments(requestBody, pageNum,pageSize);
        } else {
            observable = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).getChildComments(DataUtil.buiderToken(token),requestBody, pageNum,pageSize);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<Comment>>() {
            @Override
            public void onCompleted() {
                commentCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid and every other failure goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    commentCallBack.tokenInvalid();
                }else{
                    commentCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<Comment> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 passes the Comment page to onSuccess; other codes pass the msg to
                // onFailure.
                if (entity.getCode() == 0) {
                    Comment data = entity.getData();
                    commentCallBack.onSuccess(data);
                } else {
                    commentCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }

    /**
     * 提交子评论
     */
    public void commitChildComment(String token,String newsId,String commentId,int type,String content, final RequestCallBack requestCallBack) {
        // Posts a child comment under commentId of newsId. The token is always passed through
        // DataUtil.buiderToken, and there is no branch for a null token here. The int type decides
        // whether content is included in the body.
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            object.put("commentId",commentId);
            object.put("type",type);
            // Content is added only when type is 0. For example, type 0 with content "hi" sends
            // newsId, commentId, type 0 and content "hi"; type 1 sends newsId, commentId and type
            // only, and any content argument is dropped.
            if (type==0){
                object.put("content",content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).commitChildComment(DataUtil.buiderToken(token), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                requestCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; other mapped failures go to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    requestCallBack.tokenInvalid();
                }else{
                    requestCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // Code 0 reports the fixed 成功; the returned data is read but not forwarded.
                if (entity.getCode() == 0) {
                    String data = entity.getData();
                    requestCallBack.onSuccess("成功");
                } else {
                    requestCallBack.onFailure(entity.getMsg());
                }
            }
        });
    }

    /**
     * 子评论点赞
     */
    public void commitChildCommentPraise(String token, String newsId, String commentId, int type, RequestCallBack requestCallBack) {
        // Likes a child comment through the same commentPraise endpoint as commentPraise, with the
        // same newsId, commentId and type body. The difference is that the token is wrapped with
        // DataUtil.buiderToken.
        JSONObject object = new JSONObject();
        try {
            object.put("newsId",newsId);
            object.put("commentId",commentId);
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).commentPraise(DataUtil.buiderToken(token), requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                requestCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; everything else goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    requestCallBack.tokenInvalid();
                }else{
                    requestCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity gets no result callback; otherwise code 0 gives 成功 and any other
                // code gives the server msg.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        requestCallBack.onSuccess("成功");
                    } else {
                        requestCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollect(String token, String newsId, int newsType, String newsAuthorId, final RequestCallBack requestCallBack) {
        // Removes a collection. Only newsId is placed in the body; the token goes to cancelCollect
        // unchanged, and results are reported on the main thread.
        JSONObject object = new JSONObject();
        try {
            object.put("newsId", newsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).cancelCollect(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                requestCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid and other failures go to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    requestCallBack.tokenInvalid();
                }else{
                    requestCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity is skipped; code 0 gives 成功 and other codes give the msg.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        requestCallBack.onSuccess("成功");
                    } else {
                        requestCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelFollowNoUi(String token, String userIded, final RequestCallBack requestCallBack) {
        // Asynchronous unfollow of userIded. It sends the token unchanged and reports on the main
        // thread, and unlike cancelFollow it returns nothing.
        JSONObject object = new JSONObject();
        try {
            object.put("userIded",userIded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).cancelFollowNoUi(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                requestCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; any other failure goes to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    requestCallBack.tokenInvalid();
                }else{
                    requestCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity fires no result callback; code 0 gives 成功 and other codes give the
                // msg.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        requestCallBack.onSuccess("成功");
                    } else {
                        requestCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 取消关注，返回错误码
     */
    public int cancelFollow(String token, String userIded, RequestCallBack back) {
        // Blocking unfollow with the same contract as subscribe. It must be called off the main
        // thread, and its callbacks run on that thread. It returns the server code, or 1 for a
        // null body or an IOException.
        JSONObject object = new JSONObject();
        try {
            object.put("userIded",userIded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        try {
            // execute() blocks until the reply arrives or an IOException is thrown.
            Response<WrapperRspEntity<String>> response = RetrofitManager.getInstance().createReq(ArticleDetailApi.class).cancelFollow(token, requestBody).execute();
            WrapperRspEntity<String> data = response.body();
            // A null body, such as from a non-2xx reply, returns 1 before any callback runs.
            if (data==null){
                return 1;
            }
            if (response != null&&data!=null) {
                if (response.body().getCode() == 0) {
                    back.onSuccess("成功");
                } else {
                    back.onFailure(response.body().getMsg());
                }
                // For example, code 0 returns 0 after onSuccess, and code 5 returns 5 after
                // onFailure(msg).
                return  response.body().getCode();
            }
        } catch (IOException e) {
            // The IOException message goes to onError, and control falls through to return 1.
            e.printStackTrace();
            back.onError(e.getMessage());
        }
        return 1;
    }

    /**
     * Records a view or forward count for a piece of news. A null token returns at once without
     * sending anything and without any callback, so a caller waiting for onComplete will not get
     * it. Otherwise the body holds forwardType as a string, newsId, newsType as a number, and
     * user_ided, and the token is sent unchanged.
     */
    public void addBrowseArtNum(String token,String forwardType,String newsId,int newsType,String userIded, RequestCallBack collectionCallBack) {
        if (token==null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("forwardType",forwardType);
            object.put("newsId",newsId);
            object.put("newsType",newsType);
            object.put("user_ided", userIded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).addBrowseArtNum(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperRspEntity<String>>() {
            @Override
            public void onCompleted() {
                collectionCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // 401 goes to tokenInvalid; other mapped failures go to onError.
                NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                if (throwable.getCode()==401){
                    collectionCallBack.tokenInvalid();
                }else{
                    collectionCallBack.onError(throwable.message);
                }
                LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
            }

            @Override
            public void onNext(WrapperRspEntity<String> entity) {
                LogUtil.i(GsonUtil.toJson(entity));
                // A null entity is skipped; code 0 gives 成功 and other codes give the msg.
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        collectionCallBack.onSuccess("成功");
                    } else {
                        collectionCallBack.onFailure(entity.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Pages the articles of specialTopicId with no token at all. The id goes in the body, and
     * pageNum and pageSize go as separate arguments to loadSpecialArticle. Results arrive on the
     * main thread through a BaseCallback typed to SpecialArticle.
     */
    public void loadSpecialArticle(String specialTopicId, int pageNum, int pageSize, final BaseCallback<SpecialArticle> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("specialTopicId", specialTopicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(ArticleDetailApi.class).loadSpecialArticle(requestBody,pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<SpecialArticle>>() {
                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the token-bearing calls, no code is singled out here: a 401 also
                        // goes to onError with the mapped message.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        callback.onError(throwable.message);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<SpecialArticle> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        // A null entity reaches neither onSuccess nor onFailure; onComplete still
                        // follows when the stream completes.
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                callback.onSuccess(entity.getData());
                            } else {
                                callback.onFailure(entity.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Loads the ad for groupEnum through AdApi. Besides groupEnum, the body always carries
     * platform "APP" and spaceId "0" as strings. Results reach the callback on the main thread.
     */
    public void getAds(String groupEnum, final BaseCallback<AdBean> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupEnum", groupEnum);
            object.put("platform", "APP");
            object.put("spaceId", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(AdApi.class).loadAd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AdBean>>() {
                    // This onCompleted is empty, so callback.onComplete is never called for an ad
                    // request; callers only see onSuccess, onFailure or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is logged first and then passed to onError with the mapped
                        // message; no 401 handling applies.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                        callback.onError(NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdBean> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        // Only a non-null entity with code 0 goes to onSuccess; any other code or
                        // a null entity goes to onFailure.
                        if (entity != null && entity.getCode() == 0) {
                            AdBean data = entity.getData();
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(entity != null ? entity.getMsg() : null);
                        }
                    }
                });
    }

    /**
     * 行为收集-收藏
     */
    public void addCollectionLogInfo(User user, ArticleResult.Article article, final BaseCallback<String> callback) {
        // Sends a collection event to LogApi. The article must be non-null because its getters are
        // called directly. A null user leaves userId out of the body. The reply and any error are
        // only written to the log, and nothing is reported to the caller.
        JSONObject object = new JSONObject();
        try {
            object.put("title", article.getTitle());
            object.put("newsId", article.getId());
            object.put("articleType", article.getArticleType());
            // When user is null the userId key is absent, not null, so the server sees a body
            // without it.
            if (user != null) {
                object.put("userId", user.getUserId());
            }
            // An empty string instead of null keeps the authorId key present, because org.json
            // would remove a key whose value is null.
            object.put("authorId", article.getUserRead() != null ? article.getUserRead().getUserId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        // IO thread for the call and main thread for the log-only observer, as in the other log
        // methods.
        RetrofitManager.getInstance().createReq(LogApi.class).addCollectionLogInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the caller is never told.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                    }
                });
    }


    /**
     * 行为收集-文章浏览
     */
    public void addBrowsingLogInfo(User user, ArticleResult.Article article, final BaseCallback<String> callback) {
        // Sends an article-view event with the same fields as addCollectionLogInfo plus fieldId.
        // The article must be non-null, a null user omits userId, and the outcome is only logged.
        JSONObject object = new JSONObject();
        try {
            object.put("title", article.getTitle());
            object.put("newsId", article.getId());
            object.put("articleType", article.getArticleType());
            object.put("fieldId", article.getFieldId());
            if (user != null) {
                object.put("userId", user.getUserId());
            }
            // Missing reader info becomes an empty authorId, keeping the key in the body.
            object.put("authorId", article.getUserRead() != null ? article.getUserRead().getUserId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(LogApi.class).addBrowsingLogInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop at the log; no callback is invoked.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                    }
                });
    }

    /**
     * 行为收集-评论
     */
    public void addCommentLog(User user, ArticleResult.Article article, int contentLength) {
        // Sends a comment event with title, newsId, praise count as favor, commentNum, and a
        // length flag derived from contentLength. The method takes no callback; the outcome is
        // only logged. The article must be non-null.
        JSONObject object = new JSONObject();
        try {
            object.put("title", article.getTitle());
            object.put("newsId", article.getId());
            object.put("favor", article.getPraisedNum());
            object.put("commentNum", article.getCommentNum());
            // For example, contentLength 9 gives 0 and contentLength 10 gives 1.
            object.put("length", contentLength >= 10 ? 1 : 0);//少于10个字为0，10个字及以上为1
            if (user != null) {
                object.put("userId", user.getUserId());
            }
            object.put("authorId", article.getUserRead() != null ? article.getUserRead().getUserId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only this log call builds its body with RetrofitManager.builderRequestBodyEncrypt, with
        // a first argument of 0; the other log methods use builderRequestBody.
        RequestBody requestBody = RetrofitManager.builderRequestBodyEncrypt(0, object);
        RetrofitManager.getInstance().createReq(LogApi.class).addCommentLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and not reported further.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                    }
                });
    }

    /**
     * 行为收集-分享记录
     */
    public void addForwardLog(User user, ArticleResult.Article article, final BaseCallback<String> callback) {
        // Sends a share event for the article with forwardType fixed to the string "3", plus
        // title, newsId, articleType and authorId. A null user omits userId. The outcome is only
        // logged.
        JSONObject object = new JSONObject();
        try {
            object.put("title", article.getTitle());
            object.put("newsId", article.getId());
            object.put("articleType", article.getArticleType());
            // Stored as the string "3", not the number 3, so the JSON value is quoted.
            object.put("forwardType", "3");
            if (user != null) {
                object.put("userId", user.getUserId());
            }
            object.put("authorId", article.getUserRead() != null ? article.getUserRead().getUserId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(LogApi.class).addForwardLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                    }
                });
    }

    /**
     * 行为收集-文章点赞
     */
    public void addPraisedLogInfo(User user, ArticleResult.Article article, final BaseCallback<String> callback) {
        // Sends an article-like event with title, newsId, articleType, authorId and, when user is
        // non-null, userId. The article must be non-null, and nothing is reported back to the
        // caller.
        JSONObject object = new JSONObject();
        try {
            object.put("title", article.getTitle());
            object.put("newsId", article.getId());
            object.put("articleType", article.getArticleType());
            if (user != null) {
                object.put("userId", user.getUserId());
            }
            // An empty authorId replaces null so that the key stays in the body.
            object.put("authorId", article.getUserRead() != null ? article.getUserRead().getUserId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(LogApi.class).addPraisedLogInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures end in the log only.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                    }
                });
    }

    /**
     * 行为收集-关注用户
     */
    public void addsubscribeLogLogInfo(String userId, String userIded, int subscribeLogSign) {
        // Sends a follow event from plain ids: userId, userIded, and subscribeLogSign as a JSON
        // number. A null userId or userIded drops that key, because org.json removes keys with
        // null values. The outcome is only logged.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("userIded", userIded);
            object.put("subscribeLogSign", subscribeLogSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        RetrofitManager.getInstance().createReq(LogApi.class).addsubscribeLogLogInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged and nothing else happens.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                    }
                });
    }

    /**
     * 验证用户是否已经领取过本次广告奖励
     */
    public void checkReward(String userId, AdBean bean, final BaseCallback<Boolean> baseCallback) {
        // Asks whether this user already has the reward for bean's ad; bean must be non-null. On a
        // transport error the error is logged and passed to onError.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            // bean.getAdId() is read directly, so a null bean throws here, before any request is
            // built.
            object.put("adId", bean.getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        // The reply type is WrapperRspEntity<Boolean>, so on code 0 onSuccess receives whatever
        // Boolean the server sent, which may be null.
        RetrofitManager.getInstance().createReq(LogApi.class).checkReward(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Boolean>>() {
                    // Left empty, so baseCallback.onComplete is never called for this check;
                    // callers only see onSuccess, onFailure or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No 401 handling here: every transport failure goes to onError with the
                        // mapped message.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                        baseCallback.onError(throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Boolean> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        // getData() is passed on only for code 0; any other code goes to onFailure.
                        if (entity.getCode() == 0) {
                            baseCallback.onSuccess(entity.getData());
                        } else {
                            baseCallback.onFailure(entity.getMsg());
                        }
                    }
                });
    }

}
