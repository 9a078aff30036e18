/*
 * Fixed set of payment channels, each carrying a string code.
 */
package com.ld.acc.core.sdk

/**
 * Sealed, so these three objects are the only PayMethod values.
 */
sealed class PayMethod(val code: String) {
    object WXPay : PayMethod("1")
    object AliPay : PayMethod("2")
    object AliPayQRCode : PayMethod("4")
}
