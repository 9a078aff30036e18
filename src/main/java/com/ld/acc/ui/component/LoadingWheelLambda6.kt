package com.ld.acc.ui.component

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun LoadingWheelLambda6() {
    // Surface supplies the theme's background and matching content color that LoadingWheelLambda5
    // draws against.
    Surface(){
        LoadingWheelLambda5()
    }
}
