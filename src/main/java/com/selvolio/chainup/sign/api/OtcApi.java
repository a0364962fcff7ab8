/*
 * Declares Retrofit POST endpoints for OTC trading, payments, chat messages and contacts. The
 * first group returns the raw ResponseBody, while later methods return HttpResult wrappers that
 * the configured converter decodes into the declared type; HttpResult<Object> leaves the payload
 * untyped. Every method takes a caller-built RequestBody and returns a cold Observable that sends
 * nothing until subscribed.
 */
package com.selvolio.chainup.sign.api;

import com.google.gson.JsonObject;
import com.selvolio.chainup.bean.PersonAdsBean;
import com.selvolio.chainup.bean.UserInfo4OTC;
import com.selvolio.chainup.net.api.HttpResult;
import com.selvolio.chainup.new_version.bean.BlackListData;
import com.selvolio.chainup.new_version.bean.OTCIMMessageBean;
import com.selvolio.chainup.new_version.bean.OTCOrderDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtcApi {
    @POST("otc/public_info")
    Observable<ResponseBody> getOtcPublicInfo(@Body RequestBody requestBody);

    @POST("otc/v4/wanted_detail")
    Observable<ResponseBody> getWantedDetailV4(@Body RequestBody requestBody);

    @POST("otc/wanted_save")
    Observable<ResponseBody> saveWanted(@Body RequestBody requestBody);

    @POST("otc/validateAdvert_v4")
    Observable<ResponseBody> validateAdvertV4(@Body RequestBody requestBody);

    @POST("otc/consider_price_v4")
    Observable<ResponseBody> considerPriceV4(@Body RequestBody requestBody);

    @POST("otc/v4/wanted_detail_check")
    Observable<ResponseBody> checkWantedDetailV4(@Body RequestBody requestBody);

    @POST("otc/close_wanted")
    Observable<ResponseBody> closeWanted(@Body RequestBody requestBody);

    /**
     * Posts to the same path as getPersonAdsResult below. This variant returns the raw body, while
     * the other has the converter build a PersonAdsBean, so a path change must update both.
     */
    @POST("otc/v4/person_ads")
    Observable<ResponseBody> getPersonAds(@Body RequestBody requestBody);

    @POST("otc/search")
    Observable<ResponseBody> searchOtc(@Body RequestBody requestBody);

    @POST("otc/payment/find")
    Observable<ResponseBody> findPayment(@Body RequestBody requestBody);

    /**
     * The converter reads the full generic type from this declaration, so the payload arrives as
     * an ArrayList of OTCIMMessageBean inside HttpResult.
     */
    @POST("chatMsg/message")
    Observable<HttpResult<ArrayList<OTCIMMessageBean>>> getChatMessages(@Body RequestBody requestBody);

    @POST("otc/person_home_page")
    Observable<HttpResult<UserInfo4OTC>> getPersonHomePage(@Body RequestBody requestBody);

    @POST("otc/v4/person_ads")
    Observable<HttpResult<PersonAdsBean>> getPersonAdsResult(@Body RequestBody requestBody);

    /**
     * The version segment comes first here (v4/otc/...), while other calls put it after
     * (otc/v4/...); each path is used exactly as written.
     */
    @POST("v4/otc/order_payed")
    Observable<HttpResult<Object>> orderPayed(@Body RequestBody requestBody);

    @POST("otc/capital_password/set")
    Observable<HttpResult<Object>> setCapitalPassword(@Body RequestBody requestBody);

    @POST("otc/payment/update")
    Observable<HttpResult<Object>> updatePayment(@Body RequestBody requestBody);

    @POST("otc/complain_order")
    Observable<HttpResult<Object>> complainOrder(@Body RequestBody requestBody);

    @POST("otc/confirm_order")
    Observable<HttpResult<Object>> confirmOrder(@Body RequestBody requestBody);

    @POST("otc/payment/delete")
    Observable<HttpResult<Object>> deletePayment(@Body RequestBody requestBody);

    @POST("otc/payment/add")
    Observable<HttpResult<Object>> addPayment(@Body RequestBody requestBody);

    @POST("otc/user_contacts_remove")
    Observable<HttpResult<Object>> removeUserContacts(@Body RequestBody requestBody);

    @POST("v4/otc/order_detail")
    Observable<HttpResult<OTCOrderDetailBean>> getOrderDetail(@Body RequestBody requestBody);

    @POST("otc/person_relationship")
    Observable<HttpResult<BlackListData>> getPersonRelationship(@Body RequestBody requestBody);

    /**
     * A JsonObject payload keeps the response data as a Gson tree, so callers read fields by name
     * instead of through a bean.
     */
    @POST("v4/otc/buy_order_save")
    Observable<HttpResult<JsonObject>> saveBuyOrder(@Body RequestBody requestBody);

    @POST("otc/user_contacts")
    Observable<HttpResult<Object>> addUserContacts(@Body RequestBody requestBody);

    @POST("otc/cancel_sell_order")
    Observable<HttpResult<Object>> cancelSellOrder(@Body RequestBody requestBody);

    /**
     * Mirrors saveBuyOrder with its own path and the same JsonObject payload.
     */
    @POST("v4/otc/sell_order_save")
    Observable<HttpResult<JsonObject>> saveSellOrder(@Body RequestBody requestBody);

    @POST("otc/payment/open")
    Observable<HttpResult<Object>> openPayment(@Body RequestBody requestBody);

    @POST("otc/complain_cancel")
    Observable<HttpResult<Object>> cancelComplain(@Body RequestBody requestBody);

    /**
     * Reset lives under otc/v4 while set uses the unversioned otc/capital_password/set path.
     */
    @POST("otc/v4/capital_password/reset")
    Observable<HttpResult<Object>> resetCapitalPassword(@Body RequestBody requestBody);

    /**
     * Shares the name cancelOrder with GeneralApi but has a different path and return type; the
     * two interfaces are separate, so the names do not clash.
     */
    @POST("otc/order_cancel")
    Observable<HttpResult<Object>> cancelOrder(@Body RequestBody requestBody);
}
