package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class AppTab(
    val tabName: String = "",
    val tabType: Int=0,
) {
    /**
     * Recomputed on every read; null whenever fromValue yields no TabType.
     */
    val typeEnum: TabType?
        get() = TabType.fromValue(tabType)

    /**
     * An unknown tab type counts as not primary.
     */
    val isPrimary: Boolean
        get() = typeEnum?.isPrimary == true

    // True only for a known tab type whose isSecondary flag is true
    val isSecondary: Boolean
        get() = typeEnum?.isSecondary == true
}
