/*
 * Declares the Retrofit methods for order, lever, grid, bank, fiat and account calls. Each returns
 * a cold RxJava Observable that makes the HTTP call only when subscribed, and again on every new
 * subscription. POST methods send the RequestBody the caller built, untouched; GET methods turn a
 * string map into query parameters. Every response comes back as a raw ResponseBody that the
 * caller must parse and close. Paths that start with a slash resolve from the host root, while the
 * others append to the base URL's path.
 */
package com.selvolio.chainup.sign.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GeneralApi {
    /**
     * A relative path: with a base URL whose path is /api/, this resolves to /api/order/create.
     */
    @POST("order/create")
    Observable<ResponseBody> createOrder(@Body RequestBody requestBody);

    /**
     * Three separate entrust-history endpoints are declared (v4 here, then lever v5 and v5 further
     * down). Each is its own path, so switching versions means calling a different method.
     */
    @POST("v4/order/entrust_history")
    Observable<ResponseBody> getEntrustHistoryV4(@Body RequestBody requestBody);

    @POST("trade/list_by_order")
    Observable<ResponseBody> getTradeListByOrder(@Body RequestBody requestBody);

    @POST("user/confirm_pwd")
    Observable<ResponseBody> confirmPwd(@Body RequestBody requestBody);

    @POST("user/open_handPwd_two")
    Observable<ResponseBody> openHandPwdTwo(@Body RequestBody requestBody);

    @POST("common/user_info")
    Observable<ResponseBody> getUserInfo(@Body RequestBody requestBody);

    @POST("finance/features/total_account_balance")
    Observable<ResponseBody> getTotalAccountBalance(@Body RequestBody requestBody);

    /**
     * Has the same shape as order/cancel but under the lever/ prefix. Single, batch and per-symbol
     * batch cancels are separate methods for both spot and lever.
     */
    @POST("lever/order/cancel")
    Observable<ResponseBody> cancelLeverOrder(@Body RequestBody requestBody);

    @POST("/user/update_fee_coin_open")
    Observable<ResponseBody> updateFeeCoinOpen(@Body RequestBody requestBody);

    @POST("order/cancel")
    Observable<ResponseBody> cancelOrder(@Body RequestBody requestBody);

    @POST("lever/finance/symbol/balance")
    Observable<ResponseBody> getLeverSymbolBalance(@Body RequestBody requestBody);

    @POST("optional/list_symbol")
    Observable<ResponseBody> listOptionalSymbols(@Body RequestBody requestBody);

    /**
     * A host-rooted path, so it ignores the base URL path that the neighbouring lever/order/cancel
     * keeps.
     */
    @POST("/lever/order/batchCancel")
    Observable<ResponseBody> batchCancelLeverOrder(@Body RequestBody requestBody);

    @POST("user/login_handPwd")
    Observable<ResponseBody> loginHandPwd(@Body RequestBody requestBody);

    @POST("current/order/list/new")
    Observable<ResponseBody> getCurrentOrderList(@Body RequestBody requestBody);

    /**
     * GET: each map entry becomes a URL-encoded query parameter. Retrofit throws if the map, a key
     * or a value is null, instead of skipping that entry.
     */
    @GET("common/header_symbol")
    Observable<ResponseBody> getHeaderSymbol(@QueryMap Map<String, String> map);

    /**
     * Leading slash plus a v4 segment, resolved from the host root.
     */
    @POST("/finance/v4/otc_account_list")
    Observable<ResponseBody> getOtcAccountList(@Body RequestBody requestBody);

    @POST("lever/v5/order/entrust_history")
    Observable<ResponseBody> getLeverEntrustHistoryV5(@Body RequestBody requestBody);

    /**
     * One of the numbered user/search_step_* calls (one, two and four are declared). The interface
     * itself imposes no order between them.
     */
    @POST("user/search_step_four")
    Observable<ResponseBody> searchStepFour(@Body RequestBody requestBody);

    @POST("lever/finance/transfer")
    Observable<ResponseBody> leverTransfer(@Body RequestBody requestBody);

    @POST("common/rate")
    Observable<ResponseBody> getRate(@Body RequestBody requestBody);

    @POST("order/create_overcharge_onekey")
    Observable<ResponseBody> createOverchargeOneKey(@Body RequestBody requestBody);

    /**
     * GET with a query map, under the same null rules as getHeaderSymbol.
     */
    @GET("common/kv")
    Observable<ResponseBody> getKv(@QueryMap Map<String, String> map);

    @POST("optional/update_symbol")
    Observable<ResponseBody> updateOptionalSymbol(@Body RequestBody requestBody);

    @POST("/lever/order/symbol/batchCancel")
    Observable<ResponseBody> batchCancelLeverSymbolOrder(@Body RequestBody requestBody);

    @POST("user/search_step_one")
    Observable<ResponseBody> searchStepOne(@Body RequestBody requestBody);

    /**
     * Also a GET whose parameters come entirely from the map; an empty map sends the bare path.
     */
    @GET("common/getVersion")
    Observable<ResponseBody> getVersion(@QueryMap Map<String, String> map);

    @POST("lever/return/info")
    Observable<ResponseBody> getLeverReturnInfo(@Body RequestBody requestBody);

    /**
     * A host-rooted path, unlike most common/ calls here.
     */
    @POST("/common/change_language")
    Observable<ResponseBody> changeLanguage(@Body RequestBody requestBody);

    @POST("finance/v5/account_balance")
    Observable<ResponseBody> getAccountBalanceV5(@Body RequestBody requestBody);

    @POST("lever/finance/transfer/list")
    Observable<ResponseBody> getLeverTransferList(@Body RequestBody requestBody);

    @POST("common/upload_img")
    Observable<ResponseBody> uploadImg(@Body RequestBody requestBody);

    @POST("finance/otc_transfer")
    Observable<ResponseBody> otcTransfer(@Body RequestBody requestBody);

    @POST("user/search_step_two")
    Observable<ResponseBody> searchStepTwo(@Body RequestBody requestBody);

    /**
     * A path distinct from CommonApi's common/public_info; the two are separate endpoints with
     * separate methods.
     */
    @POST("common/public_info_v5")
    Observable<ResponseBody> getPublicInfoV5(@Body RequestBody requestBody);

    @POST("lever/finance/borrow")
    Observable<ResponseBody> leverBorrow(@Body RequestBody requestBody);

    @POST("finance/get_account_by_coin")
    Observable<ResponseBody> getAccountByCoin(@Body RequestBody requestBody);

    @POST("order/entrust_search")
    Observable<ResponseBody> searchEntrust(@Body RequestBody requestBody);

    @POST("lever/order/history")
    Observable<ResponseBody> getLeverOrderHistory(@Body RequestBody requestBody);

    @POST("user/valid_code")
    Observable<ResponseBody> validCode(@Body RequestBody requestBody);

    /**
     * The V2 suffix is part of the path string that is sent, not a Retrofit option.
     */
    @POST("lever/order/createV2")
    Observable<ResponseBody> createLeverOrderV2(@Body RequestBody requestBody);

    @POST("user/register")
    Observable<ResponseBody> register(@Body RequestBody requestBody);

    @POST("order/list/new")
    Observable<ResponseBody> getOrderList(@Body RequestBody requestBody);

    @POST("/lever/current/order/list/new")
    Observable<ResponseBody> getLeverCurrentOrderList(@Body RequestBody requestBody);

    @POST("common/coinSymbol_introduce")
    Observable<ResponseBody> getCoinSymbolIntroduce(@Body RequestBody requestBody);

    /**
     * Host-rooted, as are the other batch cancels; single order/cancel above is relative.
     */
    @POST("/order/batchCancel")
    Observable<ResponseBody> batchCancelOrder(@Body RequestBody requestBody);

    @POST("user/login_in")
    Observable<ResponseBody> loginIn(@Body RequestBody requestBody);

    @POST("common/gesturePwd")
    Observable<ResponseBody> gesturePwd(@Body RequestBody requestBody);

    @POST("common/trade_list_v4")
    Observable<ResponseBody> getTradeListV4(@Body RequestBody requestBody);

    @POST("order/trade_limit_info")
    Observable<ResponseBody> getTradeLimitInfo(@Body RequestBody requestBody);

    @POST("common/check_native_pwd")
    Observable<ResponseBody> checkNativePwd(@Body RequestBody requestBody);

    /**
     * Paths are sent exactly as written, including case and rooting, so open_handPwd_V2 here and
     * open_handPwd_two above stay separate endpoints.
     */
    @POST("/user/open_handPwd_V2")
    Observable<ResponseBody> openHandPwdV2(@Body RequestBody requestBody);

    @POST("app/co_transferV2")
    Observable<ResponseBody> coTransferV2(@Body RequestBody requestBody);

    /**
     * GET; notice selection comes only from the query map.
     */
    @GET("notice/detail")
    Observable<ResponseBody> getNoticeDetail(@QueryMap Map<String, String> map);

    @POST("user/confirm_login")
    Observable<ResponseBody> confirmLogin(@Body RequestBody requestBody);

    @POST("v5/order/entrust_history")
    Observable<ResponseBody> getEntrustHistoryV5(@Body RequestBody requestBody);
    /**
     * The grid calls from here through getGridInfoAi all use host-rooted paths.
     */
    @POST("/grid/create")
    Observable<ResponseBody> createGrid(@Body RequestBody requestBody);
    @POST("/grid/orderList")
    Observable<ResponseBody> getGridOrderList(@Body RequestBody requestBody);
    @POST("/grid/cancel")
    Observable<ResponseBody> cancelGrid(@Body RequestBody requestBody);
    @POST("/grid/confirm")
    Observable<ResponseBody> confirmGrid(@Body RequestBody requestBody);
    @POST("/grid/order/detail")
    Observable<ResponseBody> getGridOrderDetail(@Body RequestBody requestBody);
    @POST("/grid/market/getGridEarings")
    Observable<ResponseBody> getGridEarnings(@Body RequestBody requestBody);
    @POST("/grid/completedList")
    Observable<ResponseBody> getGridCompletedList(@Body RequestBody requestBody);
    @POST("/grid/processing/entrust")
    Observable<ResponseBody> getGridProcessingEntrust(@Body RequestBody requestBody);
    @POST("/grid/back/test")
    Observable<ResponseBody> testGridBack(@Body RequestBody requestBody);
    /**
     * The per-symbol batch cancel, kept separate from /order/batchCancel; it is also rooted at the
     * host.
     */
    @POST("/order/symbol/batchCancel")
    Observable<ResponseBody> batchCancelSymbolOrder(@Body RequestBody requestBody);
    @POST("/grid/info/ai")
    Observable<ResponseBody> getGridInfoAi(@Body RequestBody requestBody);
    /**
     * Add, edit, list, get and delete for user bank entries are separate host-rooted POSTs, each
     * with a caller-built body.
     */
    @POST("/user/bank/add")
    Observable<ResponseBody> addUserBank(@Body RequestBody requestBody);
    @POST("/user/bank/edit")
    Observable<ResponseBody> editUserBank(@Body RequestBody requestBody);
    @POST("/user/bank/user_bank_list")
    Observable<ResponseBody> getUserBankList(@Body RequestBody requestBody);
    @POST("/user/bank/get")
    Observable<ResponseBody> getUserBank(@Body RequestBody requestBody);
    @POST("/user/bank/delete")
    Observable<ResponseBody> deleteUserBank(@Body RequestBody requestBody);
    /**
     * Sent with the mixed case exactly as written in the path.
     */
    @POST("/cost/Getcost")
    Observable<ResponseBody> getCost(@Body RequestBody requestBody);
    @POST("/company/bank/info")
    Observable<ResponseBody> getCompanyBankInfo(@Body RequestBody requestBody);
    /**
     * Fiat deposit and withdraw each have create, list and cancel calls declared as separate
     * methods.
     */
    @POST("/fiat/deposit")
    Observable<ResponseBody> fiatDeposit(@Body RequestBody requestBody);

    @POST("/pub/info")
    Observable<ResponseBody> getPubInfo(@Body RequestBody requestBody);
    @POST("/fiat/deposit/list")
    Observable<ResponseBody> getFiatDepositList(@Body RequestBody requestBody);
    @POST("/fiat/cancel_deposit")
    Observable<ResponseBody> cancelFiatDeposit(@Body RequestBody requestBody);
    /**
     * Unlike its fiat neighbours this path has no leading slash, so it resolves under the base
     * URL's path rather than the host root.
     */
    @POST("fiat/withdraw/list")
    Observable<ResponseBody> getFiatWithdrawList(@Body RequestBody requestBody);
    @POST("/fiat/withdraw")
    Observable<ResponseBody> fiatWithdraw(@Body RequestBody requestBody);
    @POST("/fiat/cancel_withdraw")
    Observable<ResponseBody> cancelFiatWithdraw(@Body RequestBody requestBody);
    @POST("/bank/all")
    Observable<ResponseBody> getAllBanks(@Body RequestBody requestBody);

    @POST("/rebase/records")
    Observable<ResponseBody> getRebaseRecords(@Body RequestBody requestBody);
    @POST("/fiat/balance")
    Observable<ResponseBody> getFiatBalance(@Body RequestBody requestBody);
    @POST("/partner/unlock/status")
    Observable<ResponseBody> getPartnerUnlockStatus(@Body RequestBody requestBody);

    @POST("/opening/leftTime")
    Observable<ResponseBody> getOpeningLeftTime(@Body RequestBody requestBody);
    /**
     * The borrow calls here are host-rooted, while the lever/finance calls just below are relative
     * to the base URL path.
     */
    @POST("/lever/borrow/new")
    Observable<ResponseBody> newLeverBorrow(@Body RequestBody requestBody);
    @POST("/lever/borrow/history")
    Observable<ResponseBody> getLeverBorrowHistory(@Body RequestBody requestBody);
    @POST("lever/finance/balance")
    Observable<ResponseBody> getLeverBalance(@Body RequestBody requestBody);
    @POST("lever/finance/return")
    Observable<ResponseBody> leverReturn(@Body RequestBody requestBody);
    @POST("lever/order/list/new")
    Observable<ResponseBody> getLeverOrderList(@Body RequestBody requestBody);
    /**
     * A host-rooted path under common/.
     */
    @POST("/common/getPoint")
    Observable<ResponseBody> getPoint(@Body RequestBody requestBody);

    /**
     * The two etfAct calls share a prefix but are independent requests.
     */
    @POST("/etfAct/faqInfo")
    Observable<ResponseBody> getEtfFaqInfo(@Body RequestBody requestBody);
    @POST("/etfAct/netValue")
    Observable<ResponseBody> getEtfNetValue(@Body RequestBody requestBody);

    /**
     * isAgree and agree are separate calls; nothing in this interface links one to the other.
     */
    @POST("/common/agreement/isAgree")
    Observable<ResponseBody> isAgreement(@Body RequestBody requestBody);
    @POST("/common/agreement/agree")
    Observable<ResponseBody> agreeAgreement(@Body RequestBody requestBody);

    @POST("/role/index")
    Observable<ResponseBody> getRoleIndex(@Body RequestBody requestBody);

    /**
     * A relative path resolved under the base URL's path, unlike /role/index just above.
     */
    @POST("common/index")
    Observable<ResponseBody> getCommonIndex(@Body RequestBody requestBody);

}
