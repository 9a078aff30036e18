/*
 * Immutable snapshot of the redeem screen: typed code, loading flag and latest result.
 */
package com.ld.acc.mine.ui.redeem

data class RedeemCodeUiState(
    val inputCode: String = "",
    val isLoading: Boolean = false,
    val redeemResult: RedeemResult? = null
)
