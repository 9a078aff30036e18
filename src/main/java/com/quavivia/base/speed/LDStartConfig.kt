/*
 * Start parameters: packageId is required, the rest default to null or zero.
 */
package com.quavivia.base.speed

data class LDStartConfig(
    var taskId: String? = null,
    var packageId: String,
    var gameId: Int? = null,
    var regionId: Int = 0
)
