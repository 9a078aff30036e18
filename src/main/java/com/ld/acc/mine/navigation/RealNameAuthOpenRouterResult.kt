/*
 * Holds whether real-name authentication succeeded, as read by the result contract.
 */
package com.ld.acc.mine.navigation

data class RealNameAuthOpenRouterResult(
    val hadAuthRealName: Boolean
)
