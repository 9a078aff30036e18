/*
 * Serializable version and URL pair; either field missing from input decodes as an empty string.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class AppScript(
    val version: String = "",
    val url: String = "",
)
