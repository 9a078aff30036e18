package com.ld.acc.ui.component

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun LoadingWheelSampleOnSurface() {
    // Surface supplies the theme's background and matching content color that LoadingWheelSample
    // draws against.
    Surface(){
        LoadingWheelSample()
    }
}
