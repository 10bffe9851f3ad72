/*
 * Declares two Retrofit GET endpoints. Each puts a user id, a type, a page number and a page size
 * into URL path segments and returns an RxJava Observable of a paged response wrapper. Each of the
 * two list models calls one of them.
 */
package com.dortanor.tuliao.my.personal.fragment.api;

import com.dortanor.tuliao.common.api.WrapperRspEntityPage;
import com.dortanor.tuliao.my.personal.bean.PersonalArticle;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface PersonalItemApi {
    /**
     * Fetches one page of the given user's article previews of a single type.
     */
    @GET("content/queryArticlePreviewListSpecifiAuthorAndArticleType/{userId}/{type}/{page}/{pageSize}")
    Observable<WrapperRspEntityPage<List<PersonalArticle>>> getArticles(@Path("userId") String userId,
                                                                        @Path("type") int type,
                                                                        @Path("page") int page,
                                                                        @Path("pageSize") int pageSize);

    /**
     * Fetches one page of the given user's short videos as a list of VPai.
     */
    @GET("content/queryFastVideoByUser/{userId}/{type}/{page}/{pageSize}")
    Observable<WrapperRspEntityPage<List<VPai>>> getVPais(@Path("userId") String userId,
                                                          @Path("type") int type,
                                                          @Path("page") int page,
                                                          @Path("pageSize") int pageSize);
}
