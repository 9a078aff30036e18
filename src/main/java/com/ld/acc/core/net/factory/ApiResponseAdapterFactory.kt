package com.ld.acc.core.net.factory

import com.ld.acc.core.net.response.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 让 suspend 接口直接返回 ApiResponse<T>：失败也以 ApiResponse 返回而不抛异常
 */
class ApiResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // suspend 函数的返回类型为 Call<ApiResponse<T>>
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        return ApiResponseAdapter(responseType)
    }
}
