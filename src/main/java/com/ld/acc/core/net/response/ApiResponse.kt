package com.ld.acc.core.net.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.ld.acc.core.R
import com.ld.acc.core.net.exception.HttpFailureException
import com.ld.acc.core.util.getAppContext
import com.ld.acc.core.util.NetworkUtils
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

@Serializable
sealed class ApiResponse<out T> {
    @Serializable
    data class BizError(
        @SerialName("code") val errorCode: Int = 0,
        @SerialName("message") val errorMessage: String = ""
    ) : ApiResponse<Nothing>()

    @Serializable
    data class Success<T>(val data: T, val time: Long? = null) :  ApiResponse<T>()

    data class UnknownError(val throwable: Throwable) : ApiResponse<Nothing>()

    companion object {
        const val CODE_ERROR = -1
        const val CODE_SUCCESS = 0
        const val CODE_SUCCESS_2 = 200
        const val CODE_TOKEN_EXPIRED = 401
        const val CODE_TOKEN_EXPIRED_LOCAL = 402

        /**
         * Only one listener is held at a time; registering replaces any earlier one, and
         * unregistering clears it for every caller.
         */
        var errorListener: ((Int, String) -> Unit)? = null

        fun registerOnFailureListener(listener: (Int, String) -> Unit) {
            errorListener = listener
        }

        fun unregisterOnFailureListener() {
            errorListener = null
        }

        /**
         * A business code counts as success when it is either 0 or 200.
         */
        fun isBizSuccess(bizCode: Int) = bizCode == CODE_SUCCESS || bizCode == CODE_SUCCESS_2

        /**
         * Both 401 and the local 402 count as an expired token.
         */
        fun isTokenExpired(bizCode: Int) =
            bizCode == CODE_TOKEN_EXPIRED || bizCode == CODE_TOKEN_EXPIRED_LOCAL
    }
}

/**
 * 获取Success时的数据，失败时返回默认值
 *
 * @param T 数据类型
 * @param default 失败时返回的默认值
 * @return Success时的数据，失败时返回默认值
 * ```kotlin
 * // 使用示例
 * val result: ApiResponse<String> = ApiResponse.Success("成功")
 * val data = result.getOrElse { "默认值" }  // 返回"成功"
 *
 * val error: ApiResponse<String> = ApiResponse.BizError(500, "错误")
 * val data2 = error.getOrElse { "默认值" }  // 返回"默认值"
 * ```
 */
public inline fun <T> ApiResponse<T>.getOrElse(default: () -> T): T = when (this) {
    is ApiResponse.Success<T> -> data
    else -> default()
}

/**
 * 获取Success时的数据，失败时返回null
 *
 * @param T 数据类型
 * @return Success时的数据，失败时返回null
 * ```kotlin
 * // 使用示例
 * val result: ApiResponse<String> = ApiResponse.Success("成功")
 * val data = result.getOrNull()  // 返回"成功"
 *
 * val error: ApiResponse<String> = ApiResponse.BizError(500, "错误")
 * val data2 = error.getOrNull()  // 返回null
 * ```
 */
public inline fun <T> ApiResponse<T>.getOrNull(): T? = when (this) {
    is ApiResponse.Success<T> -> data
    is ApiResponse.BizError -> null
    is ApiResponse.UnknownError -> null
}
/**
 * 获取成功的时间，失败时返回null
 *
 * @return 成功的时间，失败时返回null
 * ```kotlin
 * // 使用示例
 * val result: ApiResponse<String> = ApiResponse.Success("成功", 1234567890L)
 * val time = result.timeOrNull()  // 返回1234567890L
 *
 * val error: ApiResponse<String> = ApiResponse.BizError(500, "错误")
 * val time2 = error.timeOrNull()  // 返回null
 * ```
 */
public inline fun <T> ApiResponse<T>.timeOrNull(): Long? = when (this) {
    is ApiResponse.Success<*> -> time
    is ApiResponse.BizError -> null
    is ApiResponse.UnknownError -> null
}

/**
 * 判断ApiResponse是否为成功状态
 *
 * @return 如果为Success返回true，否则返回false
 * ```kotlin
 * // 使用示例
 * val result: ApiResponse<String> = ApiResponse.Success("成功")
 * if (result.isSuccess()) {
 *     // 处理成功情况
 * }
 * ```
 */
public inline fun ApiResponse<*>.isSuccess(): Boolean = this is ApiResponse.Success

/**
 * 处理失败情况的回调
 *
 * @param block 失败时的回调函数
 *   - code: 错误码
 *   - message: 错误信息
 * @return 返回原始的ApiResponse实例
 * ```kotlin
 * // 使用示例
 * apiResponse.whenFailure { code, message ->
 *     // 显示错误信息
 *     showError("错误代码 $code: $message")
 * }
 * ```
 */
public inline fun <T : Any> ApiResponse<T>.whenFailure(block: (Int, String) -> Unit): ApiResponse<T> {
    // Success matches no branch, so neither the block nor the global listener runs for it.
    when (this) {
        is ApiResponse.BizError -> {
            val errorCode = this.errorCode
            // The message is formatted once, so the block and the listener receive identical text.
            val errorMessage = this.getFormattedErrorMessage()
            // 触发原始回调
            block(errorCode, errorMessage)

            // 统一触发全局监听器（兼容业务错误和未知错误）
            if (ApiResponse.errorListener != null) {
                // The listener is read again here; the safe call covers it being cleared after the
                // null check.
                ApiResponse.errorListener?.invoke(errorCode, errorMessage)
            }
        }
        is ApiResponse.UnknownError -> {
            val errorMessage = this.getFormattedErrorMessage()
            // UnknownError carries no code, so -1 is passed to both the block and the listener.
            val errorCode = ApiResponse.CODE_ERROR
            block(errorCode, errorMessage)
            if (ApiResponse.errorListener != null) {
                ApiResponse.errorListener?.invoke(errorCode, errorMessage)
            }
        }
        else -> {}
    }
    // The receiver is returned unchanged, so whenSuccess, whenBizFailure and whenFailure can be
    // chained.
    return this
}

/**
 * 处理成功情况的回调
 *
 * @param block 成功时的回调函数
 * @return 返回原始的ApiResponse实例
 * ```kotlin
 * // 使用示例
 * apiResponse.whenSuccess { success ->
 *     showSuccess("${success.data}")
 *     updateUI(success.data)
 * }
 * ```
 */
public inline fun <T : Any> ApiResponse<T>.whenSuccess(block: (ApiResponse.Success<T>) -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Success) {
        block(this)
    }
    return this
}

/**
 * 处理业务异常情况的回调
 *
 * @param block 业务异常时的回调函数
 * @return 返回原始的ApiResponse实例
 * ```kotlin
 * // 使用示例
 * apiResponse.whenBizFailure { error ->
 *     showBizError("业务错误: ${error.errorMessage}")
 * }
 * ```
 */
public inline fun <T : Any> ApiResponse<T>.whenBizFailure(block: (ApiResponse.BizError) -> Unit): ApiResponse<T> {
    if (this is ApiResponse.BizError) {
        block(this)
    }
    return this
}

/**
 * 处理未知异常情况的回调
 *
 * @param block 未知异常时的回调函数
 * @return 返回原始的ApiResponse实例
 * ```kotlin
 * // 使用示例
 * apiResponse.whenUnknownFailure { error ->
 *     showUnknownError("未知错误: ${error.throwable.message}")
 * }
 * ```
 */
public inline fun <T : Any> ApiResponse<T>.whenUnknownFailure(block: (ApiResponse.UnknownError) -> Unit): ApiResponse<T> {
    if (this is ApiResponse.UnknownError) {
        block(this)
    }
    return this
}


/**
 * 获取ApiResponse的格式化错误信息
 *
 * @return 格式化后的错误信息
 *   - 对于BizError: 返回errorMessage或默认的unknown_error
 *   - 对于UnknownError: 返回网络相关错误信息或默认的unknown_error
 * ```kotlin
 * // 使用示例
 * val result: ApiResponse<String> = ApiResponse.BizError(500, "服务器错误")
 * val message = result.getFormattedErrorMessage()  // 返回: "服务器错误"
 *
 * val error: ApiResponse<String> = ApiResponse.UnknownError(IOException("网络错误"))
 * val message2 = error.getFormattedErrorMessage()  // 返回错误信息
 * ```
 */
public fun <T> ApiResponse<T>.getFormattedErrorMessage(): String {
    // Success yields an empty string, not null; getErrorMessageOrNull maps Success to null
    // instead.
    return when (this) {
        is ApiResponse.Success<*> -> ""
        is ApiResponse.BizError -> {
            // 处理业务错误
            var message = errorMessage
            // Only an empty message is replaced; a whitespace-only message is returned as is.
            if (message.isEmpty()) {
                message = getAppContext().getString(R.string.unknown_error)
            }
            message
        }
        is ApiResponse.UnknownError -> {
            // 处理未知错误，优先检查是否为网络相关错误
            val throwableToCheck = if (throwable is HttpFailureException) {
                // HttpFailureException is unwrapped so the checks below see its cause; a null
                // cause falls to the last branch and yields unknown_error.
                throwable.cause
            } else {
                throwable
            }
            when (throwableToCheck) {
                is IOException -> {
                    // Timeout is tested first because SocketTimeoutException is itself an
                    // IOException and would otherwise hit the connectivity check.
                    if (throwableToCheck is SocketTimeoutException) {
                        // 超时错误
                        getAppContext().applicationContext.getString(R.string.network_timeout)
                    } else if (NetworkUtils.isConnected()) {
                        // 网络已连接
                        getAppContext().applicationContext.getString(R.string.unknown_error)
                    } else {
                        // Only when offline is the exception's own text shown, then its cause's,
                        // then network_error; a connected non-timeout IO failure always shows the
                        // generic unknown_error.
                        throwableToCheck.message ?: throwableToCheck.cause?.message ?: getAppContext().applicationContext.getString(R.string.network_error)
                    }
                }
                is HttpException -> {
                    // 服务器返回错误状态码
                    throwableToCheck.message ?: throwableToCheck.cause?.message ?: getAppContext().applicationContext.getString(R.string.unknown_error)
                }
                // 无连接限制，直接获取错误信息
                else -> throwableToCheck?.message ?: throwableToCheck?.cause?.message ?: getAppContext().applicationContext.getString(R.string.unknown_error)
            }

        }
    }
}

/**
 * 获取ApiResponse的格式化错误信息（简洁版本）
 *
 * @return 格式化后的错误信息
 *   - 对于BizError: 返回符合业务标准的错误信息
 *   - 对于UnknownError: 返回符合业务标准的错误信息
 *   - 对于Success: 返回null
 * ```kotlin
 * // 使用示例
 * val result: ApiResponse<String> = ApiResponse.BizError(500, "服务器错误")
 * val message = result.getErrorMessageOrNull  // 返回: "服务器错误"
 *
 * val error: ApiResponse<String> = ApiResponse.UnknownError(IOException("网络错误"))
 * val message2 = error.getErrorMessageOrNull  // 返回错误信息
 * ```
 */
val ApiResponse<*>.getErrorMessageOrNull: String? get() {
    // Null is returned only for Success; every failure yields a non-null message.
    return when (this) {
        is ApiResponse.Success<*> -> null
        else -> getFormattedErrorMessage()
    }
}

/**
 * [getFormattedErrorMessage] 的属性写法
 */
val <T> ApiResponse<T>.formattedErrorMessage: String
    @JvmName("formattedErrorMessageValue") get() = getFormattedErrorMessage()

/**
 * [getOrNull] 的属性写法
 */
val <T> ApiResponse<T>.orNull: T?
    @JvmName("orNullValue") get() = getOrNull()
