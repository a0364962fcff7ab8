/*
 * Builds one shared OkHttpClient and hands out Retrofit service proxies for several base URLs,
 * caching each proxy so later requests reuse it instead of building a new Retrofit. The
 * constructor configures the client once: an optional certificate read from the app's assets, 150
 * s timeouts, interceptors, retry on connection failure and a 10 MB disk cache held in the
 * companion object. Callers take the singleton from getInstance or getService. They then either
 * ask for a service interface or call a typed request method, which builds a body through
 * ApiRequestBuilder and returns an Observable for the caller to schedule and subscribe.
 */
package com.selvolio.chainup.network

import com.selvolio.chainup.app.ChainUpApp
import com.selvolio.chainup.app.GlobalAppComponent
import com.selvolio.chainup.bean.dev.NoticeBean
import com.selvolio.chainup.header.HeaderInterceptor
import com.selvolio.chainup.lend.bean.LendOrderBean
import com.selvolio.chainup.lend.bean.LookUpInterestBean
import com.selvolio.chainup.lend.bean.MyBorrowBean
import com.selvolio.chainup.lend.bean.MyBorrowHistoryBean
import com.selvolio.chainup.net.api.ApiService
import com.selvolio.chainup.net.api.ApiUrls
import com.selvolio.chainup.net.api.HttpResult
import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.new_version.bean.AccountCertificationBean
import com.selvolio.chainup.new_version.bean.ImageTokenBean
import com.selvolio.chainup.sign.api.OtcApi
import com.selvolio.chainup.util.AssetUtil
import com.selvolio.chainup.util.StringUtils
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ApiClient {

    /**
     * The key joins the raw base URL with the interface's fully qualified name. The value is the
     * Retrofit proxy, cast back to the requested type on lookup.
     */
    private val serviceCache: MutableMap<String, Any> = HashMap()
    /**
     * This is set only in initClient, which the init block runs, so it exists before any service
     * is built.
     */
    private lateinit var okHttpClient: OkHttpClient

    init {
        initClient()
    }


    /**
     *  根据url创建一个Retrofit对象
     */
    private fun buildRetrofit(baseUrl: String): Retrofit {

        var mBaseUrl = baseUrl
        // A base URL that fails StringUtils.isValid is replaced by a fixed fallback address, so
        // the Retrofit builder still gets a URL it can parse.
        if (!StringUtils.isValid(baseUrl)) {
            mBaseUrl = "https://www.baidu.com/"
        }

        if (!mBaseUrl.endsWith("/")) {
            mBaseUrl += "/"
        }

        return Retrofit
            .Builder()
            .client(okHttpClient)
            .baseUrl(mBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 根据类创建一个特定的Service对象
     */

    private fun <S> createService(baseUrl: String, serviceClass: Class<S>): S {
        val key = baseUrl + serviceClass.name
        if (serviceCache.containsKey(key)) {
            return serviceCache[key] as S
        }
        val service = buildRetrofit(baseUrl).create(serviceClass)
        serviceCache[key] = service as Any
        return service
    }

    private fun initClient() {

        val builder = OkHttpClient.Builder()
        var certificate: InputStream? = null
        // When the asset exists, its stream becomes the trust source for the socket factory and
        // connections are held to HTTP/1.1. Without it, OkHttp's default TLS setup applies.
        if (AssetUtil.isAssetExists("cert.cer")) {
            certificate = ChainUpApp.appContext.resources.assets.open("cert.cer")
        }
        if (certificate != null) {
            val sslParams = com.zhy.http.okhttp.https.HttpsUtils.getSslSocketFactory(arrayOf(certificate), null, null)
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
        }
        //  超时时间设置为150s
        builder.connectTimeout(150000, TimeUnit.MILLISECONDS)
        builder.readTimeout(150000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(150000, TimeUnit.MILLISECONDS)
        //  添加拦截器
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(com.readystatesoftware.chuck.ChuckInterceptor(ChainUpApp.appContext))
        //  设置失败重连
        builder.retryOnConnectionFailure(true)
        //  添加缓存
        builder.cache(cache)
        // This is an application interceptor added after HeaderInterceptor and the inspection
        // interceptor, so it runs after them and sees the request with its headers already set.
        builder.addInterceptor(NetworkTimingInterceptor())
        okHttpClient = builder.build()
    }

    fun <S> createApiService(serviceClass: Class<S>): S {
        // The base URL is read from UrlConfig on every call. After the URL changes, this yields a
        // new proxy under a new cache key rather than the old one.
        return createService(UrlConfig.getBaseUrl(), serviceClass)
    }

    fun <S> createContractService(serviceClass: Class<S>): S {
        return createService(UrlConfig.getContractHttpUrl(), serviceClass)
    }

    fun <S> createOtcService(serviceClass: Class<S>): S {
        return createService(UrlConfig.getOtcBaseUrl(), serviceClass)
    }

    fun <S> createRedPacketService(serviceClass: Class<S>): S = createService(ApiUrls.redPackageUrl, serviceClass)

    fun getHttpClient(): OkHttpClient = okHttpClient

    // The typed requests of the screens that reach them through this client; the callers pick the
    // threads and subscribe a RetrofitCallback.
    private val requests by lazy { ApiRequestBuilder() }
    /**
     * This is a getter, not a stored value. Each access goes through createApiService, which
     * rereads the base URL and consults serviceCache.
     */
    private val api: ApiService get() = createApiService(ApiService::class.java)

    fun modifyNickname(nickname: String?): Observable<HttpResult<Any>> = api.updateNickname(requests.body("nickname" to nickname))

    fun uploadBase64(imageData: String?): Observable<HttpResult<JsonObject>> = api.uploadImage(requests.body("imageData" to imageData))

    fun getImageToken(operateType: String?): Observable<HttpResult<ImageTokenBean>> =
        api.getImageToken(requests.body("operate_type" to operateType))

    fun getLookUpInterest(page: Int, pageSize: Int, orderNum: String?): Observable<HttpResult<LookUpInterestBean>> =
        api.getLoanGain(requests.body("page" to page, "pageSize" to pageSize, "orderNum" to orderNum))

    fun getLend(page: Int, pageSize: Int, orderNum: String?): Observable<HttpResult<LendOrderBean>> =
        api.getLoanOrder(requests.body("page" to page, "pageSize" to pageSize, "orderNum" to orderNum))

    /**
     * body() with no pairs still builds the request through ApiRequestBuilder; only the caller's
     * own fields are absent.
     */
    fun getMyBorrow(): Observable<HttpResult<MyBorrowBean>> = api.getMyLending(requests.body())

    fun getBorrowHistory(page: Int, pageSize: Int): Observable<HttpResult<MyBorrowHistoryBean>> =
        api.getLoanHistory(requests.body("page" to page, "pageSize" to pageSize))

    fun getAccountCertification(): Observable<HttpResult<AccountCertificationBean>> = api.getKycToken(requests.body())

    fun getNoticeList(page: Int, pageSize: Int): Observable<HttpResult<NoticeBean>> =
        api.getNoticeList(requests.body("page" to page, "pageSize" to pageSize))

    fun updatePaymentStatus(id: String?, isOpen: String?): Observable<HttpResult<Any>> =
        createOtcService(OtcApi::class.java).openPayment(requests.body("id" to id, "isOpen" to isOpen))

    /** A verification code by SMS for the operation, to mobileNumber, or to the user's own phone when it is empty. */
    fun sendSmsValidCode(operationType: Int, mobileNumber: String?, countryCode: String?): Observable<HttpResult<String>> =
        api.sendSmsValidCode(requests.body("operationType" to operationType, "mobileNumber" to mobileNumber, "countryCode" to countryCode))

    /** A verification code by mail for the operation, to email, or to the user's own address when it is empty. */
    fun sendEmailValidCode(operationType: Int, email: String?): Observable<HttpResult<String>> =
        api.sendEmailValidCode(requests.body("operationType" to operationType, "email" to email))

    companion object {
        private var instance: ApiClient? = null

        /** The client, under the name that the screens' typed requests reach it by. */
        @JvmStatic
        fun getService(): ApiClient = getInstance()

        // Kept in the companion, so one disk cache under the app's cache directory backs the
        // client. 10 * 1024 * 1024 is 10485760 bytes.
        private val cache: Cache = Cache(
            GlobalAppComponent.getContext().cacheDir,
            10 * 1024 * 1024L  //  最大10mb
        )

        // @Synchronized makes the null check and the construction one step, so concurrent first
        // calls create only one ApiClient.
        @JvmStatic
        @Synchronized
        fun getInstance(): ApiClient {
            if (instance == null) {
                instance = ApiClient()
            }
            return instance!!
        }
    }

}
