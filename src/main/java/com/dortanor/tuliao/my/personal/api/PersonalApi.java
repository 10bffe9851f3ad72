/*
 * Declares four Retrofit endpoints for follow actions and follower counts, each returning an
 * RxJava Observable of WrapperRspEntity, so a request is sent only when the Observable is
 * subscribed. follow and cancelFollow take the Authorization header value and a request body built
 * by the caller. The two count calls put the user id into the URL path.
 */
package com.dortanor.tuliao.my.personal.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.bean.FFSCount;
import com.dortanor.tuliao.my.bean.FFSCounts;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PersonalApi {

    @POST("interact/c/addSubscribeApi")
    Observable<WrapperRspEntity<String>> follow(@Header("Authorization") String token,
                                                @Body RequestBody body);

    @HTTP(path = "interact/c/deleteSubscribeApi", method = "DELETE", hasBody = true)
    Observable<WrapperRspEntity<String>> cancelFollow(@Header("Authorization") String token,
                                                      @Body RequestBody body);

    /**
     * A POST with no body; the user id in the path is the only input.
     */
    @POST("interact/ffscount/{userId}")
    Observable<WrapperRspEntity<List<FFSCount>>> ffscount(@Path("userId") String userId);

    /**全局维度数据*/
    @GET("notify/queryUserBehaviorsAnalysis/{userId}")
    Observable<WrapperRspEntity<FFSCounts>> ffscounts(@Path("userId") String userId);

}
