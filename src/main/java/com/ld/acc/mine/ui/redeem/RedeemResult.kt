/*
 * Holds a redeem outcome: returned code data on success, or an error message.
 */
package com.ld.acc.mine.ui.redeem

import com.ld.acc.core.data.module.RedeemCodeData

sealed class RedeemResult {
    data class Success(val data: RedeemCodeData) : RedeemResult()
    data class Error(val message: String) : RedeemResult()
}
