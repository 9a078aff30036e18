/*
 * Holds a payment outcome; every field may be null.
 */
package com.ld.acc.core.sdk

data class PayResult(val uid: String?,
                     val orderId: String?,
                     val extraData: String?)
