package com.selvolio.chainup.sign.request

import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.sign.api.CommonApi
import com.selvolio.chainup.sign.api.OtcApi
import io.reactivex.disposables.Disposable

/**
 * The app's market and symbol requests, and the user's OTC payment methods. The screens and the
 * start-up sync create it with no arguments.
 */
open class RequestHelper : ApiRequestBuilder() {

    /** The symbols: the market tree ("market") that MarketDataStore keeps. */
    fun requestSymbols(consumer: JsonResponseCallback): Disposable =
        subscribeWith(appConfig.createApiService(CommonApi::class.java).getPublicInfo(body()), consumer)

    /** The user's payment methods, all of them or those of one type. */
    @JvmOverloads
    fun getPaymentMethods(type: String? = null, consumer: JsonResponseCallback): Disposable =
        subscribeWith(appConfig.createOtcService(OtcApi::class.java).findPayment(body("type" to type)), consumer)

    /** The OTC config: the kinds of payment method ("payments": key, title) among it. */
    fun getOtcPublicInfo(consumer: JsonResponseCallback): Disposable =
        subscribeWith(appConfig.createOtcService(OtcApi::class.java).getOtcPublicInfo(body()), consumer)
}
