/*
 * Configures one shared OkHttp client and installs it into OkGo at startup, with 12-second
 * timeouts, a database-backed cookie jar and, in release builds only, an SSL socket factory built
 * from a bundled certificate. The client and the application are kept in top-level lateinit
 * properties, so init must run before either is read. setupOkGo runs before RequestParamUtil
 * receives requestValue, so the common headers are built before that value is stored.
 */
package com.dalsatix.wallet.api

import android.app.Application
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.https.HttpsUtils
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import java.util.concurrent.TimeUnit.MILLISECONDS
import okhttp3.OkHttpClient

/**
 * Assigned only in setupOkGo; reading it before init throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Application

lateinit var goOkHttpClient: OkHttpClient

fun init(context: Application, requestValue: String?) {
    setupOkGo(context)
    RequestParamUtil.setRequestValue(requestValue)
}

/**
 * 12000 ms, which is 12 seconds, shared by the read, write and connect timeouts.
 */
private const val timeoutMillis = 12000L

private fun setupOkGo(context: Application) {
    appContext = context
    val builder = OkHttpClient.Builder()

    //log相关
    val loggingInterceptor = HttpLoggingInterceptor("OkGo")
    loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE)
    loggingInterceptor.setColorLevel(java.util.logging.Level.INFO)
    builder.addInterceptor(loggingInterceptor)
    builder.readTimeout(timeoutMillis, MILLISECONDS)
    builder.writeTimeout(timeoutMillis, MILLISECONDS)
    builder.connectTimeout(timeoutMillis, MILLISECONDS)

    //cookie persistent sample
    builder.cookieJar(CookieJarImpl(DBCookieStore(context)))
    //https相关设置，以下几种方案根据需要自己设置
    if(BuildConfig.BUILD_TYPE.equals("release")) {
        // AssetManager.open throws IOException if the asset is absent, which aborts init in
        // release builds.
        val sslParams: HttpsUtils.SSLParams = HttpsUtils.getSslSocketFactory(context.assets.open("hicoin.cer"))
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
    }

    val headers: HttpHeaders = RequestParamUtil.buildHeaders(null)
    // Left empty, so addCommonParams adds no common parameters.
    val params: HttpParams = HttpParams()

    goOkHttpClient = builder.build()
    // No cache, a cache time of -1 and one retry become the defaults for every OkGo request.
    OkGo.getInstance().init(context).setOkHttpClient(goOkHttpClient).setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1L).setRetryCount(1).addCommonHeaders(headers).addCommonParams(params)
}
