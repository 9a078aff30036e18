/*
 * Wraps one AppScript under the apkpure key, which is required when decoding.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class AppScriptList(
    val apkpure: AppScript,
)
