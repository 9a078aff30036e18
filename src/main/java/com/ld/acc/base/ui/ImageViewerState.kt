/*
 * Holds an image viewer's visibility, current index and image list.
 */
package com.ld.acc.base.ui

/**
 * Defaults describe a hidden, empty viewer.
 */
data class ImageViewerState(
    val isVisible: Boolean = false,
    val currentIndex: Int = 0,
    val images: List<String> = emptyList()
)
