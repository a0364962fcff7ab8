package com.selvolio.chainup.network

import com.selvolio.chainup.app.ChainUpApp
import com.selvolio.chainup.app.GlobalAppComponent
import com.selvolio.chainup.interceptor.CommonInterceptor
import com.selvolio.chainup.util.AssetUtil
import com.selvolio.chainup.util.StringUtils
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

    private val serviceCache: MutableMap<String, Any> = HashMap()
    private lateinit var okHttpClient: OkHttpClient

    init {
        initClient()
    }


    /**
     *  根据url创建一个Retrofit对象
     */
    private fun buildRetrofit(baseUrl: String): Retrofit {

        var mBaseUrl = baseUrl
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
        if (serviceCache.containsKey(serviceClass.name)) {
            return serviceCache[serviceClass.name] as S
        }
        val service = buildRetrofit(baseUrl).create(serviceClass)
        serviceCache[serviceClass.name] = service as Any
        return service
    }

    private fun initClient() {

        val builder = OkHttpClient.Builder()
        var certificate: InputStream? = null
        if (AssetUtil.isAssetExists("cert.cer")) {
            certificate = ChainUpApp.appContext.resources.assets.open("cert.cer")
        }
        if (certificate != null) {
            val sslParams = g.p.a.a.b.c(arrayOf(certificate), null, null)
            builder.sslSocketFactory(sslParams.a, sslParams.b)
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
        }
        //  超时时间设置为150s
        builder.connectTimeout(150000, TimeUnit.MILLISECONDS)
        builder.readTimeout(150000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(150000, TimeUnit.MILLISECONDS)
        //  添加拦截器
        builder.addInterceptor(CommonInterceptor())
        builder.addInterceptor(g.k.a.a(ChainUpApp.appContext))
        //  设置失败重连
        builder.retryOnConnectionFailure(true)
        //  添加缓存
        builder.cache(cache)
        builder.addInterceptor(NetworkTimingInterceptor())
        okHttpClient = builder.build()
    }

    fun <S> createApiService(serviceClass: Class<S>): S {
        return createService(NetUrl.baseUrl(), serviceClass)
    }

    fun <S> createContractService(serviceClass: Class<S>): S {
        return createService(NetUrl.getContractNewUrl(), serviceClass)
    }

    fun <S> createOtcService(serviceClass: Class<S>): S {
        return createService(NetUrl.getotcBaseUrl(), serviceClass)
    }

    companion object {
        private var instance: ApiClient? = null

        private val cache: Cache = Cache(
            GlobalAppComponent.getContext().cacheDir,
            10 * 1024 * 1024L  //  最大10mb
        )

        @Synchronized
        fun getInstance(): ApiClient {
            if (instance == null) {
                instance = ApiClient()
            }
            return instance!!
        }
    }

}
