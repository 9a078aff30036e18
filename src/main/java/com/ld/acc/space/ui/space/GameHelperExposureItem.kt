/*
 * Pairs a string key with a game item's UI state; it is visible only inside this file.
 */
package com.ld.acc.space.ui.space

private data class GameHelperExposureItem(
    val key: String,
    val gameItem: SpaceGameItemUiState
)
