package com.ld.mediapicker

/**
 * Post-selection image crop options.
 *
 * @property enabled Whether cropping is enabled after an image is selected.
 * @property style Optional style customization.
 * @property cropRule Crop rule to apply.
 */
data class CropOptions(
    val enabled: Boolean = false,
    val style: CropStyle? = null,
    val cropRule: CropRule = CropRule.FreeRect,
)
