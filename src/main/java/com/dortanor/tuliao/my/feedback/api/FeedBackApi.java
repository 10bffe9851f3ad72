/*
 * Retrofit declaration of the feedback upload: a POST with an Authorization header and a JSON
 * body, returning the wrapped server response as an Rx Observable.
 */
package com.dortanor.tuliao.my.feedback.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface FeedBackApi {
  @POST("interact/saveUserfeedback")
  Observable<WrapperRspEntity<String>> feedBack(@Header("Authorization") String token, @Body RequestBody body);
}
