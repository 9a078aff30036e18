/*
 * Serializable navigation route for a custom dialog: the content id plus its dismiss and width
 * flags.
 */
package com.ld.acc.base.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CustomDialogRoute(
    val contentId: String,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = false,
)
