package com.quavivia.base.adapter

import com.quavivia.base.QuaviViaCodeHelper
import com.quavivia.base.QuaviViaNetwork

/**
 * SDK 自己产生的错误；通用原因由错误码推出
 */
data class QuaviViaErrorImpl(
    private val errorCode: Int,
    private val errorMessage: String,
) : QuaviViaAdapterError {
    override fun getErrorCode(): Int = errorCode

    override fun getErrorMessage(): String = errorMessage

    override fun getCommonReason(): String = QuaviViaCodeHelper.getCommonReason(QuaviViaNetwork.LD, errorCode)
}
