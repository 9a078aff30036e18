package com.ld.acc.core.sdk

/** 账号被封禁，message 为封禁说明 */
class BannedLoginException(message: String?) : Exception(message)

/** 用户取消一键登录 */
class CancelOneKeyLoginException : Exception("取消一键登录")

/** 用户取消支付 */
class CancelOrderPayException : Exception("取消支付")

/** 用户取消添加 Google 账号 */
class CancelAddGoogleAccountException : Exception("取消添加Google账号")
