package com.ld.acc.ui.component

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun LoadingWheelLambda8() {
    // Wrapped in Surface so the overlay wheel sits on themed background colors.
    Surface{
        LoadingWheelLambda7()
    }
}
