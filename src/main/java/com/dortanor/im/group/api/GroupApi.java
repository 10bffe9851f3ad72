/*
 * Defines the Retrofit endpoints for creating a group, renaming a group and fetching the search
 * list. Each returns an RxJava Observable of a WrapperRspEntity. The relative paths are resolved
 * against the base URL of the Retrofit instance that creates this interface.
 */
package com.dortanor.im.group.api;

import com.dortanor.im.group.bean.AddGroupBean;
import com.dortanor.im.group.bean.SearchBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * updateGroupNick sends both the group id and the new name in the URL path, which Retrofit
 * percent-encodes by default.
 */
public interface GroupApi {

    //建群
    @POST("createGroup")
    Observable<WrapperRspEntity<AddGroupBean>> createGroup(@Body RequestBody body);

    //修改群名称
    @POST("updateGroupNick/{groupId}/{groupNick}")
    Observable<WrapperRspEntity<List<String>>> updateGroupNick(@Path("groupId") String groupId, @Path("groupNick") String groupNick);

    //搜索列表
    @GET("searchList")
    Observable<WrapperRspEntity<List<SearchBean>>> getSearchList();
}
