/*
 * Builds each request body with ApiRequestBuilder's body or query and hands it to one of three
 * Retrofit services from NetClient: the main API, OTC and red packets. Each method returns the
 * service's Observable unchanged, so the caller chooses threads and subscribes. The single
 * instance comes from the synchronized getInstance, and the companion is also exposed as the
 * ApiClient field.
 */
package com.selvolio.chainup.security

import com.google.gson.JsonObject
import com.selvolio.chainup.bean.AboutUSBean
import com.selvolio.chainup.bean.PersonAdsBean
import com.selvolio.chainup.bean.UserInfo4OTC
import com.selvolio.chainup.bean.address.AddressBean
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.lend.bean.LendHomeBean
import com.selvolio.chainup.lend.bean.LendRepay
import com.selvolio.chainup.net.api.HttpResult
import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.net.request.query
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInfo
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo
import com.selvolio.chainup.sign.api.OtcApi
import com.selvolio.chainup.sign.api.RedPacketApi
import io.reactivex.Observable
import okhttp3.OkHttpClient
import java.util.ArrayList
import com.selvolio.chainup.net.api.ApiService as Api
import com.selvolio.chainup.network.ApiClient as NetClient

/**
 * The typed requests of the screens (lending, red packets, withdraw addresses, OTC ads and
 * payments, sign-out, about us, the fund password) over the Retrofit interfaces; the callers pick
 * the threads and subscribe a RetrofitCallback. Also hands the network client and the signed-in token to the slow-request
 * report.
 */
class ApiService private constructor() {
    /**
     * Turns named pairs into the request maps for every method below.
     */
    private val requests = ApiRequestBuilder()
    /**
     * These are getters, not stored values, so each request asks NetClient for the service at the
     * moment it is made.
     */
    private val api: Api get() = NetClient.getInstance().createApiService(Api::class.java)
    private val otc: OtcApi get() = NetClient.getInstance().createOtcService(OtcApi::class.java)
    private val redPacket: RedPacketApi get() = NetClient.getInstance().createRedPacketService(RedPacketApi::class.java)

    /**
     * Read fresh from UserDataService on every call, so it follows sign-in and sign-out.
     */
    fun getToken(): String = UserDataService.getInstance().token

    fun getHttpClient(): OkHttpClient = NetClient.getInstance().getHttpClient()

    /**
     * Sends only what body() adds with no pairs.
     */
    fun getLendHome(): Observable<HttpResult<LendHomeBean>> = api.getLoanIndex(requests.body())

    fun submitLend(
        loanAmount: String, mortCoin: String, mortAmount: String, smsCode: String,
        jyCode: String, googleCode: String, loanCoinId: String, price: String
    ): Observable<HttpResult<Map<String, String>>> = api.getLoanNext(
        requests.body(
            "loanAmount" to loanAmount, "mortCoin" to mortCoin, "mortAmount" to mortAmount, "smsCode" to smsCode,
            "jyCode" to jyCode, "googleCode" to googleCode, "loanCoinId" to loanCoinId, "price" to price
        )
    )

    /**
     * Posts only the order number, to the main API's addMortgage method.
     */
    fun getLendRepay(orderNum: String?): Observable<HttpResult<LendRepay>> =
        api.addMortgage(requests.body("orderNum" to orderNum))

    fun lendBuyIn(orderNum: String?, amount: String?, mortCoin: String?, jyCode: String?, googleCode: String?): Observable<HttpResult<Any>> =
        api.getAddMortgagePage(
            requests.body("orderNum" to orderNum, "amount" to amount, "mortCoin" to mortCoin, "jyCode" to jyCode, "googleCode" to googleCode)
        )

    /**
     * The reply is a plain string map, not a bean.
     */
    fun getRepayInfo(orderNum: String?): Observable<HttpResult<Map<String, String>>> =
        api.getRepayInfo(requests.body("orderNum" to orderNum))

    /**
     * smsCode goes under the key smsAuthCode, as in every other verified call in this class.
     */
    fun repayLoan(orderNum: String?, amount: String?, smsCode: String?, googleCode: String?): Observable<HttpResult<LendRepay>> =
        api.repayLoan(requests.body("orderNum" to orderNum, "amount" to amount, "smsAuthCode" to smsCode, "googleCode" to googleCode))

    /**
     * Sends only what body() adds with no pairs.
     */
    fun getRedPacketIndex(): Observable<HttpResult<RedPackageInitInfo>> = redPacket.getRedPacketIndex(requests.body())

    /** Checks a packet of amount in count parts against the coin's limits and the balance before it is paid. */
    fun redPacketToPay(coinSymbol: String?, amount: String?, count: String?): Observable<HttpResult<Any>> =
        redPacket.redPacketToPay(requests.body("coinSymbol" to coinSymbol, "amount" to amount, "count" to count))

    /**
     * The same coin, amount and count as redPacketToPay, plus the greeting in tip.
     */
    fun createRedPacket(coinSymbol: String?, amount: String?, count: String?, tip: String?): Observable<HttpResult<RedPackageInfo>> =
        redPacket.createRedPacket(requests.body("coinSymbol" to coinSymbol, "amount" to amount, "count" to count, "tip" to tip))

    /**
     * The id is sent under the key withdrawId.
     */
    fun cancelWithdraw(id: String?): Observable<HttpResult<Any>> = api.cancelWithdraw(requests.body("withdrawId" to id))

    fun getWithdrawAddresses(coinSymbol: String?): Observable<HttpResult<AddressBean>> =
        api.getAddressList(requests.body("coinSymbol" to coinSymbol))

    /**
     * Sends the coin, the address and its label.
     */
    fun addWithdrawAddress(coinSymbol: String?, address: String?, label: String?): Observable<HttpResult<Any>> =
        api.addWithdrawAddress(requests.body("coinSymbol" to coinSymbol, "address" to address, "label" to label))

    /** The codes are those of the verification sheet: phone, mail and authenticator. */
    fun doWithdraw(symbol: String?, address: String?, amount: String?, smsCode: String?, emailCode: String?, googleCode: String?): Observable<HttpResult<JsonObject>> =
        api.doWithdraw(requests.body("symbol" to symbol, "address" to address, "amount" to amount,
            "smsAuthCode" to smsCode, "emailCode" to emailCode, "googleCode" to googleCode))

    /**
     * Both codes default to null, so a caller may pass the id alone.
     */
    fun deleteAddress(id: String?, smsCode: String? = null, googleCode: String? = null): Observable<HttpResult<Any>> =
        api.deleteWithdrawAddress(requests.body("id" to id, "smsAuthCode" to smsCode, "googleCode" to googleCode))

    /**
     * Unlike deleteAddress, both codes are required here and come before the id's siblings in a
     * different order.
     */
    fun deletePayment(id: String?, googleCode: String?, smsCode: String?): Observable<HttpResult<Any>> =
        otc.deletePayment(requests.body("id" to id, "googleCode" to googleCode, "smsAuthCode" to smsCode))

    /** A new method of its kind ("payment") when it has no id yet, else the method with that id changed. */
    fun savePayment(id: String?, payment: String?, userName: String?, account: String?, bankName: String?): Observable<HttpResult<Any>> {
        val body = requests.body("id" to id, "payment" to payment, "userName" to userName, "account" to account, "bankName" to bankName)
        // isNullOrEmpty sends both null and "" to addPayment. Any other id updates that method.
        return if (id.isNullOrEmpty()) otc.addPayment(body) else otc.updatePayment(body)
    }

    /**
     * Paging values are passed as strings, exactly as given.
     */
    fun getAds(uid: String?, pageSize: String?, page: String?, side: String?): Observable<HttpResult<PersonAdsBean>> =
        otc.getPersonAdsResult(requests.body("uid" to uid, "pageSize" to pageSize, "page" to page, "side" to side))

    fun getUserInfo(uid: String?): Observable<HttpResult<UserInfo4OTC>> = otc.getPersonHomePage(requests.body("uid" to uid))

    /**
     * Takes an Int, while addToBlackList takes a String. Both end up under friendId.
     */
    fun removeFromBlackList(uid: Int): Observable<HttpResult<Any>> =
        otc.removeUserContacts(requests.body("friendId" to uid))

    /**
     * The relation type is fixed, so this call can only blacklist.
     */
    fun addToBlackList(uid: String?): Observable<HttpResult<Any>> =
        otc.addUserContacts(requests.body("friendId" to uid, "relationType" to "BLACKLIST"))

    /** Sets the fund password, or with reset replaces it, confirmed by the login password and the codes. */
    fun saveFundPassword(reset: Boolean, password: String?, loginPassword: String?, googleCode: String?, smsCode: String?): Observable<HttpResult<Any>> {
        val body = requests.body("capitalPword" to password, "loginPword" to loginPassword, "googleCode" to googleCode, "smsAuthCode" to smsCode)
        // The same body goes to either endpoint; only reset chooses between them.
        return if (reset) otc.resetCapitalPassword(body) else otc.setCapitalPassword(body)
    }

    /**
     * Sends only what body() adds with no pairs.
     */
    fun logout(): Observable<HttpResult<Any>> = api.login_out(requests.body())

    /** This device's push client id, for the signed-in user or for none. */
    fun saveCid(cid: String?): Observable<HttpResult<Any>> = api.saveCid(requests.body("cid" to cid))

    /**
     * The only request here built with query rather than body, and it has no parameters.
     */
    fun getAboutUsList(): Observable<HttpResult<ArrayList<AboutUSBean>>> = api.getAboutUs(requests.query())

    companion object {
        // Filled on the first getInstance call and never replaced.
        private var instance: ApiService? = null

        /** The companion under the name that the slow-request report reads it by. */
        @JvmField
        val ApiClient: Companion = this

        @JvmStatic
        @Synchronized
        fun getInstance(): ApiService {
            // Lazy creation. @Synchronized makes concurrent first calls share one instance instead
            // of racing to build two.
            if (instance == null) instance = ApiService()
            return instance!!
        }
    }
}
