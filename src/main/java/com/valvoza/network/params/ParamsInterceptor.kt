/*
 * Adds a fixed set of parameters to outgoing POST bodies as an OkHttp interceptor. Parameters are
 * collected through the nested Builder. intercept then rebuilds form or multipart bodies with
 * those parameters placed ahead of the original fields or parts. A request passes through
 * unchanged if it is not a POST, has no body, uses another body type, or meets an empty parameter
 * set.
 */
package com.valvoza.network.params

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response

class ParamsInterceptor private constructor() : Interceptor {
    private val headers: HashMap<String, String>
    private val params: HashMap<String, Any>
    private val fields: HashMap<String, String>
    private val tags: ArrayList<String>

    init {
        this.headers = HashMap<String, String>()
        this.params = HashMap<String, Any>()
        this.fields = HashMap<String, String>()
        this.tags = ArrayList<String>()
    }

    private fun mergeFormBody(oBody: FormBody): FormBody {
        val builder = FormBody.Builder()
        if (params.size > 0) {
            for ((key, value) in params) {
                // Values only enter through addParams as Strings, so this cast holds.
                // FormBody.Builder appends, so a key present in both places is sent twice, the
                // added one first.
                builder.add(key, value as String)
            }
        }
        val oSize = oBody.size()
        if (oSize > 0) {
            (0 until oSize).forEach {
                builder.add(oBody.name(it), oBody.value(it))
            }
        }
        return builder.build()
    }

    private fun mergeMultipartBody(oBody: MultipartBody): MultipartBody {
        // The rebuilt body is always multipart/form-data, whatever type the original used.
        val innerBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in params) {
            innerBuilder.addFormDataPart(key, value as String)
        }
        val partsList = oBody.parts()
        if (partsList != null && partsList.size > 0) {
            partsList.forEach {
                innerBuilder.addPart(it)
            }
        }

        return innerBuilder.build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val oldBody = oldRequest.body();

        if (params.size > 0 && oldRequest.method() == "POST" && oldBody != null) {
            var newBody: RequestBody? = null
            if (oldBody is FormBody) {//in case of form post
                newBody = mergeFormBody(oldBody)
            } else if (oldBody is MultipartBody) {//in case of file upload
                newBody = mergeMultipartBody(oldBody)
            }
            if (newBody != null) {
                // Only the body is replaced. The method and URL are copied across, and newBuilder
                // keeps the original headers.
                val mergedRequest = oldRequest.newBuilder().url(oldRequest.url()).method(oldRequest.method(), newBody).build()
                return chain.proceed(mergedRequest)
            }
        }
        return chain.proceed(oldRequest)
    }

    class Builder {

        /**
         * Each Builder owns one instance and build returns it, so addParams calls made after build
         * still change the built interceptor.
         */
        private var interceptor: ParamsInterceptor = ParamsInterceptor()

        fun addParams(paramsMap: Map<String, String>): Builder {
            interceptor.params.putAll(paramsMap)
            return this
        }


        fun build(): ParamsInterceptor {
            return interceptor
        }
    }
}
