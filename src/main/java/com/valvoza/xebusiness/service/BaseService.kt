/*
 * Wraps request Observables with threading, a 20-second timeout and up to three delayed retries,
 * then routes each result to an ApiView under its requestCode. Before subscribing, toSubscribe
 * checks the CacheConfig policy through tryLoadCache and CacheLoader. Those may deliver a cached
 * BaseResponse and end the call there, or deliver it and still go to the network. A network
 * success is optionally transformed, stored under cacheKey when the policy and checks allow, and
 * handed to the view; a failure goes to the optional failure callback first, then to the view. The
 * body builders merge a map into the common JSON from RetrofitManager and send it as UTF-8 JSON.
 */
package com.valvoza.xebusiness.service

import android.accounts.NetworkErrorException
import android.util.Log
import com.valvoza.cache.CacheManager
import com.valvoza.cache.CachePolicy
import com.valvoza.common.app.ValvozaApplication
import com.valvoza.model.BaseResponse
import com.valvoza.model.CacheConfig
import com.valvoza.network.NetworkUtils
import com.valvoza.network.RetrofitManager
import com.valvoza.request.ApiCallback
import com.valvoza.request.ApiView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

open class BaseService {

    /**
     * The remaining parameters are forwarded unchanged and marker is not read; bit 512 is bit 9,
     * matching cacheKey's place as the tenth parameter of toSubscribe.
     */
    companion object {
        /**
         * The default-argument call as the Java services write it: mask bit 512 leaves cacheKey at
         * its default, the other defaults are the nulls they pass.
         */
        @JvmStatic
        fun <T> `toSubscribe$default`(
            service: BaseService, observable: Observable<T>, requestCode: Int, loadingMsg: String,
            baseViewDataCallback: ApiView, transform: (T.() -> Any?)?,
            failureCallback: ((status: Int, message: String) -> Unit)?, cacheConfig: CacheConfig?,
            shouldCache: ((result: BaseResponse) -> Boolean)?, onGetCacheFromJson: ((json: String) -> Any?)?,
            cacheKey: Any?, mask: Int, marker: Any?
        ) = service.toSubscribe(
            observable, requestCode, loadingMsg, baseViewDataCallback, transform, failureCallback,
            cacheConfig, shouldCache, onGetCacheFromJson, if (mask and 512 != 0) "" else cacheKey as String
        )
    }

    /**
     * 对Observable一些通用的线程处理
     */
    private fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
        // Operator order matters here. Because retryWhen sits after timeout, a TimeoutException is
        // retried too. Each retry resubscribes the whole chain, so the request runs again on the
        // io scheduler. A new RetryWithDelay per call keeps the retry count separate for each
        // request.
        return observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(20, TimeUnit.SECONDS)
            .retryWhen(RetryWithDelay())
    }
    

    /**
     * 缓存加载器：检查命中，解析 JSON -> 对象，必要时通知回调一次并标记强制刷新
     */
    private class CacheLoader(
        private val key: String,
        private val onGetCacheFromJson: ((String) -> Any?)?,
        private val cacheConfig: CacheConfig?,
        private val baseViewDataCallback: ApiView,
        private val requestCode: Int
    ) : () -> Boolean {
        /**
         * Only a BaseResponse reaches the view; a String entry is first parsed by
         * onGetCacheFromJson when one is given. forceRefresh is set to true before delivery, and
         * hideLoading clears it once the network answers. If the view's onSuccess throws, the
         * method returns false, so the caller falls through to the network.
         */
        override fun invoke(): Boolean {
            var cache: Any? = CacheManager.instance.get(key)
            if (onGetCacheFromJson != null && cache is String) {
                cache = onGetCacheFromJson.invoke(cache)
            }
            Log.d(
                "CacheManager",
                "getDataByCache data = $cache -- is BaseResponse = ${cache is BaseResponse}"
            )
            var hasCache = false
            if (cache != null && cache is BaseResponse) {
                try {
                    cacheConfig?.forceRefresh = true
                    baseViewDataCallback.onSuccess(requestCode, cache, cacheConfig)
                    hasCache = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return hasCache
        }
    }

    /**
     * The whole map goes in as one value under "data", beside the common fields.
     */
    fun buildDataBody(dataMap: Map<String, Any?>): RequestBody {

        val requestParam = RetrofitManager.INSTANCE.buildCommonJson()
        requestParam.put("data", dataMap)
        val paramStr = requestParam.toString()

        return createRequestBody(paramStr)
    }

    /**
     * JvmOverloads lets Java callers omit any run of trailing defaulted parameters.
     */
    @JvmOverloads
    protected fun <T> toSubscribe(
        observable: Observable<T>,
        requestCode: Int,
        loadingMsg: String,
        baseViewDataCallback: ApiView,
        transform: (T.() -> Any?)? = null,
        failureCallback: ((status: Int, message: String) -> Unit)? = null,
        cacheConfig: CacheConfig? = null,
        shouldCache: ((result: BaseResponse) -> Boolean)? = null,
        onGetCacheFromJson: ((json: String) -> Any?)? = null,
        cacheKey: String = ""
    ) {

        // A true result means cached data was delivered and the network must be skipped, so no
        // subscription is made.
        if (tryLoadCache(
                cacheKey,
                baseViewDataCallback,
                requestCode,
                cacheConfig,
                onGetCacheFromJson
            )
        ) {
            return
        }

        applySchedulers(observable).subscribe(object : ApiCallback<T>(loadingMsg, baseViewDataCallback) {
                override fun onSuccess(result: T) {
                    var resultInternal: Any? = result
                    if (transform != null) {
                        // The transformed value replaces the raw result both for caching and for
                        // the view.
                        resultInternal = invokeTransform(transform, result)
                    }
                    Log.d(
                        "BaseService",
                        "onSuccess: requestCode- $requestCode -result -> $resultInternal"
                    )
                    // Storing happens before the view callback, so the cache is updated even if
                    // the view throws.
                    cacheIfSuccess(cacheKey, cacheConfig, resultInternal, shouldCache)

                    hideLoading(cacheConfig)

                    baseViewDataCallback.onSuccess(requestCode, resultInternal as Any, cacheConfig)
                }

                override fun onFailure(status: Int, message: String) {
                    // The caller's failure callback runs before the view's onFailure.
                    failureCallback?.let { invokeFailureCallback(it, status, message) }
                    Log.e(
                        "BaseService",
                        "onFailure: requestCode- $requestCode -requestState-$status -$message"
                    )


                    hideLoading(cacheConfig)
                    baseViewDataCallback.onFailure(requestCode, status, message, cacheConfig)
                }
            })
    }

    /**
     * Undoes the forceRefresh flag set by CacheLoader, so the network answer reaches the view with
     * it false; a null config is a no-op.
     */
    private fun hideLoading(cacheConfig: CacheConfig?) {
        if (cacheConfig != null) {
            cacheConfig.forceRefresh = false
        }
    }

    private fun cacheIfSuccess(
        cacheKey: String,
        cacheConfig: CacheConfig?,
        resultInternal: Any?,
        shouldCache: ((result: BaseResponse) -> Boolean)?
    ) {
        // A missing config or the NO_CACHE policy means nothing is ever stored.
        if (cacheConfig == null || CachePolicy.NO_CACHE == cacheConfig.cachePolicy) {
            return
        }
        // A result that is not a BaseResponse, for example after a transform to another type, is
        // never cached.
        if (resultInternal is BaseResponse) {
            if (shouldCache != null) {
                // When shouldCache is given, it alone decides whether the result is stored.
                if (shouldCache.invoke(resultInternal)) {
                    CacheManager.instance.put(cacheKey, resultInternal)
                }
            } else {
                // Without shouldCache, only code 0 is stored; a response with code 401 would be
                // skipped.
                if (resultInternal.code == 0) {
                    CacheManager.instance.put(cacheKey, resultInternal)
                }
            }
        }
    }

    private fun <T> invokeTransform(transform: T.() -> Any?, result: T): Any? {
        return transform.invoke(result)
    }

    private fun invokeFailureCallback(
        failureCallback: (Int, String) -> Unit,
        status: Int,
        message: String
    ) {
        failureCallback.invoke(status, message)
    }

    /**
     * Returns true only when cache was delivered and the network should not run. Example: under
     * CACHE_OR_NET with a network present, the loader is never invoked and false is returned. An
     * ONLY_CACHE miss also returns false, so the request still goes out.
     */
    private fun tryLoadCache(
        key: String,
        baseViewDataCallback: ApiView,
        requestCode: Int,
        cacheConfig: CacheConfig?,
        onGetCacheFromJson: ((json: String) -> Any?)?
    ): Boolean {

        val cacheLoader =
            CacheLoader(key, onGetCacheFromJson, cacheConfig, baseViewDataCallback, requestCode)

        if (cacheConfig != null) {
            when (cacheConfig.cachePolicy) {
                CachePolicy.ONLY_CACHE -> {  // 仅仅获取缓存数据
                    if (cacheLoader.invoke()) return true
                }

                // Because of short-circuiting, the cache is read only when no network is
                // available.
                CachePolicy.CACHE_OR_NET -> {
                    // 无网络并且缓存数据获取成功，则获取缓存，之后回调一次
                    if (!NetworkUtils.isNetworkAvailable(ValvozaApplication.getGlobalContext())
                        && cacheLoader.invoke()
                    ) {
                        return true
                    }
                }

                // The cached value is delivered but false is returned, so the view gets onSuccess
                // twice: once from cache, once from the network.
                CachePolicy.CACHE_AND_NET -> {
                    // 获取缓存，之后执行网络请求的回调；第二次为网络请求
                    cacheLoader.invoke()
                }
                else -> {}
            }
        }
        return false
    }

    private fun createRequestBody(paramStr: String): RequestBody {
        // Sets the content type to JSON with UTF-8, whichever builder produced the string.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
    }

    /**
     * Same as buildDataBody, but the map is nested under "buz_data".
     */
    fun buildBuzDataBody(dataMap: Map<String, Any?>): RequestBody {

        val requestParam = RetrofitManager.INSTANCE.buildCommonJson()
        requestParam.put("buz_data", dataMap)
        val paramStr = requestParam.toString()

        return createRequestBody(paramStr)
    }

    /**
     * Each entry is written at the top level beside the common fields instead of being nested
     * under one key.
     */
    fun buildRequestBody(dataMap: Map<String, Any?>): RequestBody {

        val requestParam = RetrofitManager.INSTANCE.buildCommonJson()
        for ((key, value) in dataMap) {
            requestParam[key] = value
        }
        val paramStr = requestParam.toString()

        return createRequestBody(paramStr)
    }

    /**
     * retryCount lives in the instance and is never reset. With one instance per applySchedulers
     * call, a request gets at most three retries, so four attempts, each retry two seconds after
     * the failure.
     */
    class RetryWithDelay : Function<Observable<Throwable>, ObservableSource<*>> {
        private var retryCount = 0

        override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<*> {

            return throwableObservable.flatMap<Any>(object : Function<Throwable, ObservableSource<*>> {
                override fun apply(throwable: Throwable): ObservableSource<*> {
                    // Only these connection and timeout errors are retried; any other error, or a
                    // fourth matching one, passes through and ends the stream with an error.
                    return if ((throwable is NetworkErrorException
                                || throwable is ConnectException
                                || throwable is SocketTimeoutException
                                || throwable is TimeoutException)
                        && retryCount < 3
                    ) {
                        // When the timer emits, retryWhen resubscribes upstream after 2000 ms.
                        retryCount++
                        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error<Throwable>(throwable)
                    }
                }
            })
        }

    }
}
