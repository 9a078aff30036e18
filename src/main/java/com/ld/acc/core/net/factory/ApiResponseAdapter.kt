/*
 * Retrofit call adapter that reports successType as the body type and wraps each call in an
 * ApiResponseCall.
 */
package com.ld.acc.core.net.factory

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * 通用接口返回数据的webService适配器Adapter
 */

class ApiResponseAdapter(private val successType: Type) :
    CallAdapter<Any, Call<Any>> {

    override fun responseType(): Type {
        return successType
    }

    override fun adapt(call: Call<Any>): Call<Any> {
        // The cast throws ClassCastException if successType is not a ParameterizedType, so the
        // adapter only suits generic types.
        val parameterized = successType as ParameterizedType
        return ApiResponseCall(call, parameterized)
    }
}
