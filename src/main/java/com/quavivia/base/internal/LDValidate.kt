package com.quavivia.base.internal

import com.quavivia.base.QuaviVia

/**
 * 调用 SDK 接口前的检查
 */
object LDValidate {
    @JvmStatic
    fun sdkInitialized() {
        if (!QuaviVia.isInitialized()) {
            throw LDSdkNotInitializedException("QuaviVia SDK has not been initialized, call QuaviVia.init first")
        }
    }
}
