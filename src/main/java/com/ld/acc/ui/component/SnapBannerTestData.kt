/*
 * Plain holder of an id, title and image URL for banner items.
 */
package com.ld.acc.ui.component

internal data class SnapBannerTestData(
    val id: Int,
    val title: String,
    val imageUrl: String,
)
