/*
 * Mutable long-link parameters passed to startLongLink; fields default to empty or zero.
 */
package com.quavivia.base.speed

data class LDLongLinkConfig(
    var taskId: String = "",
    var gameId: Int = 0,
    var packageId: String = "",
    var regionId: Int = 0,
)
