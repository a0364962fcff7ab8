package com.selvolio.chainup.sign.request

import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.sign.api.CommonApi
import io.reactivex.disposables.Disposable

/**
 * The app's contract requests, on the contract server. The screens and the start-up sync create it
 * with no arguments.
 */
open class DataHelper : ApiRequestBuilder() {

    /** The contract config: its contract list and margin coins. */
    fun requestContractConfig(consumer: JsonResponseCallback): Disposable =
        subscribeWith(appConfig.createContractService(CommonApi::class.java).getPublicInfo(body()), consumer)
}
