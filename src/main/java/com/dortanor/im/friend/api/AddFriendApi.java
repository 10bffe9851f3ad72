/*
 * Declares the Retrofit endpoints for friend lookups, each a POST that returns an Observable of a
 * WrapperRspEntity. The paths are relative, so the host comes from the base URL given to
 * createReq, which differs between callers.
 */
package com.dortanor.im.friend.api;

import com.dortanor.im.friend.bean.AddFriendBean;
import com.dortanor.im.friend.bean.SearchUser;
import com.dortanor.tuliao.common.api.WrapperRspEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The paged endpoints take page number and page size as path segments and carry the filter JSON in
 * the body; the callers shown use a page size of 10.
 */
public interface AddFriendApi {

    /**
     * 根据用户Id获取好友列表
     */
    @POST("userIdByList/{userId}")
    Observable<WrapperRspEntity<List<String>>> getFriends(@Path("userId") String userId);

    /**
     * 多条件搜索用户信息
     *phone  nickname
     */
    @POST("uaa/selectUserMediaUserInfo/{page}/{pagesize}")
    Observable<WrapperRspEntity<List<SearchUser>>> selectUserMediaUserInfo(@Body RequestBody body,
                                                                         @Path("page") int pageNum, @Path("pagesize") int pageSize);
    /**
     * 获取添加新朋友
     */
    @POST("selectimnotice/{page}/{pagesize}")
    Observable<WrapperRspEntity<List<AddFriendBean>>> selectimnotice(@Body RequestBody body,
                                                                         @Path("page") int pageNum, @Path("pagesize") int pageSize);

}
