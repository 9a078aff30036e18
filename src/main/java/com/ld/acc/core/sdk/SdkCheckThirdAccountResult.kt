/*
 * Reports whether a third-party account exists and its phone binding; only isMustBindPhone may be
 * null.
 */
package com.ld.acc.core.sdk

data class SdkCheckThirdAccountResult(
    val exists: Boolean,            //该第三方账号是否存在
    val isBindPhone: Boolean,       //该第三方账号有无绑定手机
    val phone: String?,             //该第三方账号绑定的手机
    val isMustBindPhone: Boolean?   //是否必须绑定手机
)
