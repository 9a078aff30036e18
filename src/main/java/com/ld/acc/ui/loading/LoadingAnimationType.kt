/*
 * Two loading animation kinds, passed as type to LoadingDialogContent.
 */
package com.ld.acc.ui.loading

enum class LoadingAnimationType {
    CANVAS,
    LOTTIE
}
