/*
 * Wraps OkGo GET and POST calls in RxJava Observables that yield the data part of the server's
 * envelope. get and post resolve a relative path against hostUrl(). The private request method
 * then adds the caller's params, headers built with the current token, and the cache mode, and
 * emits the raw body text. The map step parses that text into a CmdResponse of the requested class
 * and passes it to handleResponse, which subclasses can override to treat other codes. getRequest,
 * postRequest and the public request are aliases, and params and postDefault only shorten building
 * a call.
 */
package com.dalsatix.wallet.api

import com.dalsatix.wallet.android.net.Urls
import com.fasterxml.jackson.databind.type.TypeFactory
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import io.reactivex.Observable

/**
 * Requests to the wallet backend. Every answer is the {code,msg,data} envelope; handleResponse
 * turns it into the data or a CmdException, and each api object decides which codes mean what.
 */
abstract class BaseApi {

    /**
     * Example: code 0 returns data as is, even when it is null. Code 5 with msg x throws
     * CmdException(5, x), which the map step turns into onError.
     */
    open fun <R> handleResponse(res: CmdResponse<R>): R {
        if (res.code != 0) throw CmdException(res.code, res.msg)
        return res.data
    }

    open fun hostUrl(): String = Urls.apiHost

    fun <T> get(url: String, params: HttpParams?, clazz: Class<T>, cacheMode: CacheMode = CacheMode.NO_CACHE): Observable<T> =
        request(OkGo.get<String>(fullUrl(url)), params, clazz, cacheMode)

    fun <T> post(url: String, params: HttpParams?, clazz: Class<T>, cacheMode: CacheMode = CacheMode.NO_CACHE): Observable<T> =
        request(OkGo.post<String>(fullUrl(url)), params, clazz, cacheMode)

    fun <T> getRequest(url: String, params: HttpParams?, clazz: Class<T>, cacheMode: CacheMode = CacheMode.NO_CACHE) = get(url, params, clazz, cacheMode)

    fun <T> postRequest(url: String, params: HttpParams?, clazz: Class<T>, cacheMode: CacheMode = CacheMode.NO_CACHE) = post(url, params, clazz, cacheMode)

    /**
     * Issues a GET, the same as get.
     */
    fun <T> request(url: String, params: HttpParams?, clazz: Class<T>, cacheMode: CacheMode = CacheMode.NO_CACHE) = get(url, params, clazz, cacheMode)

    fun params(block: HttpParams.() -> Unit): HttpParams = HttpParams().apply(block)

    inline fun <reified T> postDefault(url: String): Observable<T> = post(url, null, T::class.java)

    inline fun <reified T> HttpParams.postDefault(url: String): Observable<T> = post(url, this, T::class.java)

    /**
     * A url starting with http, which includes https, is used as given. A path such as user/info
     * is joined to hostUrl() through ApiUtils.
     */
    private fun fullUrl(url: String) = if (url.startsWith("http")) url else ApiUtils.joinUrl(hostUrl(), url)

    /**
     * Nothing is sent until something subscribes. Each subscriber runs create again, so the token
     * is read at that moment and a second subscription sends a second request.
     */
    private fun <T> request(request: Request<String, *>, params: HttpParams?, clazz: Class<T>, cacheMode: CacheMode): Observable<T> =
        Observable.create<String> { emitter ->
            if (params != null) request.params(params)
            request.headers(RequestParamUtil.buildHeaders(ApiUtils.getToken()))
            request.cacheMode(cacheMode)
            request.execute(object : AbsCallback<String>() {
                override fun convertResponse(response: okhttp3.Response): String = response.body()!!.string()
                override fun onSuccess(response: Response<String>) = emitter.onNext(response.body())
                // Cached answers are emitted too, so a cache mode that yields both cached and
                // network data passes two bodies through map.
                override fun onCacheSuccess(response: Response<String>) = emitter.onNext(response.body())
                // tryOnError drops the error instead of throwing when the subscriber has already
                // disposed. The onComplete that onFinish sends after an error is ignored by the
                // emitter.
                override fun onError(response: Response<String>) { emitter.tryOnError(response.exception) }
                override fun onFinish() = emitter.onComplete()
            })
        }.map { body ->
            val type = TypeFactory.defaultInstance().constructParametricType(CmdResponse::class.java, clazz)
            val data: T = handleResponse(JsonMappingUtil.fromJson<CmdResponse<T>>(body, type))
            @Suppress("UNCHECKED_CAST")
            data ?: if (clazz == Void::class.java) newVoid() as T else data
        }

    /**
     * Void answers carry no data; one Void instance stands for "done", since Rx emits no null. It is allocated
     * without its private constructor, which the JVM's module rules keep closed (a test host runs on one).
     */
    private fun newVoid(): Void = Class.forName("sun.misc.Unsafe").let { u ->
        u.getMethod("allocateInstance", Class::class.java).invoke(u.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null), Void::class.java) as Void
    }
}
