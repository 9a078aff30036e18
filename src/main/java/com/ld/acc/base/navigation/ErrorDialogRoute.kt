/*
 * Holds an error dialog's texts, button labels, dismissal and layout options as a serializable
 * navigation route.
 */
package com.ld.acc.base.navigation

import com.ld.acc.base.ui.dialog.ErrorDialogStyle
import kotlinx.serialization.Serializable

/**
 * Style and callback are kept as strings, so every field stays a plain serializable value.
 */
@Serializable
data class ErrorDialogRoute(
    val content: String,
    val title: String? = null,
    val subtitle: String? = null,
    val confirmText: String = "确定",
    val cancelText: String? = null,
    val allowDismissOnOutsideClick: Boolean = true,
    val styleType: String? = ErrorDialogStyle.Primary.toStyleString(),
    val callbackId: String? = null,
    val headerContentId: String? = null,
    val verticalButtons: Boolean = false,
    val contentGravity: String = "CENTER"
)
