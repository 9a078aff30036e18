/*
 * Serializable group settings marked immutable for Compose; every field has a default, status
 * being 1.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
data class GroupConfig(
    val groupLink: String = "",
    val groupQrCode: String = "",
    val groupDescribe: String = "",
    val status: Int = 1
)
