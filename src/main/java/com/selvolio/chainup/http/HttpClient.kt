package com.selvolio.chainup.http

import com.selvolio.chainup.bean.InvitationImgBean
import com.selvolio.chainup.bean.PushSettingBean
import com.selvolio.chainup.net.api.ApiService
import com.selvolio.chainup.net.api.HttpResult
import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.new_version.bean.ReadMessageCountBean
import io.reactivex.Observable

/**
 * The typed requests of the home and personal-centre screens (loan record flag, unread messages,
 * push settings, invitation images); the callers pick the threads and subscribe a RetrofitCallback.
 */
class HttpClient private constructor() {
    private val requests = ApiRequestBuilder()
    private val api: ApiService get() = ApiClient.getInstance().createApiService(ApiService::class.java)

    fun getExistFlag(): Observable<HttpResult<Map<String, String>>> = api.getLoanExistRecord(requests.body())

    fun getUnreadMessageCount(): Observable<HttpResult<ReadMessageCountBean>> = api.getUnreadMessageCount(requests.body())

    /** Sets one push switch (key to value), or with the load-all type reads them all. */
    fun pushSetting(type: Int, key: String?, value: Int): Observable<HttpResult<PushSettingBean>> =
        api.getPushSetting(requests.body("type" to type, "key" to key, "value" to value))

    fun getInvitationImg(): Observable<HttpResult<InvitationImgBean>> = api.getInvitationImages(requests.body())

    companion object {
        private var instance: HttpClient? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): HttpClient {
            if (instance == null) instance = HttpClient()
            return instance!!
        }
    }
}
