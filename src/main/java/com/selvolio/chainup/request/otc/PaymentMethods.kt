package com.selvolio.chainup.request.otc

import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.sign.request.RequestHelper
import io.reactivex.disposables.Disposable

/** The user's OTC payment methods, asked through the exchange requests (RequestHelper.getPaymentMethods). */
fun FinanceRepository.getPaymentMethods(type: String? = null, consumer: JsonResponseCallback): Disposable =
    RequestHelper().getPaymentMethods(type, consumer)
