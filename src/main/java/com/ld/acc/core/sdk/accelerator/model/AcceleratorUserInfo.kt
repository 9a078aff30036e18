/*
 * Pairs a user id with a token, both defaulting to empty strings.
 */
package com.ld.acc.core.sdk.accelerator.model

data class AcceleratorUserInfo(
    val userId: String = "",
    val userToken: String = "",
)
