/*
 * Hosts OverlayLoadingWheelSample inside a Material Surface for themed background and content
 * colors.
 */
package com.ld.acc.ui.component

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun OverlayLoadingWheelSampleOnSurface() {
    Surface{
        OverlayLoadingWheelSample()
    }
}
