/*
 * Declares one Retrofit GET for paged search results. The search term, page and pageSize fill path
 * segments, and Retrofit URL-encodes the term before placing it.
 */
package com.dortanor.tuliao.article.api;

import com.dortanor.tuliao.article.bean.Search;
import com.dortanor.tuliao.common.api.WrapperRspEntityPage;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ArticleSearchApi {

    @GET("content/querySearchBoxList/{search}/{page}/{pageSize}")
    Observable<WrapperRspEntityPage<List<Search>>> getSearchArticle(@Path("search") String search, @Path("page") int page,
                                                                    @Path("pageSize") int pageSize);
}
