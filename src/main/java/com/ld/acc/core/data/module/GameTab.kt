/*
 * Serializable tab record whose labelName is read and written under the key rankName; missing keys
 * fall back to defaults.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameTab(
    val id: Long = 0,
    @SerialName("rankName")
    val labelName: String = "",
    val icon: String = ""
)
