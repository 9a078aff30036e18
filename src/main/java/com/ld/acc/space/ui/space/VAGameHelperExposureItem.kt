/*
 * Holds a string key paired with a VA space game item.
 */
package com.ld.acc.space.ui.space

internal data class VAGameHelperExposureItem(
    val key: String,
    val gameItem: VASpaceGameItemUiState,
)
