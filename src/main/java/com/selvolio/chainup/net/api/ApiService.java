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

import h.b.g_2;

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
     * Every call except getAboutUs sends a prebuilt RequestBody, which Retrofit passes through
     * unchanged, so the caller owns the body encoding and content type.
     */
    @POST("user/v4/auth_realname")
    g_2<HttpResult<Object>> submitRealnameAuth(@Body RequestBody body);

    @POST("kyc/Api/getUploadImgCopywriting")
    g_2<HttpResult<AccountCertificationLanguageBean>> getUploadImgCopywriting(@Body RequestBody body);

    @POST("kyc/Api/getToken")
    g_2<HttpResult<AccountCertificationBean>> getKycToken(@Body RequestBody body);

    /**
     * With Object as the data type, Gson fills it with generic maps, lists, strings, doubles or
     * booleans rather than a bean.
     */
    @POST("user/nickname_update")
    g_2<HttpResult<Object>> updateNickname(@Body RequestBody body);

    /**
     * Data comes back as a raw JsonObject here and in several calls below, so no type checks field
     * names; callers read them directly.
     */
    @POST("user/login_AI")
    g_2<HttpResult<JsonObject>> loginAi(@Body RequestBody body);

    @POST("common/get_image_token")
    g_2<HttpResult<ImageTokenBean>> getImageToken(@Body RequestBody body);

    @POST("user/email_update")
    g_2<HttpResult<Object>> updateEmail(@Body RequestBody body);

    @POST("user/mobile_update")
    g_2<HttpResult<Object>> updateMobile(@Body RequestBody body);

    @POST("user/password_update")
    g_2<HttpResult<Object>> updatePassword(@Body RequestBody body);

    @POST("v4/common/emailValidCode")
    g_2<HttpResult<String>> sendEmailValidCode(@Body RequestBody body);

    @POST("v4/common/smsValidCode")
    g_2<HttpResult<String>> sendSmsValidCode(@Body RequestBody body);

    @POST("push/saveCid")
    g_2<HttpResult<Object>> saveCid(@Body RequestBody body);

    @POST("push/setting")
    g_2<HttpResult<PushSettingBean>> getPushSetting(@Body RequestBody body);

    @POST("user/login_out")
    g_2<HttpResult<Object>> login_out(@Body RequestBody body);

    @POST("finance/get_charge_address")
    g_2<HttpResult<JsonObject>> getChargeAddress(@Body RequestBody body);

    @POST("addr/address_list")
    g_2<HttpResult<AddressBean>> getAddressList(@Body RequestBody body);

    @POST("finance/do_withdraw_v4")
    g_2<HttpResult<JsonObject>> doWithdraw(@Body RequestBody body);

    @POST("addr/add_withdraw_addr_v4")
    g_2<HttpResult<Object>> addWithdrawAddress(@Body RequestBody body);

    @POST("addr/delete_withdraw_addr")
    g_2<HttpResult<Object>> deleteWithdrawAddress(@Body RequestBody body);

    @POST("user/open_mobile_verify")
    g_2<HttpResult<Object>> openMobileVerify(@Body RequestBody body);

    @POST("user/close_mobile_verify")
    g_2<HttpResult<Object>> closeMobileVerify(@Body RequestBody body);

    @POST("user/email_bind_save")
    g_2<HttpResult<Object>> saveEmailBind(@Body RequestBody body);

    @POST("user/mobile_bind_save")
    g_2<HttpResult<Object>> saveMobileBind(@Body RequestBody body);

    /***************************************解禁手势密码******************************************/
    @POST("user/open_handPwd_one")
    g_2<HttpResult<JsonObject>> openHandPwdStepOne(@Body RequestBody body);

    @POST("user/toopen_google_authenticator")
    g_2<HttpResult<JsonObject>> openGoogleAuthenticator(@Body RequestBody body);

    @POST("user/google_verify")
    g_2<HttpResult<Object>> verifyGoogle(@Body RequestBody body);

    @POST("user/close_google_verify")
    g_2<HttpResult<Object>> closeGoogleVerify(@Body RequestBody body);

    @POST("user/close_handPwd_verify")
    g_2<HttpResult<Object>> closeHandPwdVerify(@Body RequestBody body);

    @POST("common/getInvitationImgs")
    g_2<HttpResult<InvitationImgBean>> getInvitationImages(@Body RequestBody body);

    @POST("common/upload_img")
    g_2<HttpResult<JsonObject>> uploadImage(@Body RequestBody body);

    @POST("question/details_problem")
    g_2<HttpResult<OTCIMDetailsProblemBean>> getProblemDetails(@Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL.
     */
    @POST("/question/create_problem")
    g_2<HttpResult<JsonObject>> createProblem(@Body RequestBody body);

    @POST("question/reply_create")
    g_2<HttpResult<Object>> createReply(@Body RequestBody body);

    @POST("order/otc/bystatus_v4")
    g_2<HttpResult<OTCOrderBean>> getOtcOrdersByStatus(@Body RequestBody body);

    @POST("user/search_step_three")
    g_2<HttpResult<Object>> searchStepThree(@Body RequestBody body);

    @POST("message/message_update_status")
    g_2<HttpResult<Object>> updateMessageStatus(@Body RequestBody body);

    @POST("message/get_no_read_message_count")
    g_2<HttpResult<ReadMessageCountBean>> getUnreadMessageCount(@Body RequestBody body);

    @POST("message/user_message")
    g_2<HttpResult<MessageBean>> getUserMessage(@Body RequestBody body);


    @POST("notice/notice_info_list")
    g_2<HttpResult<NoticeBean>> getNoticeList(@Body RequestBody body);

    @POST("finance/cancel_withdraw")
    g_2<HttpResult<Object>> cancelWithdraw(@Body RequestBody body);

    @POST("record/ex_transfer_scene_v4")
    g_2<HttpResult<CashFlowSceneBean>> getExTransferScene(@Body RequestBody body);

    /**
     * Same path and result type as getExTransferList; the two differ only in name, so a change to
     * this endpoint affects both.
     */
    @POST("record/ex_transfer_list_v4")
    g_2<HttpResult<CashFlowBean>> getCashFlowList(@Body RequestBody body);

    @POST("record/ex_transfer_list_v4")
    g_2<HttpResult<CashFlowBean>> getExTransferList(@Body RequestBody body);

    /**
     * These loan paths start with "/", so they resolve from the host root, not under the base
     * URL's path.
     */
    @POST("/loan/index")
    g_2<HttpResult<LendHomeBean>> getLoanIndex(@Body RequestBody body);

    @POST("/loan/next")
    g_2<HttpResult<Map<String, String>>> getLoanNext(@Body RequestBody body);

    @POST("/loan/order")
    g_2<HttpResult<LendOrderBean>> getLoanOrder(@Body RequestBody body);

    @POST("/loan/existRecord")
    g_2<HttpResult<Map<String, String>>> getLoanExistRecord(@Body RequestBody body);

    @POST("/loan/gain")
    g_2<HttpResult<LookUpInterestBean>> getLoanGain(@Body RequestBody body);

    @POST("/loan/history")
    g_2<HttpResult<MyBorrowHistoryBean>> getLoanHistory(@Body RequestBody body);

    @POST("/loan/myLending")
    g_2<HttpResult<MyBorrowBean>> getMyLending(@Body RequestBody body);

    @POST("/loan/toRepay")
    g_2<HttpResult<Map<String, String>>> getRepayInfo(@Body RequestBody body);

    /**
     * Unlike most loan calls there is no leading slash, so this path resolves relative to the base
     * URL's path; the two forms only reach the same place when the base URL has no path.
     */
    @POST("loan/repay")
    g_2<HttpResult<LendRepay>> repayLoan(@Body RequestBody body);

    @POST("/loan/toAddMort")
    g_2<HttpResult<Object>> getAddMortgagePage(@Body RequestBody body);

    /**
     * Same relative resolution as repayLoan.
     */
    @POST("loan/addMort")
    g_2<HttpResult<LendRepay>> addMortgage(@Body RequestBody body);

    @POST("cms/list")
    g_2<HttpResult<ArrayList<HelpCenterBean>>> getHelpCenterList(@Body RequestBody body);

    /**
     * This is the only GET call: map entries go into the query string, and a null key or value
     * makes Retrofit throw.
     */
    @GET("common/aboutUS")
    g_2<HttpResult<ArrayList<AboutUSBean>>> getAboutUs(@QueryMap Map<String, String> query);


    @POST("increment/index")
    g_2<HttpResult<FreeStakingBean>> getFreeStakingIndex(@Body RequestBody body);

    @POST("increment/project_list")
    g_2<HttpResult<ArrayList<CurrencyBean>>> getProjectList(@Body RequestBody body);

    @POST("increment/project_info")
    g_2<HttpResult<FreeStakingDetailBean>> getProjectInfo(@Body RequestBody body);

    @POST("increment/my_pos")
    g_2<HttpResult<MyPosRecordBean>> getMyPosRecords(@Body RequestBody body);

    @POST("increment/project/apply")
    g_2<HttpResult<Object>> applyProject(@Body RequestBody body);

}
