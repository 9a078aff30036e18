/*
 * Retrofit converter factory that turns JSON response bodies into ApiResponse values, and returns
 * null for other return types so Retrofit tries later factories. ApiResponse<String> bodies are
 * parsed by hand into Success holding the raw data JSON text, or into BizError. Other
 * ApiResponse<T> bodies are decoded as NetworkResponse<T> by the kotlinx serialization converter,
 * then mapped by business code to Success or BizError. On success, null data is replaced by a
 * default decoded from an empty JSON array or object.
 */
package com.ld.acc.core.net.factory

import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.NetworkResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * 把返回String的状态管理
 */
class ApiResponseConverterFactory(private val json: Json) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // ApiResponse 的状态过滤、返回数据拦截
        if (getRawType(type) != ApiResponse::class.java) return null

        // Index 0 is the data type; for ApiResponse<User>, subType is User. The cast assumes
        // ApiResponse is used with type arguments.
        val subType = getParameterUpperBound(0, type as ParameterizedType)
        // ApiResponse<String>
        if (subType == String::class.java) {
            return Converter { body: ResponseBody -> parseJsonResponse(this, body) }
        }

        // ApiResponse<User, ...> => NetworkResponse<User>
        val networkResponseType = parameterizedTypeOf(NetworkResponse::class.java, subType)
        // The JSON converter decodes the envelope as NetworkResponse<subType>, built by
        // parameterizedTypeOf because a generic Type is needed, not a bare class.
        val delegateResponseConverter = json.asConverterFactory("application/json".toMediaType())
            .responseBodyConverter(networkResponseType, annotations, retrofit) as Converter<ResponseBody, NetworkResponse<*>>

        // NetworkResponse<User> => ApiResponse<User, ...>
        return Converter { response: ResponseBody -> decodeNetworkResponse(delegateResponseConverter, subType, this, response) }
    }

    companion object {
        private fun decodeNetworkResponse(
            converter: Converter<ResponseBody, *>,
            type: Type,
            factory: ApiResponseConverterFactory,
            body: ResponseBody
        ): ApiResponse<*> {
            val response = converter.convert(body) as NetworkResponse<*>
            // Only codes accepted by isBizSuccess produce Success; any other code becomes BizError
            // with the server's code and message.
            if (ApiResponse.isBizSuccess(response.code)) {
                val successState = if (response.data != null) {
                    ApiResponse.Success(response.data, response.time)
                } else {
                    // data 如果为 null 给 它对应类型的默认值
                    val defaultData = try {
                        val defaultSerializer = serializer(type!!) as KSerializer<Any>
                        // A parameterized data type such as List<User> decodes from [] to an empty
                        // collection; a plain class decodes from {}, which succeeds only if all
                        // its fields have defaults. Any decoding error falls back to a bare Any().
                        if (type is ParameterizedType) {
                            factory.json.decodeFromJsonElement(defaultSerializer, factory.json.parseToJsonElement("[]"))
                        } else {
                            factory.json.decodeFromJsonElement(defaultSerializer, factory.json.parseToJsonElement("{}"))
                        }
                    } catch (e: Exception) {
                        Any()
                    }

                    // Unlike the non-null branch, no time is passed here.
                    ApiResponse.Success(defaultData)
                }
                return successState
            }
            return ApiResponse.BizError(response.code, response.message)
        }

        private fun parseJsonResponse(factory: ApiResponseConverterFactory, body: ResponseBody): ApiResponse<*> {
            return try {
                // string() reads the whole body and closes it, so the body can be read only once.
                val jsonString = body.string()
                val jsonObject = factory.json.parseToJsonElement(jsonString).jsonObject

                // A missing code defaults to -1; below, a missing data gives an empty string and a
                // missing time gives 0.
                val code = jsonObject["code"]?.let { factory.json.decodeFromJsonElement<Int>(it) } ?: -1
                if (ApiResponse.isBizSuccess(code)) {
                    // data is kept as JSON text, so a string value keeps its quotes: "ok" becomes
                    // the four characters "ok" including the quotes.
                    val dataStr = jsonObject["data"]?.toString() ?: ""
                    val time = jsonObject["time"]?.let { factory.json.decodeFromJsonElement<Long>(it) } ?: 0L
                    ApiResponse.Success(dataStr, time)
                } else {
                    val msg = jsonObject["msg"]?.let { factory.json.decodeFromJsonElement<String>(it) } ?: ""
                    ApiResponse.BizError(code, msg)
                }
            } catch (e: Exception) {
                // Any parse error, for example a body that is not a JSON object, becomes
                // UnknownError instead of being thrown.
                ApiResponse.UnknownError(e)
            }
        }

        /**
         * Minimal ParameterizedType with no owner type, used to describe NetworkResponse<subType>
         * from its raw class and arguments.
         */
        private fun parameterizedTypeOf(rawType: Type, vararg typeArguments: Type): ParameterizedType {
            return object : ParameterizedType {
                override fun getActualTypeArguments(): Array<out Type> = typeArguments

                override fun getRawType(): Type = rawType

                override fun getOwnerType(): Type? = null
            }
        }
    }
}
