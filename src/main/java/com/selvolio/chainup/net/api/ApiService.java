/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that emits
 * one HttpResult wrapping the parsed payload type. Every method except getAboutUs posts a
 * caller-built RequestBody; getAboutUs alone sends a GET whose query parameters come from a map.
 * Paths resolve against the base URL of the Retrofit instance that creates this interface. A path
 * starting with a slash resolves against the host root and drops any path segment of that base
 * URL. Retrofit's RxJava adapter returns cold observables, so nothing is sent until a caller
 * subscribes, and each new subscription sends the request again.
 */
package com.selvolio.chainup.net.api;

import com.google.gson.JsonObject;
import com.selvolio.chainup.bean.AboutUSBean;
import com.selvolio.chainup.bean.HelpCenterBean;
import com.selvolio.chainup.bean.InvitationImgBean;
import com.selvolio.chainup.bean.OTCOrderBean;
import com.selvolio.chainup.bean.PushSettingBean;
import com.selvolio.chainup.bean.address.AddressBean;
import com.selvolio.chainup.bean.dev.MessageBean;
import com.selvolio.chainup.bean.dev.NoticeBean;
import com.selvolio.chainup.bean.fund.CashFlowBean;
import com.selvolio.chainup.freestaking.bean.CurrencyBean;
import com.selvolio.chainup.freestaking.bean.FreeStakingBean;
import com.selvolio.chainup.freestaking.bean.FreeStakingDetailBean;
import com.selvolio.chainup.freestaking.bean.MyPosRecordBean;
import com.selvolio.chainup.lend.bean.LendHomeBean;
import com.selvolio.chainup.lend.bean.LendOrderBean;
import com.selvolio.chainup.lend.bean.LendRepay;
import com.selvolio.chainup.lend.bean.LookUpInterestBean;
import com.selvolio.chainup.lend.bean.MyBorrowBean;
import com.selvolio.chainup.lend.bean.MyBorrowHistoryBean;
import com.selvolio.chainup.new_version.bean.AccountCertificationBean;
import com.selvolio.chainup.new_version.bean.AccountCertificationLanguageBean;
import com.selvolio.chainup.new_version.bean.CashFlowSceneBean;
import com.selvolio.chainup.new_version.bean.ImageTokenBean;
import com.selvolio.chainup.new_version.bean.OTCIMDetailsProblemBean;
import com.selvolio.chainup.new_version.bean.ReadMessageCountBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Use:HTTP Service接口类
 */
public interface ApiService {
    /**
     * A payload type of Object, here and on the other Object methods, leaves Gson to build generic
     * maps, lists or primitives, so callers mostly rely on the HttpResult wrapper itself.
     */
    @POST("user/v4/auth_realname")
    Observable<HttpResult<Object>> submitRealnameAuth(@Body RequestBody body);

    @POST("kyc/Api/getUploadImgCopywriting")
    Observable<HttpResult<AccountCertificationLanguageBean>> getUploadImgCopywriting(@Body RequestBody body);

    @POST("kyc/Api/getToken")
    Observable<HttpResult<AccountCertificationBean>> getKycToken(@Body RequestBody body);

    @POST("user/nickname_update")
    Observable<HttpResult<Object>> updateNickname(@Body RequestBody body);

    /**
     * The JsonObject payload is left untyped, so callers read its fields by name and must handle
     * absent keys themselves.
     */
    @POST("user/login_AI")
    Observable<HttpResult<JsonObject>> loginAi(@Body RequestBody body);

    @POST("common/get_image_token")
    Observable<HttpResult<ImageTokenBean>> getImageToken(@Body RequestBody body);

    @POST("user/email_update")
    Observable<HttpResult<Object>> updateEmail(@Body RequestBody body);

    @POST("user/mobile_update")
    Observable<HttpResult<Object>> updateMobile(@Body RequestBody body);

    @POST("user/password_update")
    Observable<HttpResult<Object>> updatePassword(@Body RequestBody body);

    /**
     * The payload is declared as a plain String, so the server's data field is expected to be a
     * JSON string or primitive rather than an object.
     */
    @POST("v4/common/emailValidCode")
    Observable<HttpResult<String>> sendEmailValidCode(@Body RequestBody body);

    @POST("v4/common/smsValidCode")
    Observable<HttpResult<String>> sendSmsValidCode(@Body RequestBody body);

    @POST("push/saveCid")
    Observable<HttpResult<Object>> saveCid(@Body RequestBody body);

    @POST("push/setting")
    Observable<HttpResult<PushSettingBean>> getPushSetting(@Body RequestBody body);

    @POST("user/login_out")
    Observable<HttpResult<Object>> login_out(@Body RequestBody body);

    @POST("finance/get_charge_address")
    Observable<HttpResult<JsonObject>> getChargeAddress(@Body RequestBody body);

    @POST("addr/address_list")
    Observable<HttpResult<AddressBean>> getAddressList(@Body RequestBody body);

    @POST("finance/do_withdraw_v4")
    Observable<HttpResult<JsonObject>> doWithdraw(@Body RequestBody body);

    @POST("addr/add_withdraw_addr_v4")
    Observable<HttpResult<Object>> addWithdrawAddress(@Body RequestBody body);

    @POST("addr/delete_withdraw_addr")
    Observable<HttpResult<Object>> deleteWithdrawAddress(@Body RequestBody body);

    @POST("user/open_mobile_verify")
    Observable<HttpResult<Object>> openMobileVerify(@Body RequestBody body);

    @POST("user/close_mobile_verify")
    Observable<HttpResult<Object>> closeMobileVerify(@Body RequestBody body);

    @POST("user/email_bind_save")
    Observable<HttpResult<Object>> saveEmailBind(@Body RequestBody body);

    @POST("user/mobile_bind_save")
    Observable<HttpResult<Object>> saveMobileBind(@Body RequestBody body);

    /***************************************解禁手势密码******************************************/
    @POST("user/open_handPwd_one")
    Observable<HttpResult<JsonObject>> openHandPwdStepOne(@Body RequestBody body);

    /**
     * Returns a JsonObject rather than a bean, so the caller picks the fields it needs out of the
     * raw JSON tree.
     */
    @POST("user/toopen_google_authenticator")
    Observable<HttpResult<JsonObject>> openGoogleAuthenticator(@Body RequestBody body);

    @POST("user/google_verify")
    Observable<HttpResult<Object>> verifyGoogle(@Body RequestBody body);

    @POST("user/close_google_verify")
    Observable<HttpResult<Object>> closeGoogleVerify(@Body RequestBody body);

    @POST("user/close_handPwd_verify")
    Observable<HttpResult<Object>> closeHandPwdVerify(@Body RequestBody body);

    @POST("common/getInvitationImgs")
    Observable<HttpResult<InvitationImgBean>> getInvitationImages(@Body RequestBody body);

    @POST("common/upload_img")
    Observable<HttpResult<JsonObject>> uploadImage(@Body RequestBody body);

    @POST("question/details_problem")
    Observable<HttpResult<OTCIMDetailsProblemBean>> getProblemDetails(@Body RequestBody body);

    /**
     * The leading slash makes this path relative to the host root, unlike the other question
     * endpoints next to it.
     */
    @POST("/question/create_problem")
    Observable<HttpResult<JsonObject>> createProblem(@Body RequestBody body);

    @POST("question/reply_create")
    Observable<HttpResult<Object>> createReply(@Body RequestBody body);

    @POST("order/otc/bystatus_v4")
    Observable<HttpResult<OTCOrderBean>> getOtcOrdersByStatus(@Body RequestBody body);

    @POST("user/search_step_three")
    Observable<HttpResult<Object>> searchStepThree(@Body RequestBody body);

    @POST("message/message_update_status")
    Observable<HttpResult<Object>> updateMessageStatus(@Body RequestBody body);

    @POST("message/get_no_read_message_count")
    Observable<HttpResult<ReadMessageCountBean>> getUnreadMessageCount(@Body RequestBody body);

    @POST("message/user_message")
    Observable<HttpResult<MessageBean>> getUserMessage(@Body RequestBody body);


    @POST("notice/notice_info_list")
    Observable<HttpResult<NoticeBean>> getNoticeList(@Body RequestBody body);

    @POST("finance/cancel_withdraw")
    Observable<HttpResult<Object>> cancelWithdraw(@Body RequestBody body);

    @POST("record/ex_transfer_scene_v4")
    Observable<HttpResult<CashFlowSceneBean>> getExTransferScene(@Body RequestBody body);

    /**
     * This and getExTransferList below share the same path, method and result type, so the two
     * send identical requests.
     */
    @POST("record/ex_transfer_list_v4")
    Observable<HttpResult<CashFlowBean>> getCashFlowList(@Body RequestBody body);

    @POST("record/ex_transfer_list_v4")
    Observable<HttpResult<CashFlowBean>> getExTransferList(@Body RequestBody body);

    /**
     * Most loan paths start with a slash and resolve from the host root, while repay and addMort
     * below do not. If the base URL carries a path segment, those two land under a different
     * prefix.
     */
    @POST("/loan/index")
    Observable<HttpResult<LendHomeBean>> getLoanIndex(@Body RequestBody body);

    /**
     * Gson fills this Map<String, String> from the data object, so each value there must be a JSON
     * string or primitive.
     */
    @POST("/loan/next")
    Observable<HttpResult<Map<String, String>>> getLoanNext(@Body RequestBody body);

    @POST("/loan/order")
    Observable<HttpResult<LendOrderBean>> getLoanOrder(@Body RequestBody body);

    @POST("/loan/existRecord")
    Observable<HttpResult<Map<String, String>>> getLoanExistRecord(@Body RequestBody body);

    @POST("/loan/gain")
    Observable<HttpResult<LookUpInterestBean>> getLoanGain(@Body RequestBody body);

    @POST("/loan/history")
    Observable<HttpResult<MyBorrowHistoryBean>> getLoanHistory(@Body RequestBody body);

    @POST("/loan/myLending")
    Observable<HttpResult<MyBorrowBean>> getMyLending(@Body RequestBody body);

    @POST("/loan/toRepay")
    Observable<HttpResult<Map<String, String>>> getRepayInfo(@Body RequestBody body);

    @POST("loan/repay")
    Observable<HttpResult<LendRepay>> repayLoan(@Body RequestBody body);

    @POST("/loan/toAddMort")
    Observable<HttpResult<Object>> getAddMortgagePage(@Body RequestBody body);

    @POST("loan/addMort")
    Observable<HttpResult<LendRepay>> addMortgage(@Body RequestBody body);

    /**
     * The payload is a bare JSON array parsed straight into an ArrayList of beans, without a
     * wrapping object.
     */
    @POST("cms/list")
    Observable<HttpResult<ArrayList<HelpCenterBean>>> getHelpCenterList(@Body RequestBody body);

    /**
     * Each map entry becomes one query parameter. Retrofit rejects a null map, a null key or a
     * null value with an IllegalArgumentException when it builds the request.
     */
    @GET("common/aboutUS")
    Observable<HttpResult<ArrayList<AboutUSBean>>> getAboutUs(@QueryMap Map<String, String> query);


    /**
     * The increment endpoints below all post a JSON body and parse the reply into typed beans,
     * except apply, which only returns the wrapper.
     */
    @POST("increment/index")
    Observable<HttpResult<FreeStakingBean>> getFreeStakingIndex(@Body RequestBody body);

    @POST("increment/project_list")
    Observable<HttpResult<ArrayList<CurrencyBean>>> getProjectList(@Body RequestBody body);

    @POST("increment/project_info")
    Observable<HttpResult<FreeStakingDetailBean>> getProjectInfo(@Body RequestBody body);

    @POST("increment/my_pos")
    Observable<HttpResult<MyPosRecordBean>> getMyPosRecords(@Body RequestBody body);

    /**
     * This path has one more segment than the other increment endpoints, so it must be changed
     * together with the server route.
     */
    @POST("increment/project/apply")
    Observable<HttpResult<Object>> applyProject(@Body RequestBody body);

}
