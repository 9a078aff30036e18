/*
 * Data holder with value equality for a configuration's list of acceleration platforms.
 */
package com.quavivia.base

data class QuaviViaConfig(
    /** 加速平台 */
    val accPlatforms: List<AccPlatform>
)
