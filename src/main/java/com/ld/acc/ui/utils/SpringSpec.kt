/*
 * Holds three shared Float spring specs whose bounciness and stiffness both rise from Low to High,
 * so animations can reuse one instance instead of building new specs each time.
 */
package com.ld.acc.ui.utils

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * The object's name shadows Compose's SpringSpec type, so the fields spell out the fully qualified
 * type.
 */
object SpringSpec {
    val Low: androidx.compose.animation.core.SpringSpec<Float> = spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessLow)
    val Medium: androidx.compose.animation.core.SpringSpec<Float> = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMedium)
    val High: androidx.compose.animation.core.SpringSpec<Float> = spring(dampingRatio = Spring.DampingRatioHighBouncy, stiffness = Spring.StiffnessHigh)
}
