/*
 * Declares the Retrofit endpoints used by the friend, group and chat lists, each returning an
 * RxJava Observable of the wrapped server response. Paged calls carry page and page size in the
 * URL path and filters in a JSON body.
 */
package com.dortanor.im.list.api;

import com.dortanor.im.list.bean.ChatBean;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Paths are resolved against the base URL given to RetrofitManager.createReq; the nickname search
 * path starts with a slash, so Retrofit resolves it from the host root instead.
 */
public interface FriendApi {

    //好友列表
    @POST("userIdByList/{userId}")
    Observable<WrapperRspEntity<List<FriendBean>>> getFriends(@Path("userId") String userId);


    //群组列表
    @POST("myGroupListByUserImId/{page}/{pagesize}")
    Observable<WrapperRspEntity<GroupPageBean>> getGroupList(
            @Body RequestBody body, @Path("page") int page, @Path("pagesize") int pagesize);

    //群组列表
    @POST("/myGroupListByNickname/{page}/{pagesize}")
    Observable<WrapperRspEntity<GroupPageBean>> myGroupListByNickname(
            @Body RequestBody body, @Path("page") int page, @Path("pagesize") int pagesize);
    //聊天列表
    @POST("selectimchat/{page}/{pagesize}")
    Observable<WrapperRspEntity<List<ChatBean>>> getChatList(
            @Body RequestBody body, @Path("page") int page, @Path("pagesize") int pagesize);

    //搜索加群
    @POST("joinGroup/{groupNick}/{userId}")
    Observable<WrapperRspEntity> joinGroup(@Path("groupNick") String groupNick, @Path("userId") String userId);
}
