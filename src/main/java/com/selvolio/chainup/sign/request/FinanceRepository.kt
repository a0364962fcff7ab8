/*
 * Every request goes through send, which passes the call and the callback to subscribeWith from
 * ApiRequestBuilder. Parameters are added with body or query as key-value pairs. Most order,
 * cancel and balance methods take isLever and choose between a spot and a margin endpoint while
 * sending the same body. Services come from appConfig at call time: GeneralApi through the api
 * getter, OtcApi inline in the OTC methods. A few methods only forward to another with the same
 * arguments.
 */
package com.selvolio.chainup.sign.request

import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.net.request.query
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.sign.api.GeneralApi
import com.selvolio.chainup.sign.api.OtcApi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

/**
 * The app's exchange requests: config, orders, balances, favourites, grid, lending, B2C, OTC ads
 * and user info. Each signs its parameters, posts them on the path that GeneralApi (or OtcApi)
 * declares and hands the reply to the callback on the main thread; the Disposable cancels it. The
 * screens and the start-up sync create it with no arguments.
 */
open class FinanceRepository : ApiRequestBuilder() {
    /**
     * A getter, so each call asks appConfig for the service instead of holding one.
     */
    private val api: GeneralApi get() = appConfig.createApiService(GeneralApi::class.java)

    /**
     * The single exit of every request, so a change here reaches all methods of the class.
     */
    private fun send(call: Observable<ResponseBody>, consumer: JsonResponseCallback): Disposable = subscribeWith(call, consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun requestConfig(consumer: JsonResponseCallback) = send(api.getPublicInfoV5(body()), consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun fetchUserInfo(consumer: JsonResponseCallback) = send(api.getUserInfo(body()), consumer)

    /** Signs in with an email (an account with "@") or a mobile number, and the login password. */
    fun login(account: String, password: String, consumer: JsonResponseCallback) =
        send(api.loginIn(body((if (account.contains("@")) "email" else "mobileNumber") to account, "loginPword" to password)), consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun getHomepageConfig(consumer: JsonResponseCallback) = send(api.getCommonIndex(body()), consumer)

    /**
     * Sent as query, unlike the favourites calls around it, which use body.
     */
    fun getRecommendSymbols(consumer: JsonResponseCallback) = send(api.getHeaderSymbol(query()), consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun getLikeSymbols(consumer: JsonResponseCallback) = send(api.listOptionalSymbols(body()), consumer)

    /** Adds (type 0) or removes (type 2) the symbols from the user's favourites. */
    fun updateLikeSymbols(type: Int, symbols: List<String>?, consumer: JsonResponseCallback) =
        send(api.updateOptionalSymbol(body("operationType" to type, "symbols" to symbols?.joinToString(","))), consumer)

    /** Tells the server the language that the user chose (a code such as "ja_JP"). */
    fun changeLanguage(language: String, consumer: JsonResponseCallback) = send(api.changeLanguage(body("language" to language)), consumer)

    /**
     * The key goes as a query parameter.
     */
    fun getPublicContent(key: String?, consumer: JsonResponseCallback) = send(api.getKv(query("key" to key)), consumer)

    /**
     * The notice id goes as a query parameter.
     */
    fun getNoticeDetail(id: String?, consumer: JsonResponseCallback) = send(api.getNoticeDetail(query("id" to id)), consumer)

    /**
     * Posts the url and type pair to getPubInfo.
     */
    fun fetchHtml(url: String?, type: String?, consumer: JsonResponseCallback) =
        send(api.getPubInfo(body("url" to url, "type" to type)), consumer)

    /**
     * Needs only the symbol.
     */
    fun getOpeningLeftTime(symbol: String?, consumer: JsonResponseCallback) =
        send(api.getOpeningLeftTime(body("symbol" to symbol)), consumer)

    /**
     * Needs only the symbol.
     */
    fun getTradeLimitInfo(symbol: String?, consumer: JsonResponseCallback) =
        send(api.getTradeLimitInfo(body("symbol" to symbol)), consumer)

    /**
     * The two coins are sent separately as base and quote, not as one symbol.
     */
    fun getEtfNetValue(base: String?, quote: String?, consumer: JsonResponseCallback) =
        send(api.getEtfNetValue(body("base" to base, "quote" to quote)), consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun getEtfInfo(consumer: JsonResponseCallback) = send(api.getEtfFaqInfo(body()), consumer)

    // ---- orders

    /** side BUY or SELL; type 1 limit, 2 market; isAuto borrows for a margin order. */
    fun createOrder(
        side: String, type: Int, volume: String?, price: String?, symbol: String, isLever: Boolean, isAuto: Boolean,
        consumer: JsonResponseCallback
    ): Disposable {
        // isAuto is set only for margin: a margin order with isAuto sends 1, a margin order
        // without it sends 0, and a spot order sends null.
        val body = body("side" to side, "type" to type, "volume" to volume, "price" to price, "symbol" to symbol,
            "isAuto" to if (isLever) (if (isAuto) 1 else 0) else null)
        // The same body goes to the margin V2 endpoint or the spot one.
        return send(if (isLever) api.createLeverOrderV2(body) else api.createOrder(body), consumer)
    }

    /**
     * isLever defaults to false, so spot callers can leave it out by naming consumer.
     */
    fun cancelOrder(orderId: String?, symbol: String?, isLever: Boolean = false, consumer: JsonResponseCallback): Disposable {
        val body = body("orderId" to orderId, "symbol" to symbol)
        // Same orderId and symbol body for either endpoint.
        return send(if (isLever) api.cancelLeverOrder(body) else api.cancelOrder(body), consumer)
    }

    /**
     * Only forwards to cancelOrder with the same arguments.
     */
    fun cancelEntrust(orderId: String?, symbol: String?, isLever: Boolean, consumer: JsonResponseCallback) =
        cancelOrder(orderId, symbol, isLever, consumer)

    /**
     * Cancels by symbol alone, with no order id.
     */
    fun cancelAllOrders(symbol: String?, isLever: Boolean, consumer: JsonResponseCallback): Disposable {
        val body = body("symbol" to symbol)
        // Same symbol body for the margin and spot batch endpoints.
        return send(if (isLever) api.batchCancelLeverSymbolOrder(body) else api.batchCancelSymbolOrder(body), consumer)
    }

    /** The open orders of a symbol with the account's balances of its two coins. */
    fun getCurrentOrders(symbol: String?, consumer: JsonResponseCallback) =
        send(api.getOrderList(body("symbol" to symbol)), consumer)

    /** The symbol's open orders; the flag is the caller's own and is not sent. */
    fun getCurrentEntrust(symbol: String?, isLever: Boolean, flag: Boolean, consumer: JsonResponseCallback): Disposable {
        // Sends only the symbol.
        val body = body("symbol" to symbol)
        // Same endpoints as getCurrentOrderList, but filtered by symbol instead of paging, coins
        // and side.
        return send(if (isLever) api.getLeverCurrentOrderList(body) else api.getCurrentOrderList(body), consumer)
    }

    fun getCurrentOrderList(
        page: String, pageSize: String, baseCoin: String?, quoteCoin: String?, side: String?, isLever: Boolean,
        consumer: JsonResponseCallback
    ): Disposable {
        // Paged and filtered by base coin, quote coin and side. Null filters are passed on as
        // null.
        val body = body("page" to page, "pageSize" to pageSize, "baseCoin" to baseCoin, "quoteCoin" to quoteCoin, "side" to side)
        return send(if (isLever) api.getLeverCurrentOrderList(body) else api.getCurrentOrderList(body), consumer)
    }

    fun getEntrustOrders(
        page: String, pageSize: String, baseCoin: String?, quoteCoin: String?, side: String?, startTime: String?,
        endTime: String?, status: String?, isLever: Boolean, consumer: JsonResponseCallback
    ): Disposable {
        // Adds a time range and status to the filters of getCurrentOrderList.
        val body = body("page" to page, "pageSize" to pageSize, "baseCoin" to baseCoin, "quoteCoin" to quoteCoin,
            "side" to side, "startTime" to startTime, "endTime" to endTime, "status" to status)
        // The margin branch shares getLeverOrderHistory with getHistoryOrders. The spot branch
        // uses searchEntrust.
        return send(if (isLever) api.getLeverOrderHistory(body) else api.searchEntrust(body), consumer)
    }

    /** The order history; startTime and endTime (yyyy-MM-dd, "" for none) bound the days. */
    fun getEntrustHistory(
        symbol: String?, pageSize: String, page: String, direction: String?, side: String?, status: String?,
        startTime: String?, endTime: String?, isLever: Boolean, consumer: JsonResponseCallback
    ): Disposable {
        // Filters by the full symbol, with a direction alongside side and status.
        val body = body("symbol" to symbol, "pageSize" to pageSize, "page" to page, "direction" to direction,
            "side" to side, "status" to status, "startTime" to startTime, "endTime" to endTime)
        // Margin and spot each have their own V5 history endpoint.
        return send(if (isLever) api.getLeverEntrustHistoryV5(body) else api.getEntrustHistoryV5(body), consumer)
    }

    fun getHistoryOrders(
        side: String?, symbol: String?, direction: String?, status: String?, startTime: String?, endTime: String?,
        page: String, pageSize: String, isLever: Boolean, consumer: JsonResponseCallback
    ): Disposable {
        // The same filters as getEntrustHistory, in a different argument order.
        val body = body("side" to side, "symbol" to symbol, "direction" to direction, "status" to status,
            "startTime" to startTime, "endTime" to endTime, "page" to page, "pageSize" to pageSize)
        // The spot branch uses the V4 history. The margin branch is the same getLeverOrderHistory
        // used by getEntrustOrders.
        return send(if (isLever) api.getLeverOrderHistory(body) else api.getEntrustHistoryV4(body), consumer)
    }

    /** The deals of one order. */
    fun getTradeListByOrder(orderId: String?, symbol: String?, consumer: JsonResponseCallback) =
        send(api.getTradeListByOrder(body("orderId" to orderId, "symbol" to symbol)), consumer)

    /**
     * Needs only the symbol, sent to createOverchargeOneKey.
     */
    fun repayOvercharge(symbol: String?, consumer: JsonResponseCallback) =
        send(api.createOverchargeOneKey(body("symbol" to symbol)), consumer)

    // ---- balances

    fun getAccountBalance(consumer: JsonResponseCallback) = send(api.getAccountBalanceV5(body()), consumer)

    /** The balances of the symbol's two coins, in the spot or the margin account. */
    fun getAccountBalance(symbol: String?, isLever: Boolean, consumer: JsonResponseCallback): Disposable {
        // The spot branch posts the symbol to the same V5 endpoint that the no-argument overload
        // calls with an empty body.
        val body = body("symbol" to symbol)
        return send(if (isLever) api.getLeverSymbolBalance(body) else api.getAccountBalanceV5(body), consumer)
    }

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun getTotalAccountBalance(consumer: JsonResponseCallback) = send(api.getTotalAccountBalance(body()), consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun getOtcAccountBalance(consumer: JsonResponseCallback) = send(api.getOtcAccountList(body()), consumer)

    /**
     * No parameters beyond what body() adds by itself.
     */
    fun getLeverBalance(consumer: JsonResponseCallback) = send(api.getLeverBalance(body()), consumer)

    /**
     * Sends the coin as coinSymbol, unlike the B2C lists below, which use symbol.
     */
    fun getB2cAccountBalance(coinSymbol: String?, consumer: JsonResponseCallback) =
        send(api.getFiatBalance(body("coinSymbol" to coinSymbol)), consumer)

    // ---- margin loans

    fun getFinanceList(orderId: String?, page: String?, pageSize: String? = null, consumer: JsonResponseCallback) =
        send(api.getLeverReturnInfo(body("orderId" to orderId, "page" to page, "pageSize" to pageSize)), consumer)

    /**
     * Current loans, filtered by symbol, time range and page, with no page size.
     */
    fun getCurrentLoanList(symbol: String?, startTime: String?, endTime: String?, page: String?, callback: JsonResponseCallback) =
        send(api.newLeverBorrow(body("symbol" to symbol, "startTime" to startTime, "endTime" to endTime, "page" to page)), callback)

    /**
     * The same four filters as getCurrentLoanList, sent to the history endpoint.
     */
    fun getHistoryLoanList(symbol: String?, startTime: String?, endTime: String?, page: String?, callback: JsonResponseCallback) =
        send(api.getLeverBorrowHistory(body("symbol" to symbol, "startTime" to startTime, "endTime" to endTime, "page" to page)), callback)

    // ---- B2C (fiat)

    fun getRechargeRecords(
        coinSymbol: String?, page: String? = null, pageSize: String? = null, startTime: String?, endTime: String?,
        consumer: JsonResponseCallback
    ) = send(api.getFiatDepositList(body("symbol" to coinSymbol, "page" to page, "pageSize" to pageSize,
        "startTime" to startTime, "endTime" to endTime)), consumer)

    /**
     * coinSymbol is sent under the key symbol. This list takes no paging.
     */
    fun getWithdrawRecords(coinSymbol: String?, startTime: String?, endTime: String?, consumer: JsonResponseCallback) =
        send(api.getFiatWithdrawList(body("symbol" to coinSymbol, "startTime" to startTime, "endTime" to endTime)), consumer)

    /**
     * The coin goes under the key symbol.
     */
    fun getB2CBankList(coinSymbol: String?, consumer: JsonResponseCallback) =
        send(api.getAllBanks(body("symbol" to coinSymbol)), consumer)

    /**
     * The coin goes under the key symbol.
     */
    fun getB2CWithdrawAccountList(coinSymbol: String?, callback: JsonResponseCallback) =
        send(api.getUserBankList(body("symbol" to coinSymbol)), callback)

    /**
     * Deletes the withdrawal account with this id.
     */
    fun deleteAccount(id: String?, consumer: JsonResponseCallback) = send(api.deleteUserBank(body("id" to id)), consumer)

    /**
     * Fetches the single withdrawal account with this id.
     */
    fun getUserBank(id: String?, consumer: JsonResponseCallback) = send(api.getUserBank(body("id" to id)), consumer)

    /** Adds a withdrawal account, or changes the one with this id. */
    fun saveUserBank(id: String?, bankId: String?, name: String?, cardNo: String?, consumer: JsonResponseCallback): Disposable {
        val body = body("id" to id, "bankId" to bankId, "name" to name, "cardNo" to cardNo)
        // Only null adds a new account; "" goes to editUserBank. ApiService.savePayment, by
        // contrast, treats "" as new.
        return send(if (id == null) api.addUserBank(body) else api.editUserBank(body), consumer)
    }

    /**
     * The coin goes under the key symbol.
     */
    fun getCompanyBankInfo(coinSymbol: String?, consumer: JsonResponseCallback) =
        send(api.getCompanyBankInfo(body("symbol" to coinSymbol)), consumer)

    /** Uploads a base64 image; the reply gives where it lies (base_image_url and filename). */
    fun uploadImg(imageData: String?, consumer: JsonResponseCallback) = send(api.uploadImg(body("imageData" to imageData)), consumer)

    /**
     * The amount and voucher are sent with the coin under symbol.
     */
    fun fiatDeposit(coinSymbol: String?, amount: String?, voucher: String?, consumer: JsonResponseCallback) =
        send(api.fiatDeposit(body("symbol" to coinSymbol, "amount" to amount, "voucher" to voucher)), consumer)

    /**
     * smsCode is sent as smsAuthCode, and withdrawId names the target account.
     */
    fun fiatWithdraw(coinSymbol: String?, amount: String?, withdrawId: String?, smsCode: String?, googleCode: String?, consumer: JsonResponseCallback) =
        send(api.fiatWithdraw(body("symbol" to coinSymbol, "amount" to amount, "withdrawId" to withdrawId,
            "smsAuthCode" to smsCode, "googleCode" to googleCode)), consumer)

    // ---- grid

    fun getGridHistory(page: Int, pageSize: Int, status: Int, symbol: String?, consumer: JsonResponseCallback) =
        send(api.getGridOrderList(body("page" to page, "pageSize" to pageSize, "status" to status, "symbol" to symbol)), consumer)

    /**
     * page and pageSize are Ints here, put into the body as they are.
     */
    fun getFinishedOrders(page: Int, pageSize: Int, symbol: String?, consumer: JsonResponseCallback) =
        send(api.getGridCompletedList(body("page" to page, "pageSize" to pageSize, "symbol" to symbol)), consumer)

    /**
     * The detail of one strategy by its id.
     */
    fun getGridDetail(id: String?, consumer: JsonResponseCallback) = send(api.getGridOrderDetail(body("id" to id)), consumer)

    /**
     * Same id as getGridDetail, but asks for the strategy's in-progress entrusts.
     */
    fun getGridBeingDetail(id: String?, consumer: JsonResponseCallback) =
        send(api.getGridProcessingEntrust(body("id" to id)), consumer)

    /**
     * Needs both the strategy id and its symbol.
     */
    fun cancelGridOrders(id: String?, symbol: String?, consumer: JsonResponseCallback) =
        send(api.cancelGrid(body("id" to id, "symbol" to symbol)), consumer)

    /** Checks a new strategy; with warning false the server's warnings (104425-104427) are skipped. */
    fun createGrid(symbol: String?, priceMin: String?, priceMax: String?, count: String?, totalAmount: String?, warning: Boolean, consumer: JsonResponseCallback) =
        send(api.createGrid(body("symbol" to symbol, "priceMin" to priceMin, "priceMax" to priceMax, "count" to count,
            "totalAmount" to totalAmount, "warning" to warning)), consumer)

    /** Starts the strategy that createGrid checked, by its token. */
    fun confirmGrid(token: String?, consumer: JsonResponseCallback) = send(api.confirmGrid(body("token" to token)), consumer)

    /** The grid earnings of the given symbols (comma-separated). */
    fun getGridIncome(symbols: String?, consumer: JsonResponseCallback) =
        send(api.getGridEarnings(body("symbols" to symbols)), consumer)

    /**
     * Only forwards to getGridIncome with the same arguments.
     */
    fun getSymbolIncome(symbols: String?, consumer: JsonResponseCallback) = getGridIncome(symbols, consumer)

    // ---- OTC

    fun getAdDetail(advertId: String?, targetType: String?, consumer: JsonResponseCallback) =
        send(appConfig.createOtcService(OtcApi::class.java).getWantedDetailV4(body("advertId" to advertId, "type" to targetType)), consumer)

    /** The OTC coins ("coinList"). */
    fun getOtcPublicInfo(consumer: JsonResponseCallback) = send(appConfig.createOtcService(OtcApi::class.java).getOtcPublicInfo(body()), consumer)

    /** The ads of a coin on one side ("sell": the ads that a user buys from), in the reply's "adList". */
    fun searchOtc(coin: String?, side: String?, consumer: JsonResponseCallback) =
        send(appConfig.createOtcService(OtcApi::class.java).searchOtc(body("coin" to coin, "side" to side)), consumer)
}
