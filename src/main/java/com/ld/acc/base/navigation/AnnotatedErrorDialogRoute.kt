/*
 * Carries the arguments for an error dialog as a serializable navigation route, including text
 * ids, button labels, dismiss behavior, layout flags, a style string and an optional callback id.
 */
package com.ld.acc.base.navigation

import com.ld.acc.base.ui.dialog.ErrorDialogStyle
import kotlinx.serialization.Serializable

/**
 * Only contentId lacks a default, so a route can be built from that one value alone; styleType
 * defaults to the string form of the Primary style.
 */
@Serializable
data class AnnotatedErrorDialogRoute(
    val contentId: String,
    val titleId: String? = null,
    val subtitleId: String? = null,
    val confirmText: String = "确定",
    val cancelText: String? = null,
    val allowDismissOnOutsideClick: Boolean = true,
    val styleType: String? = ErrorDialogStyle.Primary.toStyleString(),
    val callbackId: String? = null,
    val headerContentId: String? = null,
    val verticalButtons: Boolean = false,
    val contentGravity: String = "CENTER",
)
