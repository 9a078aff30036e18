/*
 * Pairs a banner's page index with an integer progress value, compared by value.
 */
package com.ld.acc.ui.component

internal data class BannerScrollState(
    val index: Int,
    val quantizedProgress: Int
)
