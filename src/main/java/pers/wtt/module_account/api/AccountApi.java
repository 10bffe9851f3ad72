/*
 * Retrofit interface declaring the account module's HTTP endpoints. Each method returns an RxJava
 * 1 Observable of WrapperRspEntity, which wraps the payload, and the request runs when that
 * Observable is subscribed. Some endpoints identify the user by userId in the URL path. The others
 * send a token in the Authorization header; the shown caller builds that header with
 * DataUtil.buiderToken. Paged endpoints put page and pageSize in the path, and implementations are
 * obtained through RetrofitManager.createReq.
 */
package pers.wtt.module_account.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.MediaUser;

import java.util.List;

import okhttp3.RequestBody;

import pers.wtt.module_account.bean.AccountFee;
import pers.wtt.module_account.bean.AdsReward;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.bean.MediaUserReward;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.bean.Transaction;
import pers.wtt.module_account.bean.TransactionReward;
import pers.wtt.module_account.bean.TransactionUpLineReward;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface AccountApi {
    /**
     * 获取账户信息
     */
    @GET("commission/queryUserBalanceByUserIdApi/{userId}")
    Observable<WrapperRspEntity<List<AccountFee>>> getAccountFee(@Path("userId") String userId);

    /**
     * Loads the user's authentication details as a list, keyed only by userId with no token.
     */
    @GET("commission/queryUserInformationByUserIdApi/{userId}")
    Observable<WrapperRspEntity<List<AuthInfo>>> getAuthInfo(@Path("userId") String userId);

    /**
     * Returns a Result for whether the user is authenticated; this and checkIsWithd share the same
     * Result wrapper.
     */
    @GET("commission/queryIsAuthenticationByUserIdApi/{userId}")
    Observable<WrapperRspEntity<Result>> checkAuth(@Path("userId") String userId);

    @GET("commission/PaymentInterface/checkWithdraw/{userId}")
    Observable<WrapperRspEntity<Result>> checkIsWithd(@Path("userId") String userId);

    @GET("commission/c/verifyAccountPassword/{password}")
    Observable<WrapperRspEntity<Result>> checkWithdrawalsPwd(@Header("Authorization") String token, @Path("password") String password);

    /**
     * Sends the data in the request body and the SMS code as a path segment, so a code is needed
     * before submitting.
     */
    @POST("commission/PaymentInterface/c/realNameAuthentication/{smsCode}")
    Observable<WrapperRspEntity<Result>> subAuth(@Body RequestBody body, @Header("Authorization") String token, @Path("smsCode") String smsCode);

    /**
     * The withdraw value is inserted into the path between fixed segments, and the call also needs
     * the Authorization token.
     */
    @GET("commission/PaymentInterface/c/withdrawYs/{withdraw}/withdraw")
    Observable<WrapperRspEntity<Result>> subWithdrawals(@Header("Authorization") String token, @Path("withdraw") String withdraw);

    /**
     * The only endpoint with neither path values nor an Authorization header; everything travels
     * in the POST body.
     */
    @POST("notify/sendSmsCode")
    Observable<WrapperRspEntity<String>> authCodeReq(@Body RequestBody body);

    @GET("commission/c/querytTradeRecordByUserIdApi")
    Observable<WrapperRspEntity<List<Transaction>>> getTransactionDatas(@Header("Authorization") String token);

    /**
     * A POST with no body, since paging is carried entirely in the path;
     * getTransactionUpLineRewardDatas below uses the same shape.
     */
    @POST("content/c/commission/queryCommissionDayByLogin/{page}/{pageSize}")
    Observable<WrapperRspEntity<TransactionReward>> getTransactionRewardDatas(@Header("Authorization") String token, @Path("page") int page,
                                                                              @Path("pageSize") int pageSize);

    @POST("content/c/commission/queryBonusDayByLogin/{page}/{pageSize}")
    Observable<WrapperRspEntity<TransactionUpLineReward>> getTransactionUpLineRewardDatas(@Header("Authorization") String token, @Path("page") int page,
                                                                                          @Path("pageSize") int pageSize);

    /**
     * Fetches the MediaUser record for a userId and needs no token.
     */
    @GET("uaa/getUserMediaUserInfoByUserId/{userId}")
    Observable<WrapperRspEntity<MediaUser>> getIsMediaUser(@Path("userId") String userId);


    @GET("uaa/c/queryIsCommissionUser")
    Observable<WrapperRspEntity<String>> getUserType(@Header("Authorization") String token);

    /**
     * Uses the log/ prefix and a GET, unlike the commission reward pages above, but takes the same
     * token and paging arguments.
     */
    @GET("log/c/queryBigdataAuthorIncomePage/{page}/{pageSize}")
    Observable<WrapperRspEntity<MediaUserReward>> getTransactionArticleRewardDatas(@Header("Authorization") String token, @Path("page") int page,
                                                                                   @Path("pageSize") int pageSize);


    /**
     * Paged advertisement income, returned as an AdsReward wrapper.
     */
    @GET("log/c/queryBigdataAdvertisementIncomeDetailPage/{page}/{pageSize}")
    Observable<WrapperRspEntity<AdsReward>> getTransactionAdsRewardDatas(@Header("Authorization") String token, @Path("page") int page,
                                                                         @Path("pageSize") int pageSize);
}
