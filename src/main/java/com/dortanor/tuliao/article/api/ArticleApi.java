/*
 * Declares the Retrofit endpoints for article lists, history, special topics and channels. Each
 * method returns an RxJava Observable of a WrapperRspEntity wrapping the typed payload. Retrofit
 * puts each @Path argument into its placeholder in the relative URL and sends any @Body
 * RequestBody as the POST body. Paged and list variants share a name as overloads and are told
 * apart only by their parameters.
 */
package com.dortanor.tuliao.article.api;

import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.bean.Special;
import com.dortanor.tuliao.common.api.WrapperRspEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ArticleApi {

    /**
     * This overload takes page and pageSize and yields a single Hot, while the overload below
     * takes only pageSize and yields a List of Hot. For page 2 and pageSize 10 the path becomes
     * content/view/listNewsArticleHotnews/2/10.
     */
    @POST("content/view/listNewsArticleHotnews/{page}/{pageSize}")
    Observable<WrapperRspEntity<Hot>> getArticlesHotNews(@Body RequestBody requestBody, @Path("page") int page,
                                                         @Path("pageSize") int pageSize);

    @POST("content/view/listNewsArticleHotnewsDate/{pageSize}")
    Observable<WrapperRspEntity<List<Hot>>> getArticlesHotNews(@Body RequestBody requestBody, @Path("pageSize") int pageSize);

    /**
     * Same split as getArticlesHotNews: page plus pageSize gives one Hot, and pageSize alone gives
     * a List of Hot, on the hot-point paths.
     */
    @POST("content/view/newsArticleHotpointList/{page}/{pageSize}")
    Observable<WrapperRspEntity<Hot>> getArticlesHotPot(@Body RequestBody requestBody, @Path("page") int page,
                                                        @Path("pageSize") int pageSize);

    @POST("content/view/newsArticleHotpointListDate/{pageSize}")
    Observable<WrapperRspEntity<List<Hot>>> getArticlesHotPot(@Body RequestBody requestBody, @Path("pageSize") int pageSize);

    @GET("content/view/queryArticleApp/{uuid}/{menutype}")
    Observable<WrapperRspEntity<Other>> getArticlesOther(@Path("uuid") String uuid, @Path("menutype") String menutype);

    /**
     * millionSeconds is typed as a String, so the caller must format the number itself before it
     * lands in the last path segment.
     */
    @GET("content/view/queryHisArticle/{uuid}/{menutype}/{millionSeconds}")
    Observable<WrapperRspEntity<Other>> getHistoryArticles(@Path("uuid") String uuid, @Path("menutype") String menutype,
                                                           @Path("millionSeconds") String millionSeconds);

    @GET("content/specialTopic/queryNewsSpecialTopic")
    Observable<WrapperRspEntity<Special>> special();

    @GET("content/quaryDataFields")
    Observable<WrapperRspEntity<List<Channel>>> getChannels();

    /**
     * 频道版本号
     */
    @GET("content/queryFieldVersion")
    Observable<WrapperRspEntity<Integer>> getChannelsVersion();

    @POST("content/addUserInterestFieldService")
    Observable<WrapperRspEntity<String>> addUserInterestFieldService(@Body RequestBody requestBody);
}
