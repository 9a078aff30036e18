/*
 * Exposes GradientColors to composables; without a provider, every color stays Color.Unspecified.
 */
package com.ld.acc.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalGradientColors = staticCompositionLocalOf { GradientColors() }
