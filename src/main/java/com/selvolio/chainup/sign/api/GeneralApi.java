package com.selvolio.chainup.sign.api;

import h.b.g_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every method returns a raw ResponseBody, so each caller parses the response itself; POST methods
 * send a prebuilt RequestBody and GET methods send a query map.
 */
public interface GeneralApi {
    @POST("order/create")
    g_2<ResponseBody> createOrder(@Body RequestBody requestBody);

    /**
     * The v4 and v5 entrust history calls are separate server routes; changing the version segment
     * targets a different endpoint.
     */
    @POST("v4/order/entrust_history")
    g_2<ResponseBody> getEntrustHistoryV4(@Body RequestBody requestBody);

    @POST("trade/list_by_order")
    g_2<ResponseBody> getTradeListByOrder(@Body RequestBody requestBody);

    @POST("user/confirm_pwd")
    g_2<ResponseBody> confirmPwd(@Body RequestBody requestBody);

    @POST("user/open_handPwd_two")
    g_2<ResponseBody> openHandPwdTwo(@Body RequestBody requestBody);

    @POST("common/user_info")
    g_2<ResponseBody> getUserInfo(@Body RequestBody requestBody);

    @POST("finance/features/total_account_balance")
    g_2<ResponseBody> getTotalAccountBalance(@Body RequestBody requestBody);

    /**
     * Single-order cancel; the batch cancel variants use other paths, several of them with a
     * leading slash.
     */
    @POST("lever/order/cancel")
    g_2<ResponseBody> cancelLeverOrder(@Body RequestBody requestBody);

    /**
     * Leading slash: resolved from the host root, not under the base URL path like the unslashed
     * paths nearby.
     */
    @POST("/user/update_fee_coin_open")
    g_2<ResponseBody> updateFeeCoinOpen(@Body RequestBody requestBody);

    @POST("order/cancel")
    g_2<ResponseBody> cancelOrder(@Body RequestBody requestBody);

    @POST("lever/finance/symbol/balance")
    g_2<ResponseBody> getLeverSymbolBalance(@Body RequestBody requestBody);

    @POST("optional/list_symbol")
    g_2<ResponseBody> listOptionalSymbols(@Body RequestBody requestBody);

    @POST("/lever/order/batchCancel")
    g_2<ResponseBody> batchCancelLeverOrder(@Body RequestBody requestBody);

    @POST("user/login_handPwd")
    g_2<ResponseBody> loginHandPwd(@Body RequestBody requestBody);

    @POST("current/order/list/new")
    g_2<ResponseBody> getCurrentOrderList(@Body RequestBody requestBody);

    /**
     * GET parameters go into the query string via QueryMap; Retrofit rejects a null key or value
     * in the map.
     */
    @GET("common/header_symbol")
    g_2<ResponseBody> getHeaderSymbol(@QueryMap Map<String, String> map);

    @POST("/finance/v4/otc_account_list")
    g_2<ResponseBody> getOtcAccountList(@Body RequestBody requestBody);

    @POST("lever/v5/order/entrust_history")
    g_2<ResponseBody> getLeverEntrustHistoryV5(@Body RequestBody requestBody);

    @POST("user/search_step_four")
    g_2<ResponseBody> searchStepFour(@Body RequestBody requestBody);

    @POST("lever/finance/transfer")
    g_2<ResponseBody> leverTransfer(@Body RequestBody requestBody);

    @POST("common/rate")
    g_2<ResponseBody> getRate(@Body RequestBody requestBody);

    @POST("order/create_overcharge_onekey")
    g_2<ResponseBody> createOverchargeOneKey(@Body RequestBody requestBody);

    @GET("common/kv")
    g_2<ResponseBody> getKv(@QueryMap Map<String, String> map);

    @POST("optional/update_symbol")
    g_2<ResponseBody> updateOptionalSymbol(@Body RequestBody requestBody);

    /**
     * Symbol-wide lever batch cancel, separate from the plain lever batch cancel and the spot
     * symbol batch cancel.
     */
    @POST("/lever/order/symbol/batchCancel")
    g_2<ResponseBody> batchCancelLeverSymbolOrder(@Body RequestBody requestBody);

    @POST("user/search_step_one")
    g_2<ResponseBody> searchStepOne(@Body RequestBody requestBody);

    /**
     * Sent as GET, so version parameters travel in the query map rather than in a body.
     */
    @GET("common/getVersion")
    g_2<ResponseBody> getVersion(@QueryMap Map<String, String> map);

    @POST("lever/return/info")
    g_2<ResponseBody> getLeverReturnInfo(@Body RequestBody requestBody);

    @POST("/common/change_language")
    g_2<ResponseBody> changeLanguage(@Body RequestBody requestBody);

    @POST("finance/v5/account_balance")
    g_2<ResponseBody> getAccountBalanceV5(@Body RequestBody requestBody);

    @POST("lever/finance/transfer/list")
    g_2<ResponseBody> getLeverTransferList(@Body RequestBody requestBody);

    /**
     * The body is sent as given, so its content type is whatever the caller set when building it.
     */
    @POST("common/upload_img")
    g_2<ResponseBody> uploadImg(@Body RequestBody requestBody);

    @POST("finance/otc_transfer")
    g_2<ResponseBody> otcTransfer(@Body RequestBody requestBody);

    @POST("user/search_step_two")
    g_2<ResponseBody> searchStepTwo(@Body RequestBody requestBody);

    @POST("common/public_info_v5")
    g_2<ResponseBody> getPublicInfoV5(@Body RequestBody requestBody);

    @POST("lever/finance/borrow")
    g_2<ResponseBody> leverBorrow(@Body RequestBody requestBody);

    @POST("finance/get_account_by_coin")
    g_2<ResponseBody> getAccountByCoin(@Body RequestBody requestBody);

    @POST("order/entrust_search")
    g_2<ResponseBody> searchEntrust(@Body RequestBody requestBody);

    @POST("lever/order/history")
    g_2<ResponseBody> getLeverOrderHistory(@Body RequestBody requestBody);

    @POST("user/valid_code")
    g_2<ResponseBody> validCode(@Body RequestBody requestBody);

    @POST("lever/order/createV2")
    g_2<ResponseBody> createLeverOrderV2(@Body RequestBody requestBody);

    @POST("user/register")
    g_2<ResponseBody> register(@Body RequestBody requestBody);

    @POST("order/list/new")
    g_2<ResponseBody> getOrderList(@Body RequestBody requestBody);

    @POST("/lever/current/order/list/new")
    g_2<ResponseBody> getLeverCurrentOrderList(@Body RequestBody requestBody);

    @POST("common/coinSymbol_introduce")
    g_2<ResponseBody> getCoinSymbolIntroduce(@Body RequestBody requestBody);

    @POST("/order/batchCancel")
    g_2<ResponseBody> batchCancelOrder(@Body RequestBody requestBody);

    @POST("user/login_in")
    g_2<ResponseBody> loginIn(@Body RequestBody requestBody);

    @POST("common/gesturePwd")
    g_2<ResponseBody> gesturePwd(@Body RequestBody requestBody);

    @POST("common/trade_list_v4")
    g_2<ResponseBody> getTradeListV4(@Body RequestBody requestBody);

    @POST("order/trade_limit_info")
    g_2<ResponseBody> getTradeLimitInfo(@Body RequestBody requestBody);

    @POST("common/check_native_pwd")
    g_2<ResponseBody> checkNativePwd(@Body RequestBody requestBody);

    @POST("/user/open_handPwd_V2")
    g_2<ResponseBody> openHandPwdV2(@Body RequestBody requestBody);

    @POST("app/co_transferV2")
    g_2<ResponseBody> coTransferV2(@Body RequestBody requestBody);

    @GET("notice/detail")
    g_2<ResponseBody> getNoticeDetail(@QueryMap Map<String, String> map);

    @POST("user/confirm_login")
    g_2<ResponseBody> confirmLogin(@Body RequestBody requestBody);

    @POST("v5/order/entrust_history")
    g_2<ResponseBody> getEntrustHistoryV5(@Body RequestBody requestBody);
    /**
     * All grid endpoints begin with a slash, so they ignore any path segment in the base URL.
     */
    @POST("/grid/create")
    g_2<ResponseBody> createGrid(@Body RequestBody requestBody);
    @POST("/grid/orderList")
    g_2<ResponseBody> getGridOrderList(@Body RequestBody requestBody);
    @POST("/grid/cancel")
    g_2<ResponseBody> cancelGrid(@Body RequestBody requestBody);
    @POST("/grid/confirm")
    g_2<ResponseBody> confirmGrid(@Body RequestBody requestBody);
    @POST("/grid/order/detail")
    g_2<ResponseBody> getGridOrderDetail(@Body RequestBody requestBody);
    @POST("/grid/market/getGridEarings")
    g_2<ResponseBody> getGridEarnings(@Body RequestBody requestBody);
    @POST("/grid/completedList")
    g_2<ResponseBody> getGridCompletedList(@Body RequestBody requestBody);
    @POST("/grid/processing/entrust")
    g_2<ResponseBody> getGridProcessingEntrust(@Body RequestBody requestBody);
    @POST("/grid/back/test")
    g_2<ResponseBody> testGridBack(@Body RequestBody requestBody);
    /**
     * Spot symbol batch cancel; the lever equivalent is batchCancelLeverSymbolOrder.
     */
    @POST("/order/symbol/batchCancel")
    g_2<ResponseBody> batchCancelSymbolOrder(@Body RequestBody requestBody);
    @POST("/grid/info/ai")
    g_2<ResponseBody> getGridInfoAi(@Body RequestBody requestBody);
    @POST("/user/bank/add")
    g_2<ResponseBody> addUserBank(@Body RequestBody requestBody);
    @POST("/user/bank/edit")
    g_2<ResponseBody> editUserBank(@Body RequestBody requestBody);
    @POST("/user/bank/user_bank_list")
    g_2<ResponseBody> getUserBankList(@Body RequestBody requestBody);
    @POST("/user/bank/get")
    g_2<ResponseBody> getUserBank(@Body RequestBody requestBody);
    @POST("/user/bank/delete")
    g_2<ResponseBody> deleteUserBank(@Body RequestBody requestBody);
    @POST("/cost/Getcost")
    g_2<ResponseBody> getCost(@Body RequestBody requestBody);
    @POST("/company/bank/info")
    g_2<ResponseBody> getCompanyBankInfo(@Body RequestBody requestBody);
    @POST("/fiat/deposit")
    g_2<ResponseBody> fiatDeposit(@Body RequestBody requestBody);

    @POST("/pub/info")
    g_2<ResponseBody> getPubInfo(@Body RequestBody requestBody);
    @POST("/fiat/deposit/list")
    g_2<ResponseBody> getFiatDepositList(@Body RequestBody requestBody);
    @POST("/fiat/cancel_deposit")
    g_2<ResponseBody> cancelFiatDeposit(@Body RequestBody requestBody);
    /**
     * Unlike the other fiat endpoints, this path has no leading slash and resolves under the base
     * URL path.
     */
    @POST("fiat/withdraw/list")
    g_2<ResponseBody> getFiatWithdrawList(@Body RequestBody requestBody);
    @POST("/fiat/withdraw")
    g_2<ResponseBody> fiatWithdraw(@Body RequestBody requestBody);
    @POST("/fiat/cancel_withdraw")
    g_2<ResponseBody> cancelFiatWithdraw(@Body RequestBody requestBody);
    @POST("/bank/all")
    g_2<ResponseBody> getAllBanks(@Body RequestBody requestBody);

    @POST("/rebase/records")
    g_2<ResponseBody> getRebaseRecords(@Body RequestBody requestBody);
    @POST("/fiat/balance")
    g_2<ResponseBody> getFiatBalance(@Body RequestBody requestBody);
    @POST("/partner/unlock/status")
    g_2<ResponseBody> getPartnerUnlockStatus(@Body RequestBody requestBody);

    @POST("/opening/leftTime")
    g_2<ResponseBody> getOpeningLeftTime(@Body RequestBody requestBody);
    /**
     * Borrow routes here start with a slash, while the lever finance routes below do not, so the
     * two groups can resolve against different roots.
     */
    @POST("/lever/borrow/new")
    g_2<ResponseBody> newLeverBorrow(@Body RequestBody requestBody);
    @POST("/lever/borrow/history")
    g_2<ResponseBody> getLeverBorrowHistory(@Body RequestBody requestBody);
    /**
     * No leading slash, so this resolves relative to the base URL path.
     */
    @POST("lever/finance/balance")
    g_2<ResponseBody> getLeverBalance(@Body RequestBody requestBody);
    @POST("lever/finance/return")
    g_2<ResponseBody> leverReturn(@Body RequestBody requestBody);
    @POST("lever/order/list/new")
    g_2<ResponseBody> getLeverOrderList(@Body RequestBody requestBody);
    @POST("/common/getPoint")
    g_2<ResponseBody> getPoint(@Body RequestBody requestBody);

    @POST("/etfAct/faqInfo")
    g_2<ResponseBody> getEtfFaqInfo(@Body RequestBody requestBody);
    @POST("/etfAct/netValue")
    g_2<ResponseBody> getEtfNetValue(@Body RequestBody requestBody);

    @POST("/common/agreement/isAgree")
    g_2<ResponseBody> isAgreement(@Body RequestBody requestBody);
    @POST("/common/agreement/agree")
    g_2<ResponseBody> agreeAgreement(@Body RequestBody requestBody);

    @POST("/role/index")
    g_2<ResponseBody> getRoleIndex(@Body RequestBody requestBody);

    @POST("common/index")
    g_2<ResponseBody> getCommonIndex(@Body RequestBody requestBody);

}
