/*
 * Declares Retrofit POST endpoints, each taking a RequestBody that is sent unchanged. All but one
 * return the raw ResponseBody for the caller to parse; getBusinessTransactionList instead has the
 * configured converter decode an HttpResult of ContractCashFlowBean.
 */
package com.selvolio.chainup.sign.api;

import com.selvolio.chainup.contract.cashflow.ContractCashFlowBean;
import com.selvolio.chainup.net.api.HttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApi {
    @POST("user/create_co_id")
    Observable<ResponseBody> createCoId(@Body RequestBody requestBody);

    @POST("common/public_info")
    Observable<ResponseBody> getPublicInfo(@Body RequestBody requestBody);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths around it.
     */
    @POST("/business_transaction_list_v2")
    Observable<HttpResult<ContractCashFlowBean>> getBusinessTransactionList(@Body RequestBody requestBody);

    @POST("position/get_assets_list")
    Observable<ResponseBody> getAssetsList(@Body RequestBody requestBody);
    @POST("user/get_user_config")
    Observable<ResponseBody> getUserConfig(@Body RequestBody requestBody);


}
