/*
 * Wraps a Retrofit call so that outcomes reach the callback through onResponse as a successful
 * Response: a non-null body passes through, while empty bodies, HTTP errors and failures become
 * ApiResponse.UnknownError. NetworkUtils is checked only after an HTTP error or a failure, and
 * when it reports no connection the error becomes a NoNetException. A canceled call's failure
 * never reaches the callback. Only enqueue is supported; execute always throws.
 */
package com.ld.acc.core.net.factory

import com.ld.acc.core.R
import com.ld.acc.core.net.exception.NoNetException
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.NetworkUtils
import com.ld.acc.core.util.getAppContext
import java.lang.reflect.ParameterizedType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * 通用接口返回数据的webService适配器Call
 */
class ApiResponseCall(
    internal val delegate: Call<Any>,
    private val wrapperType: ParameterizedType
) : Call<Any> by delegate {

    /**
     * Clones the delegate and keeps wrapperType, so the copy adapts results the same way.
     */
    override fun clone(): Call<Any> {
        return ApiResponseCall(delegate.clone(), wrapperType)
    }

    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // A 2xx response with a null body, such as 204, is reported as UnknownError
                    // wrapping HttpException.
                    response.body()?.let { body ->
                        callback.onResponse(this@ApiResponseCall, Response.success(body))
                    } ?: callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.UnknownError(HttpException(response))))
                    return
                }
                if (!NetworkUtils.isConnected()) {
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.UnknownError(NoNetException(delegate.request(), getAppContext().getString(R.string.network_not_good)))))
                    return
                }
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.UnknownError(HttpException(response))))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // A canceled call's failure is dropped, so the callback is never invoked for it.
                if (call.isCanceled) return
                if (!NetworkUtils.isConnected()) {
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.UnknownError(NoNetException(delegate.request(), getAppContext().getString(R.string.network_not_good)))))
                    return
                }
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.UnknownError(t)))
            }
        })
    }

    override fun execute(): Response<Any> = throw UnsupportedOperationException(ApiResponseCall::class.java.name + " doesn't support execute")
}
