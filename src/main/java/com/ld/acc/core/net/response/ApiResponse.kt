package com.ld.acc.core.net.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ApiResponse<T> {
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
