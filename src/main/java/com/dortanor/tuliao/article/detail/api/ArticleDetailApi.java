/*
 * Declares the Retrofit endpoints used by the article detail screen. They cover loading article,
 * atlas and video content, related articles, and paged comments and replies. They also cover
 * posting praises, follows, collections, comments, reports, view counts and video logs. Every
 * response is wrapped in WrapperRspEntity, with the payload type as its argument. Several reads
 * come in pairs on the same path, one sending an Authorization header and one without, so the
 * caller chooses by whether it holds a token. Most methods return an RxJava Observable that sends
 * the request when subscribed. The deletions use @HTTP with hasBody, since Retrofit's plain DELETE
 * annotation cannot carry a body.
 */
package com.dortanor.tuliao.article.detail.api;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Img;
import com.dortanor.tuliao.article.detail.bean.Simple;
import com.dortanor.tuliao.article.detail.bean.SpecialArticle;
import com.dortanor.tuliao.article.detail.bean.Video;
import com.dortanor.tuliao.common.api.WrapperRspEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:文章详情接口
 */
public interface ArticleDetailApi {

    //获取评论数
    @GET("content/view/queryCommentNumByArticleId/{articleId}")
    public Observable<WrapperRspEntity<String>> queryCommentNum(@Path("articleId") String artid);

    //获取评论列表(带授权)
    @POST("interact/listOfCommentsApi/{page}/{pageSize}")
    public Observable<WrapperRspEntity<Comment>> getComments(@Header("Authorization") String token, @Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    //获取评论列表
    @POST("interact/listOfCommentsApi/{page}/{pageSize}")
    public Observable<WrapperRspEntity<Comment>> getComments(@Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    //获取回复列表(带授权)
    @POST("interact/listOfCommentsChildApi/{page}/{pageSize}")
    public Observable<WrapperRspEntity<Comment>> getChildComments(@Header("Authorization") String token, @Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * Tokenless twin of the authorized reply query above. The page and pageSize ints are written
     * into the URL path, so page 2 with size 10 requests listOfCommentsChildApi/2/10.
     */
    @POST("interact/listOfCommentsChildApi/{page}/{pageSize}")
    public Observable<WrapperRspEntity<Comment>> getChildComments(@Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    //圖辽大图
    @GET("content/view/atlas/{id}")
    public Observable<WrapperRspEntity<Img>> getImg(@Header("Authorization") String authorization, @Path("id") String id);

    /**
     * Same atlas path as the authorized getImg, for callers without a token; the id is placed
     * straight into the path.
     */
    @GET("content/view/atlas/{id}")
    public Observable<WrapperRspEntity<Img>> getImg(@Path("id") String id);

    //圖辽视频
    @GET("content/view/video/{id}")
    public Observable<WrapperRspEntity<Video>> getVideo(@Header("Authorization") String authorization, @Path("id") String id);

    /**
     * Video detail request sent without an Authorization header; otherwise identical to the
     * variant above.
     */
    @GET("content/view/video/{id}")
    public Observable<WrapperRspEntity<Video>> getVideo(@Path("id") String id);

    //圖辽文章
    @GET("content/view/article/{id}")
    public Observable<WrapperRspEntity<Simple>> getSimple(@Header("Authorization") String authorization,@Path("id") String id);

    /**
     * Article detail request without a token, hitting the same article path as the authorized
     * form.
     */
    @GET("content/view/article/{id}")
    public Observable<WrapperRspEntity<Simple>> getSimple(@Path("id") String id);


    //关联文章
    @GET("content/view/queryArticleByfieldId/{articleType}/{fieldId}")
    public Observable<WrapperRspEntity<Other>> getXgArticle(@Header("Authorization") String authorization, @Path("articleType") int articleType, @Path("fieldId") String fieldId);

    /**
     * Related-article query without a token; articleType and fieldId both become path segments, in
     * that order.
     */
    @GET("content/view/queryArticleByfieldId/{articleType}/{fieldId}")
    public Observable<WrapperRspEntity<Other>> getXgArticle(@Path("articleType") int articleType, @Path("fieldId") String fieldId);

    //评论评论
    @POST("interact/c/addCommentChildApi")
    public Observable<WrapperRspEntity<String>> commitChildComment(@Header("Authorization") String token, @Body RequestBody body);

    //评论点赞
    @POST("interact/c/apiaddCommentPraised")
    public Observable<WrapperRspEntity<String>> commentPraise(@Header("Authorization") String token, @Body RequestBody body);

    //点赞
    @POST("interact/c/apiaddPraised")
    public Observable<WrapperRspEntity<String>> praiseNoUi(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Same endpoint as praiseNoUi, but it returns a Call, so the caller runs it with execute or
     * enqueue and reads the response itself.
     */
    @POST("interact/c/apiaddPraised")
    public Call<WrapperRspEntity<String>> praise(@Header("Authorization") String token, @Body RequestBody body);

    //取消关注
    @HTTP(method = "DELETE", path = "interact/c/deleteSubscribeApi", hasBody = true)
    public Observable<WrapperRspEntity<String>> cancelFollowNoUi(@Header("Authorization") String token, @Body RequestBody body);

    //取消关注
    @HTTP(method = "DELETE", path = "interact/c/deleteSubscribeApi", hasBody = true)
    public Call<WrapperRspEntity<String>> cancelFollow(@Header("Authorization") String token, @Body RequestBody body);

    //取消收藏
    @HTTP(method = "DELETE", path = "interact/c/deleteCollectionApi", hasBody = true)
    public Observable<WrapperRspEntity<String>> cancelCollect(@Header("Authorization") String token, @Body RequestBody body);

    //收藏
    @POST("interact/c/addCollectionApi")
    public Observable<WrapperRspEntity<String>> collect(@Header("Authorization") String token, @Body RequestBody body);

    //关注
    @POST("interact/c/addSubscribeApi")
    public Observable<WrapperRspEntity<String>> subscribeNoUi(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Call-returning twin of subscribeNoUi, posting to the same subscribe endpoint.
     */
    @POST("interact/c/addSubscribeApi")
    public Call<WrapperRspEntity<String>> subscribe(@Header("Authorization") String token, @Body RequestBody body);

    //浏览量
    @POST("interact/c/apiaddForward")
    public Observable<WrapperRspEntity<String>> addBrowseArtNum(@Header("Authorization") String token, @Body RequestBody body);

    //提交评论
    @POST("interact/c/addArticleCommentApi")
    public Observable<WrapperRspEntity<String>> conmmitComments(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Posts only a body, with no Authorization header; omitting public changes nothing, since
     * interface methods are public anyway.
     */
    @POST("interact/insertByInterest")
    Observable<WrapperRspEntity<String>> insertByInterest(@Body RequestBody body);


    //专题列表
    @POST("content/specialTopicArticle/queryNewsSpecialTopicArticleList/{page}/{pagesize}")
    public Observable<WrapperRspEntity<SpecialArticle>> loadSpecialArticle(@Body RequestBody body, @Path("page") int page, @Path("pagesize") int pagesize);

    //文章详情举报
    @POST("interact/c/apiaddInfoReport")
    Observable<WrapperRspEntity<String>> addInfoReport(@Header("Authorization") String token, @Body RequestBody body);

    //频道切换
    @POST("UserOnlineApi/setUserOnline")
    Observable<WrapperRspEntity<String>> changeChannel(@Query("uuid") String uuid, @Query("fieldId") String fieldId);


    //变动文章推送
    @POST("content/getLoginMsg_new")
    public Observable<WrapperRspEntity<String>> reqPushArticles();

    //add视频上报
    @POST("log/addUserVideoLog")
    public Observable<WrapperRspEntity<String>> addUserVideoLog(@Body RequestBody body);

}
